package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * Registers NewFeatureView and its pages for injection. The flags passed to super must stay in
 * line with the module annotation.
 */
public final class NewFeatureScreen$Module$$ModuleAdapter extends ModuleAdapter<NewFeatureScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.NewFeatureView", "members/com.velvivia.drivemode.home.ui.view.NewFeatureContentView" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public NewFeatureScreen$Module$$ModuleAdapter() {
    super(NewFeatureScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

}
