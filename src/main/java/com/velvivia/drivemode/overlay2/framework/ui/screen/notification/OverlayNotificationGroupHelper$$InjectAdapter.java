/*
 * Lets Dagger 1 construct OverlayNotificationGroupHelper: attach links bindings for
 * ContactUserManager and PackageManager, getDependencies reports both, and get passes them to the
 * constructor. No members injection is done, so only constructor parameters are supplied.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.content.pm.PackageManager;

import com.velvivia.drivemode.contact.model.ContactUserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation that constructs {@link OverlayNotificationGroupHelper}
 * through its injectable constructor.
 */
public final class OverlayNotificationGroupHelper$$InjectAdapter extends Binding<OverlayNotificationGroupHelper> {
  /**
   * Both stay null until attach runs; get dereferences them.
   */
  private Binding<ContactUserManager> contactUserManager;
  private Binding<PackageManager> packageManager;

  public OverlayNotificationGroupHelper$$InjectAdapter() {
    // NOT_SINGLETON: each get call creates a separate helper instance.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.OverlayNotificationGroupHelper", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.OverlayNotificationGroupHelper", NOT_SINGLETON, OverlayNotificationGroupHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    contactUserManager = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", OverlayNotificationGroupHelper.class, getClass().getClassLoader());
    // Linking needs a PackageManager binding elsewhere in the graph, since this adapter only
    // requests one.
    packageManager = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", OverlayNotificationGroupHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contactUserManager);
    getBindings.add(packageManager);
  }

  @Override
  public OverlayNotificationGroupHelper get() {
    // Argument order must match the constructor: the contact manager first, then the package
    // manager.
    OverlayNotificationGroupHelper result = new OverlayNotificationGroupHelper(contactUserManager.get(), packageManager.get());
    return result;
  }

}
