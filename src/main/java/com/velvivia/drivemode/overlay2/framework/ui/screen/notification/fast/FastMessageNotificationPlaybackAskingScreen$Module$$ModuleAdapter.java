/*
 * Registers the screen's Dagger module with the object graph. The adapter names the module class,
 * the members-injection keys it may serve and its flags. getBindings then adds one provider
 * binding for OverlayNotificationGroup. The nested binding holds the module instance and asks it
 * for the group on each get(), so requests for that type resolve to the group the module's
 * enclosing screen carries.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manager of modules and its transitive dependencies.
 */
public final class FastMessageNotificationPlaybackAskingScreen$Module$$ModuleAdapter extends ModuleAdapter<FastMessageNotificationPlaybackAskingScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationPlaybackAskingView", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackAskingScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public FastMessageNotificationPlaybackAskingScreen$Module$$ModuleAdapter() {
    // The flags mark the module as not overriding other bindings, as incomplete so that
    // dependencies it lacks may come from the wider graph, and as not a library module.
    super(com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackAskingScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map,
      com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackAskingScreen.Module module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  /**
   * A {@link dagger.internal.ProvidesBinding @Provides} method's binding.
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackAskingScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackAskingScreen.Module module) {
      // The second argument marks the binding as unscoped, so every lookup calls the module method
      // again instead of caching one group.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackAskingScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      return module.provideOverlayNotificationGroup();
    }
  }
}
