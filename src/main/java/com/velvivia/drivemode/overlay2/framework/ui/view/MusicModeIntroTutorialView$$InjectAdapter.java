/*
 * Dagger 1 members-injection binding for MusicModeIntroTutorialView. attach resolves the
 * circle-config and drive-mode-config bindings by class-name key, getDependencies reports both as
 * members-injection dependencies, and injectMembers copies their get() results into the view's
 * fields. attach must run first, or the binding fields are null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DriveModeConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MusicModeIntroTutorialView$$InjectAdapter extends Binding<MusicModeIntroTutorialView> implements MembersInjector<MusicModeIntroTutorialView> {
  private Binding<GlobalMenuScreen.CircleConfig> circleConfig;
  private Binding<DriveModeConfig> driveModeConfig;

  public MusicModeIntroTutorialView$$InjectAdapter() {
    // A null provide key lets the graph inject an existing view without ever constructing one; the
    // binding is not a singleton.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.MusicModeIntroTutorialView", false, MusicModeIntroTutorialView.class);
  }

  @Override
  public void attach(Linker linker) {
    circleConfig = (Binding<GlobalMenuScreen.CircleConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen$CircleConfig", MusicModeIntroTutorialView.class, getClass().getClassLoader());
    driveModeConfig = (Binding<DriveModeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DriveModeConfig", MusicModeIntroTutorialView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Neither goes in getBindings, because the view has no injected constructor.
    injectMembersBindings.add(circleConfig);
    injectMembersBindings.add(driveModeConfig);
  }

  @Override
  public void injectMembers(MusicModeIntroTutorialView object) {
    object.circleConfig = circleConfig.get();
    object.driveModeConfig = driveModeConfig.get();
  }

}
