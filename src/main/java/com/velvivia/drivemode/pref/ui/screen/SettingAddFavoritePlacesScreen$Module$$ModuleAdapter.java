/*
 * Describes SettingAddFavoritePlacesScreen.Module to the Dagger 1 runtime. It names the one view
 * the module injects and contributes one binding, for Destination, that calls the module's
 * provideDestination on each lookup.
 */
package com.velvivia.drivemode.pref.ui.screen;

import com.velvivia.drivemode.location.entity.Destination;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@link SettingAddFavoritePlacesScreen.Module}.
 */
public final class SettingAddFavoritePlacesScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingAddFavoritePlacesScreen.Module> {
  /**
   * The members/ prefix marks a request for field injection into SettingAddFavoritePlacesView
   * rather than a provided type.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingAddFavoritePlacesView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SettingAddFavoritePlacesScreen$Module$$ModuleAdapter() {
    // Not overriding, not complete and not a library, which matches complete = false on the
    // module.
    super(SettingAddFavoritePlacesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, SettingAddFavoritePlacesScreen.Module module) {
    // The key is the fully qualified Destination class name. Any request for Destination in this
    // graph resolves to this binding.
    map.contributeProvidesBinding("com.velvivia.drivemode.location.entity.Destination", new ProvideDestinationProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Destination>} implementation which provides the result of
   * {@link SettingAddFavoritePlacesScreen.Module#provideDestination()}.
   */
  public static final class ProvideDestinationProvidesAdapter extends ProvidesBinding<Destination> {
    private final SettingAddFavoritePlacesScreen.Module module;

    public ProvideDestinationProvidesAdapter(SettingAddFavoritePlacesScreen.Module module) {
      // NOT_SINGLETON means get() calls the module every time. The module returns the screen's
      // field, so each call yields that same object.
      super("com.velvivia.drivemode.location.entity.Destination", NOT_SINGLETON, "com.velvivia.drivemode.pref.ui.screen.SettingAddFavoritePlacesScreen.Module", "provideDestination");
      this.module = module;
      // Marked as not a library binding, in line with the module's false library flag.
      setLibrary(false);
    }

    @Override
    public Destination get() {
      return module.provideDestination();
    }
  }
}
