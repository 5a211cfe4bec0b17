/*
 * Registers the one binding that MessageNotificationReplyScreen.Module supplies to the Dagger 1
 * object graph: the OverlayNotificationGroup, keyed by its fully qualified class name. The
 * constructor passes the module's inject list and flags up to ModuleAdapter. getBindings then adds
 * a provider that calls back into the given module instance each time the group is requested.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class MessageNotificationReplyScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationReplyScreen.Module> {
  /**
   * Member-injection keys take the "members/" prefix plus the class name, and they list the same
   * three classes as the injects attribute on the Module annotation.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationReplyView", "members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MessageNotificationReplyScreen$Module$$ModuleAdapter() {
    // Arguments in order: module class, inject keys, static injections, overrides false, includes,
    // complete false (matching complete = false on the annotation, so dependencies may come from
    // other modules), and library false.
    super(MessageNotificationReplyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, MessageNotificationReplyScreen.Module module) {
    // The key is the plain class name without "members/", so this entry answers constructor
    // requests for OverlayNotificationGroup, such as the one the presenter's adapter makes.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method binding.
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final MessageNotificationReplyScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationReplyScreen.Module module) {
      // The false flag marks the binding as not a singleton, so get() runs the module method on
      // every request; the module class name and method name identify where the binding comes
      // from.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      // Returns the screen's mNotificationGroup through the inner Module, so every injection in
      // this screen's graph gets the group the screen was created with.
      return module.provideOverlayNotificationGroup();
    }
  }
}
