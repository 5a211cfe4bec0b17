/*
 * Supplies the dependency graph with the Integer qualified by NativeFlowScreen$ForTypeValue,
 * taking it from a NativeFlowScreen.Module instance, and declares the three view classes that
 * module injects. getBindings registers one ProvidesBinding under that key, and each get() on that
 * binding asks the module for its value again.
 */
package com.velvivia.drivemode.music.ui.screen;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class NativeFlowScreen$Module$$ModuleAdapter extends ModuleAdapter<NativeFlowScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.music.ui.view.NativeFlowView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.MusicErrorStatusBarView", "members/com.velvivia.drivemode.music.ui.view.PlayerBallView", };
  private static final Class<?>[] INCLUDES = {  };
  private static final Class<?>[] OVERRIDES = {  };

  public NativeFlowScreen$Module$$ModuleAdapter() {
    // Registers the module class with its three injectable member keys; both class arrays passed
    // here are empty.
    super(com.velvivia.drivemode.music.ui.screen.NativeFlowScreen.Module.class, INJECTS, INCLUDES, false, OVERRIDES, false, false);
  }

  @Override
   public void getBindings(BindingsGroup map, NativeFlowScreen.Module module) {
    // This key string must match the one the presenter adapter requests character for character,
    // or linking finds no provider for the presenter's Integer argument.
    map.contributeProvidesBinding("@com.velvivia.drivemode.music.ui.screen.NativeFlowScreen$ForTypeValue()/java.lang.Integer",
        new ProvideTypeProvidesAdapter(module));
  }

  public static final class ProvideTypeProvidesAdapter extends ProvidesBinding<Integer> {
    private final NativeFlowScreen.Module module;

    public ProvideTypeProvidesAdapter(NativeFlowScreen.Module module) {
      super("@com.velvivia.drivemode.music.ui.screen.NativeFlowScreen$ForTypeValue()/java.lang.Integer", false, "com.velvivia.drivemode.music.ui.screen.NativeFlowScreen.Module", "provideType");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Integer get() {
      return module.provideType();
    }
  }
}
