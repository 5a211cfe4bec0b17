/*
 * Registers the provider method of ApplicationLauncherAnimationDummyScreen.Module with Dagger 1's
 * runtime. The adapter names the module's injection targets, the dummy view and TransitionFactory
 * members, and declares no static injections or includes. It contributes a single binding, for
 * GlobalMenuScreen.BallConfig. That binding resolves Application and DrivemodeConfig in attach and
 * calls the module's provideCircleConfig with them on each get. Because the binding is not a
 * singleton, every request builds a new BallConfig.
 */
package com.velvivia.drivemode.app.ui.screen;

import android.app.Application;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager of modules and plugins that reflectively configures the dependency injection
 * mappings for {@code com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen$Module}
 */
public final class ApplicationLauncherAnimationDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<ApplicationLauncherAnimationDummyScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.app.ui.view.ApplicationLauncherAnimationDummyView", "members/com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ApplicationLauncherAnimationDummyScreen$Module$$ModuleAdapter() {
    // The module is passed as not complete, matching its annotation, so Application and
    // DrivemodeConfig may come from other modules in the graph; the last flag marks it as not a
    // library module.
    super(com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, ApplicationLauncherAnimationDummyScreen.Module module) {
    // The key spells the nested BallConfig type with '$', which is the form any requester must use
    // to match this binding.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", new ProvideCircleConfigProvidesAdapter(module));
  }

  /**
   * Binding for the {@code @Provides}-annotated provideCircleConfig method.
   */
  public static final class ProvideCircleConfigProvidesAdapter extends ProvidesBinding<com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen.BallConfig> {
    private final ApplicationLauncherAnimationDummyScreen.Module module;
    private Binding<Application> application;
    private Binding<DrivemodeConfig> drivemodeConfig;

    public ProvideCircleConfigProvidesAdapter(ApplicationLauncherAnimationDummyScreen.Module module) {
      // The arguments give the key, singleton=false, and the module and method names Dagger uses
      // when reporting problems with this binding.
      super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", false, "com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen.Module", "provideCircleConfig");
      this.module = module;
      // Not marked as a library binding, so full-graph validation treats it as one that should be
      // used.
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding("android.app.Application", ApplicationLauncherAnimationDummyScreen.Module.class, getClass().getClassLoader());
      drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ApplicationLauncherAnimationDummyScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
      getBindings.add(drivemodeConfig);
    }

    @Override
    public com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen.BallConfig get() {
      // The module method runs again on every call, with freshly resolved arguments.
      return module.provideCircleConfig(application.get(), drivemodeConfig.get());
    }
  }
}
