/*
 * Exposes the two @Provides methods of GlobalMenuScreen.Module to the Dagger object graph.
 * getBindings registers one binding per method under a string key: the key with the
 * ForMusicAutoStart qualifier for the Boolean, and the plain BallConfig type name for the ball
 * layout. When the graph links, attach on the BallConfig binding asks the Linker for the
 * Application and DrivemodeConfig bindings. Each get then calls the module method on the Module
 * instance passed in, so a Module tied to its GlobalMenuScreen must exist before any value is
 * produced. Neither binding is a singleton, so each injection calls the module method again.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import android.app.Application;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link GlobalMenuScreen.Module}.
 */
public final class GlobalMenuScreen$Module$$ModuleAdapter extends ModuleAdapter<GlobalMenuScreen.Module> {
  /**
   * Members-injection keys for the view and tutorial classes this module may inject. Each must
   * match a class in the module's injects array, with nested classes written with a dollar sign.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuTabView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuListView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuGridView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$TransitionFactory", "members/com.velvivia.drivemode.tutorial.ui.widget.OpeningTabTutorialView", "members/com.velvivia.drivemode.tutorial.ui.widget.TutorialSnackbarView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuStatusBarView", "members/com.velvivia.drivemode.tutorial.ui.widget.HomeButtonShutdownTutorialView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.AutoLaunchNotificationView", "members/com.velvivia.drivemode.tutorial.ui.widget.ShutdownConfirmPopupView", "members/com.velvivia.drivemode.tutorial.ui.widget.ShortcutTutorialView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuListView$Adapter" };
  private static final Class<?>[] INCLUDES = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };

  public GlobalMenuScreen$Module$$ModuleAdapter() {
    // The arguments after INJECTS say the module overrides nothing, includes no other module, is
    // not complete and is not a library. This matches complete = false on the module, so missing
    // bindings can come from other modules in the graph.
    super(GlobalMenuScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, GlobalMenuScreen.Module module) {
    // The key carries the qualifier, so only injection points that ask for a @ForMusicAutoStart
    // Boolean receive this value, not plain Boolean ones.
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$ForMusicAutoStart()/java.lang.Boolean", new ProvideMusicAutoStartProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", new ProvideBallConfigProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link GlobalMenuScreen.Module#provideBallConfig(android.app.Application, com.velvivia.drivemode.pref.model.DrivemodeConfig)}.
   */
  public static final class ProvideBallConfigProvidesAdapter extends ProvidesBinding<GlobalMenuScreen.BallConfig> {
    private final GlobalMenuScreen.Module module;
    private Binding<Application> context;
    private Binding<DrivemodeConfig> config;

    public ProvideBallConfigProvidesAdapter(GlobalMenuScreen.Module module) {
      super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", NOT_SINGLETON, "com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen.Module", "provideBallConfig");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Both dependencies name the Module class as the requester, which the Linker reports if it
      // cannot resolve a binding.
      context = (Binding<Application>) linker.requestBinding("android.app.Application", GlobalMenuScreen.Module.class, getClass().getClassLoader());
      config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", GlobalMenuScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported as dependencies so the graph can check that both are present before get is
      // called.
      getBindings.add(context);
      getBindings.add(config);
    }

    @Override
    public GlobalMenuScreen.BallConfig get() {
      // context.get and config.get are evaluated in that order before the call, and each get
      // yields a new BallConfig because the binding is NOT_SINGLETON.
      GlobalMenuScreen.BallConfig result = module.provideBallConfig(context.get(), config.get());
      return result;
    }
  }

  /**
   * A {@code @Provides} method for {@link GlobalMenuScreen.Module#provideMusicAutoStart()}.
   */
  public static final class ProvideMusicAutoStartProvidesAdapter extends ProvidesBinding<Boolean> {
    private final GlobalMenuScreen.Module module;

    public ProvideMusicAutoStartProvidesAdapter(GlobalMenuScreen.Module module) {
      super("@com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$ForMusicAutoStart()/java.lang.Boolean", NOT_SINGLETON, "com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen.Module", "provideMusicAutoStart");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Boolean get() {
      // No attach is needed because the method has no parameters. Each call reads and clears the
      // screen's flag, so only the first get after the screen was built with true returns true.
      Boolean result = module.provideMusicAutoStart();
      return result;
    }
  }
}
