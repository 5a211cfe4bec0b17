/*
 * Registers MessageNotificationPlaybackScreen.Module with Dagger and contributes its single
 * provision, the OverlayNotificationGroup, to the object graph. The constructor declares which
 * members-injection key the module serves. getBindings() then adds one ProvidesBinding that calls
 * back into the module instance for each request.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class MessageNotificationPlaybackScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationPlaybackScreen.Module> {
  /**
   * The "members/" prefix makes this a members-injection key, so the module declares that it can
   * inject fields of MessageNotificationPlaybackView.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationPlaybackView" };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {  };

  public MessageNotificationPlaybackScreen$Module$$ModuleAdapter() {
    // The arguments are overrides=false, complete=false and library=false. complete=false matches
    // the @dagger.Module annotation and lets the module rely on bindings supplied by other modules
    // in the graph.
    super(MessageNotificationPlaybackScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false );
  }

  @Override
  public void getBindings(BindingsGroup map, MessageNotificationPlaybackScreen.Module module) {
    // The key is the fully qualified type name, so any injection point in this graph that asks for
    // an OverlayNotificationGroup gets it through this adapter.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} binding for {@link com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup}.
   * Used by {@link #getBindings(BindingsGroup, MessageNotificationPlaybackScreen.Module)} to contribute the
   * binding to Dagger to be wired into injections that request a value for that key.
   *
   * @see MessageNotificationPlaybackScreen.Module#provideOverlayNotificationGroup()
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final MessageNotificationPlaybackScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationPlaybackScreen.Module module) {
      // The second argument marks the binding as not a singleton, so each get() calls the module
      // method again. The module always returns the screen's same field, so callers still see one
      // group per screen.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      // Delegates to the module instance given at construction, which reads the enclosing screen's
      // notification group.
      return module.provideOverlayNotificationGroup();
    }
  }
}
