/*
 * Registers with Dagger's object graph the one provider this module contributes: a
 * GlobalMenuScreen.BallConfig, keyed by its class name. It also records which members-injection
 * keys the module serves and that the module is incomplete. getBindings hands a
 * ProvideCircleConfigProvidesAdapter to the graph, and the linker then calls attach on it to look
 * up the Application and DrivemodeConfig bindings. Only after that can get call the module method
 * with their values, while getDependencies reports the same two bindings so the graph can check
 * and order them.
 */
package com.velvivia.drivemode.location.ui.screen;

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
 * A manifest of {@link dagger.Module}s, {@link Provides}, {@link Inject}
 * constructors and {@link Inject} fields.
 */
public final class NavigationAnimationDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<NavigationAnimationDummyScreen.Module> {
  /**
   * Keys with the "members/" prefix name types whose fields and supertypes this module may inject;
   * they match the injects list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.location.ui.view.NavigationAnimationDummyView", "members/com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NavigationAnimationDummyScreen$Module$$ModuleAdapter() {
    // In order: the module does not override others, has no includes, and has complete set to
    // false so Application and DrivemodeConfig may come from elsewhere in the graph; it is also
    // not a library module.
    super(NavigationAnimationDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, NavigationAnimationDummyScreen.Module module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", new ProvideCircleConfigProvidesAdapter(module));
  }

  /**
   * Provides an instance of {@code @Provides com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen.BallConfig
   * com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen.Module.provideCircleConfig(android.app.Application,
   * com.velvivia.drivemode.pref.model.DrivemodeConfig)}
   */
  public static final class ProvideCircleConfigProvidesAdapter extends ProvidesBinding<GlobalMenuScreen.BallConfig> {
    private final NavigationAnimationDummyScreen.Module module;
    private Binding<Application> applicationBinding;
    private Binding<DrivemodeConfig> drivemodeConfigBinding;

    public ProvideCircleConfigProvidesAdapter(NavigationAnimationDummyScreen.Module module) {
      // The false second argument makes the binding non-singleton, so every get builds a fresh
      // BallConfig; the last two strings identify the providing module and method.
      super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", false, "com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen.Module", "provideCircleConfig");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Must run before get or getDependencies, since both binding fields stay null until then.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", NavigationAnimationDummyScreen.Module.class, getClass().getClassLoader());
      drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", NavigationAnimationDummyScreen.Module.class, getClass().getClassLoader());
    }

    @Override public GlobalMenuScreen.BallConfig get() {
      // Each call reads both dependency bindings again and delegates to the module's
      // provideCircleConfig, which reads the tab size from the DrivemodeConfig.
      return module.provideCircleConfig(applicationBinding.get(), drivemodeConfigBinding.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both are get dependencies because their values are passed as method arguments; no members
      // injection is involved.
      getBindings.add(applicationBinding);
      getBindings.add(drivemodeConfigBinding);
    }
  }
}
