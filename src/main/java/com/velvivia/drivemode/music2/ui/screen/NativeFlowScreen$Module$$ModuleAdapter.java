/*
 * Registers the single Integer binding that NativeFlowScreen.Module supplies, under a key that
 * carries the NativeFlowScreen$ForTypeValue qualifier, and lists the three view classes the module
 * may member-inject. At graph setup, getBindings adds one ProvideTypeProvidesAdapter, and each of
 * its get() calls forwards to the module instance.
 */
package com.velvivia.drivemode.music2.ui.screen;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link NativeFlowScreen.Module}.
 */
public final class NativeFlowScreen$Module$$ModuleAdapter extends ModuleAdapter<NativeFlowScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.music2.ui.view.NativeFlowView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.MusicErrorStatusBarView", "members/com.velvivia.drivemode.music2.ui.view.PlayerBallView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NativeFlowScreen$Module$$ModuleAdapter() {
    // The trailing false values mark the module as not overriding, not complete and not a library,
    // matching complete = false on the module annotation.
    super(NativeFlowScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, NativeFlowScreen.Module module) {
    // This key must match exactly the one the presenter's adapter requests for its type argument,
    // or that request finds no binding.
    map.contributeProvidesBinding("@com.velvivia.drivemode.music2.ui.screen.NativeFlowScreen$ForTypeValue()/java.lang.Integer", new ProvideTypeProvidesAdapter(module));
  }

  public static final class ProvideTypeProvidesAdapter extends ProvidesBinding<Integer> {
    private final NativeFlowScreen.Module module;

    public ProvideTypeProvidesAdapter(NativeFlowScreen.Module module) {
      super("@com.velvivia.drivemode.music2.ui.screen.NativeFlowScreen$ForTypeValue()/java.lang.Integer", false, "com.velvivia.drivemode.music2.ui.screen.NativeFlowScreen.Module", "provideType");
      this.module = module;
      setLibrary(false);
    }

    public Integer provideInstance() {
      // Nothing is cached, so each call returns the owning screen's mType at that moment.
      return module.provideType();
    }

    @Override public Integer get() {
      return provideInstance();
    }
  }
}
