/*
 * Registers the two provider methods of ContactsAnimationDummyScreen.Module with Dagger's runtime
 * graph. The constructor hands ModuleAdapter the module class and the keys it may inject.
 * getBindings then adds one ProvidesBinding per method under its type key, and each binding keeps
 * the module instance it was given. The ScreenType binding needs nothing else. The BallConfig
 * binding must be attached by the Linker before get() is called, because get() reads the
 * Application and DrivemodeConfig bindings that attach sets.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@link dagger.Module}
 * values defined by {@link com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module}.
 * Contains a {@link ProvidesBinding} adapter for each {@link dagger.Provides} method.
 * Static injection declarations are listed in the {@code STATIC_INJECTIONS}
 * array.  The module is not an override, complete or library.
 */
public final class ContactsAnimationDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module> {

  private static final String[] INJECTS = {
      "members/com.velvivia.drivemode.contact.ui.view.ContactsAnimationDummyView",
      "members/com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen$TransitionFactory",
      };

  private static final Class<?>[] STATIC_INJECTIONS = {
        };

  private static final Class<?>[] INCLUDES = {
      };

  public ContactsAnimationDummyScreen$Module$$ModuleAdapter() {
    // Passing false for complete lets this module rely on bindings it does not provide itself,
    // such as Application and DrivemodeConfig, which must come from other modules in the graph.
    super(com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map,
      com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module module) {
    // Keys are fully qualified names, and the nested BallConfig key uses the '$' binary form, so a
    // request must use that exact spelling to find this binding.
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.ui.ScreenType", new ProvideScreenTypeProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", new ProvideCircleConfigProvidesAdapter(module));
  }

  /**
   * Provides {@link com.velvivia.drivemode.contact.ui.ScreenType}
   * calls {@link com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module#provideScreenType()}.
   */
  public static final class ProvideScreenTypeProvidesAdapter extends ProvidesBinding<com.velvivia.drivemode.contact.ui.ScreenType> {
    /**
     * Module is an inner class of the screen, so provideScreenType returns the ScreenType of the
     * screen instance this module was created from.
     */
    private final com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module module;

    public ProvideScreenTypeProvidesAdapter(com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module module) {
      // The arguments are the provided key, singleton set to false (each get() calls the module
      // method again), and the module class and method name used to describe where the binding
      // comes from.
      super("com.velvivia.drivemode.contact.ui.ScreenType", false, "com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module", "provideScreenType");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public com.velvivia.drivemode.contact.ui.ScreenType get() {
      return module.provideScreenType();
    }
  }

  /**
   * Provides {@link com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen.BallConfig}
   * calls {@link com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module#provideCircleConfig(android.app.Application, DrivemodeConfig)}.
   */
  public static final class ProvideCircleConfigProvidesAdapter extends ProvidesBinding<com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen.BallConfig> {
    private final com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module module;
    /**
     * Both dependency bindings stay null until attach runs.
     */
    private Binding<android.app.Application> applicationBinding;
    private Binding<DrivemodeConfig> drivemodeConfigBinding;

    public ProvideCircleConfigProvidesAdapter(com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module module) {
      super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", false, "com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module", "provideCircleConfig");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The module class is passed as the requester, and this class's loader is used to resolve
      // the key.
      applicationBinding = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module.class, getClass().getClassLoader());
      drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both are reported as provision dependencies so the linker links them before get() runs.
      getBindings.add(applicationBinding);
      getBindings.add(drivemodeConfigBinding);
    }

    @Override
    public com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen.BallConfig get() {
      // Arguments are passed in the order of provideCircleConfig's parameters, and a new
      // BallConfig is built on every call.
      return module.provideCircleConfig(applicationBinding.get(), drivemodeConfigBinding.get());
    }
  }

}
