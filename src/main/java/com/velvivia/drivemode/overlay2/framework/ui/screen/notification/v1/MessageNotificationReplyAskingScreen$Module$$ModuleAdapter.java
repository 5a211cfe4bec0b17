/*
 * Registers the screen module's one provided binding, the notification group, with Dagger. The
 * adapter describes the module to the object graph. getBindings then adds a binding whose get()
 * calls the module's provide method each time it is asked.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link MessageNotificationReplyAskingScreen.Module}.
 */
public final class MessageNotificationReplyAskingScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationReplyAskingScreen.Module> {
  /**
   * Members-injection key of the view this module can inject, matching the module's injects list.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationReplyAskingView" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[0];
  private static final Class<?>[] INCLUDES = new Class<?>[0];

  public MessageNotificationReplyAskingScreen$Module$$ModuleAdapter() {
    // The three booleans are overrides, complete and library. A module marked not complete can
    // leave bindings for the rest of the graph to supply.
    super(MessageNotificationReplyAskingScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, MessageNotificationReplyAskingScreen.Module module) {
    // The key is the plain class name, so any request for OverlayNotificationGroup in this graph
    // resolves to the module's method.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding from {@link MessageNotificationReplyAskingScreen.Module}.
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final MessageNotificationReplyAskingScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationReplyAskingScreen.Module module) {
      // Not a singleton, so get() re-invokes the provide method on every request rather than
      // caching its result.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyAskingScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override public OverlayNotificationGroup get() {
      // Returns whatever group the module's screen was built with.
      return module.provideOverlayNotificationGroup();
    }
  }
}
