/*
 * Registers the two values that MessageNotificationSendingScreen.Module provides with the
 * dependency graph, and lists the types that module may inject. getBindings adds one binding per
 * provider method, keyed by type name. Each binding's get calls the matching method on the module
 * instance passed in, so the values come from that screen's own fields.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class MessageNotificationSendingScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationSendingScreen.Module> {
  /**
   * Keys with the members/ prefix name classes whose fields may be injected through this module;
   * they mirror the injects list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationSendingView", "members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MessageNotificationSendingScreen$Module$$ModuleAdapter() {
    // The false after STATIC_INJECTIONS turns off overriding. The last two false values mark the
    // module as incomplete, matching complete = false on the annotation, and as not a library
    // module.
    super(com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationSendingScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationSendingScreen.Module module) {
    // The key is the bare String type with no qualifier, so any plain String requested from this
    // graph resolves to the screen's result text.
    map.contributeProvidesBinding("java.lang.String", new ProvideResultTextProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  public static final class ProvideResultTextProvidesAdapter extends ProvidesBinding<String> {
    private final MessageNotificationSendingScreen.Module module;

    public ProvideResultTextProvidesAdapter(MessageNotificationSendingScreen.Module module) {
      super("java.lang.String", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationSendingScreen.Module", "provideResultText");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.provideResultText();
    }
  }

  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final MessageNotificationSendingScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationSendingScreen.Module module) {
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationSendingScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      return module.provideOverlayNotificationGroup();
    }
  }
}
