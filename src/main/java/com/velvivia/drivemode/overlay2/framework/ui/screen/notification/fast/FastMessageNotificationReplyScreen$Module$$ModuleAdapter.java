package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of the module and its includes, entry points, and bindings.
 */
public final class FastMessageNotificationReplyScreen$Module$$ModuleAdapter extends ModuleAdapter<FastMessageNotificationReplyScreen.Module> {
  /** The classes that are part of this module's dependency graph. */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationReplyView"
      , "members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory"
      , "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper"
       };

  /** The classes which can be used to seed static members injections. */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };

  /** The modules which are included in this module's dependency graph. */
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  /**
   * Registers the module with the three members keys in INJECTS. The boolean flags match the
   * annotation: not overriding, not complete, not a library module.
   */
  public FastMessageNotificationReplyScreen$Module$$ModuleAdapter() {
    super(FastMessageNotificationReplyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, FastMessageNotificationReplyScreen.Module module) {
    // The key string must equal the one the presenter adapter requests for
    // OverlayNotificationGroup, or the dependency will not link.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }


  /**
   * A {@code @Provides} method for {@link FastMessageNotificationReplyScreen.Module#provideOverlayNotificationGroup()}.
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup>  {
    private final FastMessageNotificationReplyScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(FastMessageNotificationReplyScreen.Module module) {
      // Not a singleton, so each get() calls the provider. The provider always returns the same
      // field of the enclosing screen.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationReplyScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override public OverlayNotificationGroup get() {
      return module.provideOverlayNotificationGroup();
    }
  }
}
