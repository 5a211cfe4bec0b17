/*
 * Registers the screen module's one provided value with the injection graph. contributeBindings
 * adds a binding under the OverlayNotificationGroup key, and that binding's get() calls back into
 * the module instance it was built with. The Presenter adapter requests this same key for its
 * notificationGroup argument, so the Presenter receives the group held by the module's screen. The
 * constructor passes the members keys of the view and the transition factory, which mirror the
 * module's injects list.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A {@link ModuleAdapter} for {@link MessageNotificationPlaybackAskingScreen.Module}.  For its
 * provides method, this class has a corresponding {@link ProvidesBinding}.
 */
public final class MessageNotificationPlaybackAskingScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationPlaybackAskingScreen.Module>{
  /** The types injected by the module. */
  private static final String[] INJECTABLE_TYPES = new String[] {
        "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationPlaybackAskingView",
        "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$TransitionFactory",
  };
  /** The static injections of the module that we are adapting. */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  /**
   * Empty, like the static injections, so this module pulls in no other modules.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public MessageNotificationPlaybackAskingScreen$Module$$ModuleAdapter() {
    super(MessageNotificationPlaybackAskingScreen.Module.class, INJECTABLE_TYPES, STATIC_INJECTIONS,
      false,
      INCLUDES,
      false,
      false);
  }

  @Override public void getBindings(BindingsGroup map, MessageNotificationPlaybackAskingScreen.Module module) {
    contributeBindings(map, module);
  }

  public void contributeBindings(BindingsGroup map, MessageNotificationPlaybackAskingScreen.Module module) {
    // The key string must equal the one consumers request; the Presenter adapter asks for exactly
    // this name.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} for {@link MessageNotificationPlaybackAskingScreen.Module#provideOverlayNotificationGroup()}.
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    /**
     * The module this binding reads from; every get() is answered by this instance.
     */
    private final MessageNotificationPlaybackAskingScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationPlaybackAskingScreen.Module module) {
      // Not marked singleton, so each get() calls the module method again. That method returns the
      // screen's final group field, so the same instance comes back each time.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      return module.provideOverlayNotificationGroup();
    }
  }
}
