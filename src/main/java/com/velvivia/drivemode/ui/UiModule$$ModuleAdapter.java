/*
 * Dagger 1 adapter that lets the object graph build UiModule and register its one provider, which
 * supplies the module's AppContainer as a singleton.
 */
package com.velvivia.drivemode.ui;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link UiModule}.
 */
public final class UiModule$$ModuleAdapter extends ModuleAdapter<UiModule> {
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public UiModule$$ModuleAdapter() {
    // Injects, static injections and includes are all empty. The boolean flags mirror
    // @Module(library = true, complete = false), with overrides off.
    super(com.velvivia.drivemode.ui.UiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public UiModule newModule() {
    return new UiModule();
  }

  @Override
  public void getBindings(BindingsGroup map, UiModule module) {
    // The key is the fully qualified AppContainer name, so any injection of that type resolves to
    // this binding.
    map.contributeProvidesBinding("com.velvivia.drivemode.ui.AppContainer", new ProvideAppContainerProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideAppContainerProvidesAdapter extends ProvidesBinding<com.velvivia.drivemode.ui.AppContainer> {
    private final UiModule module;

    public ProvideAppContainerProvidesAdapter(UiModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton, so
      // provideAppContainer runs once per graph.
      super("com.velvivia.drivemode.ui.AppContainer", true, "com.velvivia.drivemode.ui.UiModule", "provideAppContainer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.velvivia.drivemode.ui.AppContainer get() {
      return module.provideAppContainer();
    }
  }
}
