/*
 * Supplies Dagger's object graph with the two values that
 * FastMessageNotificationResultScreen.Module exposes, the notification group and the result text.
 * Each value is wrapped in a ProvidesBinding that calls back into the module instance. The
 * constructor declares which classes may be member-injected through this module. getBindings
 * receives a module instance and hands it to both adapters, which keep it and delegate every get()
 * to it.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class FastMessageNotificationResultScreen$Module$$ModuleAdapter extends ModuleAdapter<FastMessageNotificationResultScreen.Module> {
  /**
   * The "members/" prefix on each key marks these classes as targets for field and member
   * injection from this graph, not for constructor provision.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationResultView", "members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public FastMessageNotificationResultScreen$Module$$ModuleAdapter() {
    // Passing false for complete lets the graph resolve dependencies of the injected classes that
    // this module does not provide from elsewhere, such as an enclosing scope.
    super(com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override public void getBindings(BindingsGroup map,
      com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Module module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
    // The text is bound under the bare java.lang.String key with no qualifier, so any unqualified
    // String request in this graph resolves to the result text.
    map.contributeProvidesBinding("java.lang.String", new ProvideResultTextProvidesAdapter(module));
  }

  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final FastMessageNotificationResultScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(FastMessageNotificationResultScreen.Module module) {
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      // Nothing is cached here; each get() calls the module again, and the module returns the
      // enclosing screen's field, so every caller receives the object the screen holds.
      return module.provideOverlayNotificationGroup();
    }
  }

  public static final class ProvideResultTextProvidesAdapter extends ProvidesBinding<String> {
    private final FastMessageNotificationResultScreen.Module module;

    public ProvideResultTextProvidesAdapter(FastMessageNotificationResultScreen.Module module) {
      super("java.lang.String", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Module", "provideResultText");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.provideResultText();
    }
  }
}
