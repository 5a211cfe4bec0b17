/*
 * Tells Dagger what the Module of SettingAddFavoriteContactScreen offers: it may inject
 * SettingAddFavoriteContactView and adds one binding for ScreenType. getBindings puts that binding
 * into the graph, and each later request for a ScreenType calls the module's provideScreenType
 * through it.
 */
package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@link SettingAddFavoriteContactScreen.Module}.
 */
public final class SettingAddFavoriteContactScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingAddFavoriteContactScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingAddFavoriteContactView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SettingAddFavoriteContactScreen$Module$$ModuleAdapter() {
    super(SettingAddFavoriteContactScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, SettingAddFavoriteContactScreen.Module module) {
    // This key must equal, character for character, the key the graph uses when it looks up
    // ScreenType, including the $ before the nested class name. Otherwise the binding is never
    // found.
    map.contributeProvidesBinding("com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen$ScreenType", new ProvideScreenTypeProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SettingSetFavoriteContactsScreen$ScreenType>} implementation which provides
   * the result of {@link SettingAddFavoriteContactScreen.Module#provideScreenType()}.
   */
  public static final class ProvideScreenTypeProvidesAdapter extends ProvidesBinding<SettingSetFavoriteContactsScreen.ScreenType> {
    private final SettingAddFavoriteContactScreen.Module module;

    public ProvideScreenTypeProvidesAdapter(SettingAddFavoriteContactScreen.Module module) {
      // With NOT_SINGLETON, the value is not kept: each get() calls provideScreenType again. The
      // last two strings name the module and method that supply the value.
      super("com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen$ScreenType", NOT_SINGLETON, "com.velvivia.drivemode.pref.ui.screen.SettingAddFavoriteContactScreen.Module", "provideScreenType");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SettingSetFavoriteContactsScreen.ScreenType get() {
      return module.provideScreenType();
    }
  }
}
