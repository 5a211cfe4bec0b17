/*
 * Registers the three Boolean flags of PlayerScreen.Module with the dependency graph, each under a
 * key built from its qualifier annotation and the Boolean type. getBindings hands one binding
 * object per provider method to the BindingsGroup. Each binding's get() calls back into the same
 * module instance. Because each module method clears its flag after reading it, only the first
 * get() for a given flag can return true. The INJECTS list names the view and factory types whose
 * members this module may inject.
 */
package com.velvivia.drivemode.music2.ui.screen;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class PlayerScreen$Module$$ModuleAdapter extends ModuleAdapter<PlayerScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.music2.ui.view.PlayerView", "members/com.velvivia.drivemode.music2.ui.view.PlayerBallView", "members/com.velvivia.drivemode.music2.ui.view.SongInfoView", "members/com.velvivia.drivemode.music2.ui.view.PlayerGestureDetectionView", "members/com.velvivia.drivemode.music2.ui.view.PlayerFeedbackView", "members/com.velvivia.drivemode.music2.ui.view.MusicControlTutorialView", "members/com.velvivia.drivemode.music2.ui.screen.PlayerScreen$TransitionFactory" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public PlayerScreen$Module$$ModuleAdapter() {
    // The arguments are the module class, the injectable types, no static injections, no override,
    // no includes, and two false flags; the first of those matches complete = false on
    // PlayerScreen.Module.
    super(PlayerScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, PlayerScreen.Module module) {
    // These key strings must match, character for character, the keys the presenter adapter
    // requests; the ForErrorHandling and ForGaveUp keys are looked up there.
    map.contributeProvidesBinding("@com.velvivia.drivemode.music2.ui.screen.PlayerScreen$ForAutoLaunched()/java.lang.Boolean", new ProvideAutoLaunchedProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.music2.ui.screen.PlayerScreen$ForErrorHandling()/java.lang.Boolean", new ProvideErrorHandlingProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.music2.ui.screen.PlayerScreen$ForGaveUp()/java.lang.Boolean", new ProvideGaveUpProvidesAdapter(module));
  }

  /**
   * Binding for @ForAutoLaunched Boolean
   */
  public static final class ProvideAutoLaunchedProvidesAdapter extends ProvidesBinding<Boolean> {
    private final PlayerScreen.Module module;

    public ProvideAutoLaunchedProvidesAdapter(PlayerScreen.Module module) {
      // The false second argument marks this binding as not a singleton. The module class name and
      // method name identify the provider method that backs this key.
      super("@com.velvivia.drivemode.music2.ui.screen.PlayerScreen$ForAutoLaunched()/java.lang.Boolean", false, "com.velvivia.drivemode.music2.ui.screen.PlayerScreen.Module", "provideAutoLaunched");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Boolean get() {
      // Returns the stored flag and resets it through the try/finally in provideAutoLaunched, so a
      // second get() on the same module yields false.
      return module.provideAutoLaunched();
    }
  }

  /**
   * Binding for @ForErrorHandling Boolean
   */
  public static final class ProvideErrorHandlingProvidesAdapter extends ProvidesBinding<Boolean> {
    private final PlayerScreen.Module module;

    public ProvideErrorHandlingProvidesAdapter(PlayerScreen.Module module) {
      super("@com.velvivia.drivemode.music2.ui.screen.PlayerScreen$ForErrorHandling()/java.lang.Boolean", false, "com.velvivia.drivemode.music2.ui.screen.PlayerScreen.Module", "provideErrorHandling");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Boolean get() {
      // Same read-then-clear behaviour as provideAutoLaunched, applied to the error-handling flag.
      return module.provideErrorHandling();
    }
  }

  /**
   * Binding for @ForGaveUp Boolean
   */
  public static final class ProvideGaveUpProvidesAdapter extends ProvidesBinding<Boolean> {
    private final PlayerScreen.Module module;

    public ProvideGaveUpProvidesAdapter(PlayerScreen.Module module) {
      super("@com.velvivia.drivemode.music2.ui.screen.PlayerScreen$ForGaveUp()/java.lang.Boolean", false, "com.velvivia.drivemode.music2.ui.screen.PlayerScreen.Module", "provideGaveUp");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Boolean get() {
      // Same read-then-clear behaviour, applied to the gave-up flag that setGaveUp stores on the
      // screen.
      return module.provideGaveUp();
    }
  }
}
