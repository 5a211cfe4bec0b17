/*
 * Registers SettingSelectApplicationScreen.Module with Dagger's runtime graph: it lists
 * SettingSelectApplicationView as the injected type and, through getBindings, contributes one
 * binding that answers requests for the screen by calling the module's provideScreen.
 */
package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@link SettingSelectApplicationScreen.Module}.
 */
public final class SettingSelectApplicationScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingSelectApplicationScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingSelectApplicationView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SettingSelectApplicationScreen$Module$$ModuleAdapter() {
    // Not overriding, not complete and not a library, which matches complete = false on the
    // module.
    super(SettingSelectApplicationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, SettingSelectApplicationScreen.Module module) {
    // Keyed by the screen's fully qualified class name, so an injection point asking for a
    // SettingSelectApplicationScreen, such as the Presenter constructor, is served by this
    // binding.
    map.contributeProvidesBinding("com.velvivia.drivemode.pref.ui.screen.SettingSelectApplicationScreen", new ProvideScreenProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SettingSelectApplicationScreen>} implementation which provides the result of
   * {@link SettingSelectApplicationScreen.Module#provideScreen()}.
   */
  public static final class ProvideScreenProvidesAdapter extends ProvidesBinding<SettingSelectApplicationScreen> {
    private final SettingSelectApplicationScreen.Module module;

    public ProvideScreenProvidesAdapter(SettingSelectApplicationScreen.Module module) {
      // NOT_SINGLETON makes every get call the module again; since provideScreen returns the
      // enclosing screen, the same object comes back for one module instance.
      super("com.velvivia.drivemode.pref.ui.screen.SettingSelectApplicationScreen", NOT_SINGLETON, "com.velvivia.drivemode.pref.ui.screen.SettingSelectApplicationScreen.Module", "provideScreen");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SettingSelectApplicationScreen get() {
      // Delegates to the module instance given to getBindings.
      return module.provideScreen();
    }
  }
}
