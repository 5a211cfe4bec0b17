package com.velvivia.drivemode.overlay2.framework.notification;

import com.velvivia.drivemode.music.model.MediaStreamManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link OverlayNotificationManager} with its
 * {@link MediaStreamManager} dependency.
 */
public final class OverlayNotificationManager$$InjectAdapter extends Binding {
  private Binding<MediaStreamManager> mediaStreamManager;

  public OverlayNotificationManager$$InjectAdapter() {
    // The first key is the provide key and the second the members-injection key. True marks the
    // binding as singleton, matching @Singleton on the class.
    super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", "members/com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", true, OverlayNotificationManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Must run before get; until then mediaStreamManager is null and newInstance would throw.
    mediaStreamManager = (Binding<MediaStreamManager>)linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", OverlayNotificationManager.class, getClass().getClassLoader());
  }

  /**
   * Creates a new instance with the linked dependency.
   */
  public OverlayNotificationManager newInstance() {
    return new OverlayNotificationManager(mediaStreamManager.get());
  }

  /**
   * Used internally to retrieve injectable dependencies of this type.
   */
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Only the constructor dependency is listed, since the class has no injected fields.
    getBindings.add(mediaStreamManager);
  }

  @Override
  public Object get() {
    return newInstance();
  }

}
