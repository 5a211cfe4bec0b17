/*
 * Registers with Dagger's object graph the one binding that NavigationPoiScreen.Module
 * contributes, a Destination qualified by ForPoiItem. getBindings wraps the given module instance
 * in ProvidePoiItemProvidesAdapter. That adapter's get() calls providePoiItem on the instance, so
 * the value comes from the screen that owns the module.
 */
package com.velvivia.drivemode.location.ui.screen;

import com.velvivia.drivemode.location.entity.Destination;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link NavigationPoiScreen.Module}.
 */
public final class NavigationPoiScreen$Module$$ModuleAdapter extends ModuleAdapter<NavigationPoiScreen.Module> {
  /**
   * The "members/" prefix marks members-injection keys for the view, the gallery and the
   * transition factory, not provision keys.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.location.ui.view.NavigationPoiView", "members/com.velvivia.drivemode.location.ui.view.NavigationGallery", "members/com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen$TransitionFactory" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NavigationPoiScreen$Module$$ModuleAdapter() {
    // complete is false, so this module may leave dependencies for other modules in the graph to
    // supply, as the Module annotation also states.
    super(NavigationPoiScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, NavigationPoiScreen.Module module) {
    // This key string must match the one the presenter adapter requests in attach exactly, or the
    // qualified Destination cannot be linked.
    map.contributeProvidesBinding("@com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen$ForPoiItem()/com.velvivia.drivemode.location.entity.Destination", new ProvidePoiItemProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding for {@link NavigationPoiScreen.Module#providePoiItem()}.
   */
  public static final class ProvidePoiItemProvidesAdapter extends ProvidesBinding<Destination> {
    private final NavigationPoiScreen.Module module;

    public ProvidePoiItemProvidesAdapter(NavigationPoiScreen.Module module) {
      // The false argument marks the binding as unscoped, so providePoiItem runs again on each
      // request.
      super("@com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen$ForPoiItem()/com.velvivia.drivemode.location.entity.Destination", false, "com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen.Module", "providePoiItem");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Destination get() {
      return module.providePoiItem();
    }
  }
}
