/*
 * Exposes to Dagger 1 the one provider that WidgetScreen.Module contributes: a Boolean qualified
 * by ShouldShowDestinationHelperPopup. The constructor hands ModuleAdapter the module class, the
 * member-injection keys and the module flags. getBindings then adds a ProvidesBinding under that
 * qualified key, and its get() calls back into the module instance. Because the binding is not a
 * singleton, every lookup runs the module method again and so sees the module's read-then-clear
 * behaviour.
 */
package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class WidgetScreen$Module$$ModuleAdapter extends ModuleAdapter<WidgetScreen.Module> {
  /**
   * The "members/" prefix marks keys of classes whose members this module may inject; the list
   * must match the injects array declared on WidgetScreen.Module.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.WidgetView", "members/com.velvivia.drivemode.pref.ui.view.VoiceCommandView", "members/com.velvivia.drivemode.home.ui.view.ClockView", "members/com.velvivia.drivemode.home.ui.view.CompassView", "members/com.velvivia.drivemode.home.ui.view.SpeedometerView", "members/com.velvivia.drivemode.home.ui.view.WeatherView", "members/com.velvivia.drivemode.home.ui.view.EqualizerView", "members/com.velvivia.drivemode.home.ui.view.AnalogClockView", "members/com.velvivia.drivemode.home.ui.view.AudioVisualizerView", "members/com.velvivia.drivemode.home.ui.view.StartupDrawerHeaderView", "members/com.velvivia.drivemode.dashboard.view.NotificationCenterView", "members/com.velvivia.drivemode.home.ui.screen.WidgetScreen$TransitionFactory", "members/com.velvivia.drivemode.commons.ui.widget.DrawerMenuItemView", "members/com.velvivia.drivemode.dashboard.view.StandardNotificationCenterItemView", "members/com.velvivia.drivemode.dashboard.screen.NotificationCenterPresenter", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };
  private static final boolean OVERRIDES = false;

  public WidgetScreen$Module$$ModuleAdapter() {
    // The first trailing false is the module's complete flag and matches @Module(complete =
    // false). The second marks the module as not a library.
    super(com.velvivia.drivemode.home.ui.screen.WidgetScreen.Module.class, INJECTS, STATIC_INJECTIONS, OVERRIDES, INCLUDES,  false, false);
  }

  @Override public void getBindings(BindingsGroup map, WidgetScreen.Module module) {
    // The key joins the qualifier annotation with the type, so only a request for
    // @ShouldShowDestinationHelperPopup Boolean resolves to this provider.
    map.contributeProvidesBinding("@com.velvivia.drivemode.home.ui.screen.WidgetScreen$ShouldShowDestinationHelperPopup()/java.lang.Boolean", new ProvideShouldShowDestinationHelperPopupProvidesAdapter(module));
  }

  public static final class ProvideShouldShowDestinationHelperPopupProvidesAdapter extends ProvidesBinding<Boolean>  {
    private final WidgetScreen.Module module;

    public ProvideShouldShowDestinationHelperPopupProvidesAdapter(WidgetScreen.Module module) {
      // The false argument makes this binding non-singleton, so get() is called for each injection
      // rather than cached.
      super("@com.velvivia.drivemode.home.ui.screen.WidgetScreen$ShouldShowDestinationHelperPopup()/java.lang.Boolean", false, "com.velvivia.drivemode.home.ui.screen.WidgetScreen.Module", "provideShouldShowDestinationHelperPopup");
      this.module = module;
      setLibrary(false);
    }

    @Override public Boolean get() {
      // On a new WidgetScreen the first call returns true and clears the flag, so the second call
      // returns false.
      return module.provideShouldShowDestinationHelperPopup();
    }
  }
}
