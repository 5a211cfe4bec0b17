/*
 * Tells the dependency injector what NavigationScreen.Module contributes: the three
 * member-injection keys it may serve and one binding that supplies the menu-position Integer. That
 * Integer is qualified by ForMenuPosition and is produced by calling the module's
 * getMenuPosition() each time it is requested.
 */
package com.velvivia.drivemode.location.ui.screen;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of the injectable and provided types contributed by {@link NavigationScreen.Module}.
 */
public final class NavigationScreen$Module$$ModuleAdapter extends ModuleAdapter<NavigationScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.location.ui.view.NavigationView", "members/com.velvivia.drivemode.location.ui.view.NavigationGallery", "members/com.velvivia.drivemode.location.ui.screen.NavigationScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public NavigationScreen$Module$$ModuleAdapter() {
    // The arguments are the module class, the inject keys, no static injections, overrides off, no
    // included modules, complete off and library off; complete off matches complete = false on the
    // module, so dependencies the module does not provide are left for other modules to supply.
    super(NavigationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, NavigationScreen.Module module) {
    // This key string must match, character for character, the key the presenter's adapter
    // requests for its menu position, or linking cannot connect the two.
    map.contributeProvidesBinding("@com.velvivia.drivemode.location.ui.screen.NavigationScreen$ForMenuPosition()/java.lang.Integer", new GetMenuPositionProvidesAdapter(module));
  }

  public static final class GetMenuPositionProvidesAdapter extends ProvidesBinding<Integer> {
    private final NavigationScreen.Module module;

    public GetMenuPositionProvidesAdapter(NavigationScreen.Module module) {
      // The second argument marks the binding as not a singleton, so every get() calls the module
      // again and reads the screen's position as it is at that moment.
      super("@com.velvivia.drivemode.location.ui.screen.NavigationScreen$ForMenuPosition()/java.lang.Integer", false, "com.velvivia.drivemode.location.ui.screen.NavigationScreen.Module", "getMenuPosition");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Integer get() {
      return module.getMenuPosition();
    }
  }
}
