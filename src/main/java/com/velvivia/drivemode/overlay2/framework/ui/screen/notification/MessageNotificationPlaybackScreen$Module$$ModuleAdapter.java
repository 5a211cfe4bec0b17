/*
 * Registers the one provider that MessageNotificationPlaybackScreen.Module contributes to the
 * Dagger graph. getBindings adds a ProvidesBinding keyed by the OverlayNotificationGroup class
 * name, and that binding's get() delegates to the module instance passed in. The module is
 * declared incomplete and non-overriding, and it names four member-injection entry points.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Dagger module adapter for {@link MessageNotificationPlaybackScreen.Module}.
 */
public final class MessageNotificationPlaybackScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationPlaybackScreen.Module> {
  /**
   * Entry points use the members/ key prefix, so these view, helper and factory classes are
   * field-injected from this graph rather than constructed by it.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessagePlayingView", "members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper",  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public MessageNotificationPlaybackScreen$Module$$ModuleAdapter() {
    // The boolean arguments are, in order, overrides=false, complete=false and library=false;
    // complete=false matches complete = false on the module annotation.
    super(MessageNotificationPlaybackScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, MessageNotificationPlaybackScreen.Module module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding} for {@link com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup}.
   *
   * @see MessageNotificationPlaybackScreen.Module#provideOverlayNotificationGroup()
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup>  {
    private final MessageNotificationPlaybackScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationPlaybackScreen.Module module) {
      // NOT_SINGLETON makes every lookup call provideOverlayNotificationGroup again, but that
      // method returns the screen's field, so repeated lookups still yield the same group object.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", NOT_SINGLETON, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override public OverlayNotificationGroup get() {
      return module.provideOverlayNotificationGroup();
    }
  }
}
