/*
 * Lets Dagger's object graph supply an OverlayNotificationGroup from a
 * MessageNotificationReplyScreen.Module instance. The constructor records that the module injects
 * members of MessageNotificationReplyView, has no static injections or included modules, and is
 * neither overriding, complete nor a library module. getBindings then adds one provides binding
 * whose get() asks the module for the group.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class MessageNotificationReplyScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationReplyScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationReplyView" };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public MessageNotificationReplyScreen$Module$$ModuleAdapter() {
    super(MessageNotificationReplyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map,
      MessageNotificationReplyScreen.Module module) {
    // The key is the plain class name, the same key the presenter's adapter requests, so that
    // request resolves to this binding.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  /**
   * Provides an instance of {@link com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup}
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final MessageNotificationReplyScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationReplyScreen.Module module) {
      // The false argument marks the binding as not a singleton, so every get() calls the module
      // method again rather than caching a result.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      // The module returns its enclosing screen's stored group, so repeated calls hand back that
      // same group.
      return module.provideOverlayNotificationGroup();
    }
  }
}
