/*
 * Registers with Dagger's runtime graph the one binding that the screen's Module contributes, an
 * OverlayNotificationGroup, and declares which types may be member-injected from that module's
 * graph. getBindings hands the module instance to a provides adapter, and that adapter calls back
 * into the module each time the binding is resolved.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@link MessageNotificationPlaybackAskingScreen.Module}.
 *
 * Contributing types: members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackAskingView, members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackAskingScreen.TransitionFactory, members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper
 *
 * Static Injection Types: none
 *
 * Provides: com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup
 *
 * Dependencies: none
 */
public final class MessageNotificationPlaybackAskingScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationPlaybackAskingScreen.Module> {
  /**
   * Each key carries the "members/" prefix, so these name member-injection bindings rather than
   * provides bindings, and nested classes are written with "$" as their binary name.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackAskingView", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackAskingScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", };
  private static final Class<?>[] STATIC_INJECTIONS_LITERAL = {  };
  private static final Class<?>[] INCLUDES_LITERAL = {  };

  public MessageNotificationPlaybackAskingScreen$Module$$ModuleAdapter() {
    // The arguments are the module class, the injectable keys, no static injections, overrides
    // false, no included modules, complete false (matching @Module(complete = false), so the graph
    // may rely on bindings from elsewhere) and library false.
    super(MessageNotificationPlaybackAskingScreen.Module.class, INJECTS, STATIC_INJECTIONS_LITERAL, false, INCLUDES_LITERAL, false, false);
  }

  @Override public void getBindings(BindingsGroup map, MessageNotificationPlaybackAskingScreen.Module module) {
    // The key is the plain type name with no "members/" prefix, so this is what any constructor
    // parameter of type OverlayNotificationGroup resolves to in this graph, including the
    // Presenter's notificationGroup.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  /**
   * Provides methods for {@link MessageNotificationPlaybackAskingScreen.Module#provideOverlayNotificationGroup()}.
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final MessageNotificationPlaybackAskingScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationPlaybackAskingScreen.Module module) {
      // NOT_SINGLETON makes every get() call the module method again, but the method returns the
      // screen's one field, so all callers in one screen's graph receive the same group object.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", NOT_SINGLETON, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackAskingScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override public OverlayNotificationGroup get() {
      return module.provideOverlayNotificationGroup();
    }
  }
}
