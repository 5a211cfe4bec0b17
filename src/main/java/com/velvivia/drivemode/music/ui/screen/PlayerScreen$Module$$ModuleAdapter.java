/*
 * Registers the Boolean values of PlayerScreen.Module with Dagger's binding map, one binding per
 * qualifier, each keyed by the qualifier annotation plus the type. getBindings receives a live
 * Module instance, and each nested ProvidesBinding keeps that instance and forwards get() to the
 * matching provide method. Every lookup of a key therefore calls into the same module and its
 * read-once flags. INJECTS names the classes whose members may be injected from a graph that
 * includes this module.
 */
package com.velvivia.drivemode.music.ui.screen;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link PlayerScreen.Module}.
 */
public final class PlayerScreen$Module$$ModuleAdapter extends ModuleAdapter<PlayerScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.music.ui.view.PlayerView", "members/com.velvivia.drivemode.music.ui.view.PlayerBallView", "members/com.velvivia.drivemode.music.ui.view.SongInfoView", "members/com.velvivia.drivemode.music.ui.view.PlayerGestureDetectionView", "members/com.velvivia.drivemode.music.ui.view.PlayerFeedbackView", "members/com.velvivia.drivemode.music.ui.view.MusicControlTutorialView", "members/com.velvivia.drivemode.music.ui.screen.PlayerScreen$TransitionFactory" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public PlayerScreen$Module$$ModuleAdapter() {
    // complete is false, as in the annotation, so the module may rely on bindings that it does not
    // provide itself.
    super(com.velvivia.drivemode.music.ui.screen.PlayerScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map,
      com.velvivia.drivemode.music.ui.screen.PlayerScreen.Module module) {
    // Keys take the form "@qualifier()/type" and must match, character for character, the keys
    // that injectors request in their attach methods, or linking will not find the binding.
    map.contributeProvidesBinding("@com.velvivia.drivemode.music.ui.screen.PlayerScreen$ForAutoLaunched()/java.lang.Boolean", new ProvideAutoPlayerLaunchProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.music.ui.screen.PlayerScreen$ForErrorHandling()/java.lang.Boolean", new ProvideErrorHandlingProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.music.ui.screen.PlayerScreen$ForGaveUp()/java.lang.Boolean", new ProvideGaveUpProvidesAdapter(module));
  }

  /**
   * Provides {@link java.lang.Boolean} for {@link PlayerScreen.Module#provideAutoPlayerLaunch()}.
   */
  public static final class ProvideAutoPlayerLaunchProvidesAdapter extends ProvidesBinding<java.lang.Boolean> {
    private final PlayerScreen.Module module;

    public ProvideAutoPlayerLaunchProvidesAdapter(PlayerScreen.Module module) {
      // The second argument false makes the binding non-singleton, so every get() calls the
      // provide method again rather than caching the first result.
      super("@com.velvivia.drivemode.music.ui.screen.PlayerScreen$ForAutoLaunched()/java.lang.Boolean", false, "com.velvivia.drivemode.music.ui.screen.PlayerScreen.Module", "provideAutoPlayerLaunch");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public java.lang.Boolean get() {
      // provideAutoPlayerLaunch clears its flag in a finally block. For a screen built with
      // autoLaunched true, the first get() returns true and any later get() returns false.
      return module.provideAutoPlayerLaunch();
    }
  }

  /**
   * Provides {@link java.lang.Boolean} for {@link PlayerScreen.Module#provideErrorHandling()}.
   */
  public static final class ProvideErrorHandlingProvidesAdapter extends ProvidesBinding<java.lang.Boolean> {
    private final PlayerScreen.Module module;

    public ProvideErrorHandlingProvidesAdapter(PlayerScreen.Module module) {
      super("@com.velvivia.drivemode.music.ui.screen.PlayerScreen$ForErrorHandling()/java.lang.Boolean", false, "com.velvivia.drivemode.music.ui.screen.PlayerScreen.Module", "provideErrorHandling");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public java.lang.Boolean get() {
      // This works the same read-once way as above: the first call after construction returns the
      // screen's errorHandling flag, and later calls return false.
      return module.provideErrorHandling();
    }
  }

  /**
   * Provides {@link java.lang.Boolean} for {@link PlayerScreen.Module#provideGaveUp()}.
   */
  public static final class ProvideGaveUpProvidesAdapter extends ProvidesBinding<java.lang.Boolean> {
    private final PlayerScreen.Module module;

    public ProvideGaveUpProvidesAdapter(PlayerScreen.Module module) {
      super("@com.velvivia.drivemode.music.ui.screen.PlayerScreen$ForGaveUp()/java.lang.Boolean", false, "com.velvivia.drivemode.music.ui.screen.PlayerScreen.Module", "provideGaveUp");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public java.lang.Boolean get() {
      // A value set through setGaveUp is returned once; the next call returns false.
      return module.provideGaveUp();
    }
  }
}
