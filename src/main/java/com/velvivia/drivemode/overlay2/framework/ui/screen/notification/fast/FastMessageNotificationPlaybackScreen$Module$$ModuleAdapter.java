/*
 * Connects the screen's Module to a Dagger 1 object graph. The constructor declares the module's
 * member-injection keys and marks it as not overriding, not complete and not a library.
 * getBindings then adds a single provides binding for OverlayNotificationGroup. That binding holds
 * the exact module instance it was given, so resolving the key yields whatever group that module
 * returns.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class FastMessageNotificationPlaybackScreen$Module$$ModuleAdapter extends ModuleAdapter<FastMessageNotificationPlaybackScreen.Module> {
  /**
   * Each entry is a "members/" key for one of the four classes whose fields this module may
   * inject. The list matches the injects list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationPlaybackView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessagePlayingView", "members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper" };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public FastMessageNotificationPlaybackScreen$Module$$ModuleAdapter() {
    // complete=false lets the module leave dependencies unresolved, so the rest of the graph must
    // supply them.
    super(com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map,
      com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Module module) {
    // The binding key is the group's fully qualified class name. The adapter captures this
    // specific module object.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup> {
    private final com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Module module) {
      // The false argument makes the binding non-singleton, so each get calls the module method
      // again instead of caching a value.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationPlaybackScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      // The module's provider is called on every request, and no value is stored here.
      return module.provideOverlayNotificationGroup();
    }
  }
}
