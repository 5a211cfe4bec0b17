/*
 * Dagger 1 members-injection binding for ApplicationLauncherAnimationDummyView. It has no provide
 * key, so it only fills the fields of a view that already exists. attach requests the bindings for
 * the screen's Presenter and for GlobalMenuScreen.BallConfig by key name. injectMembers assigns
 * each field from its binding's get. Both bindings are listed as members-injection dependencies.
 * There is no superclass binding to delegate to, because the view extends FrameLayout directly.
 */
package com.velvivia.drivemode.app.ui.view;

import com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} to inject {@link ApplicationLauncherAnimationDummyView}.
 */
public final class ApplicationLauncherAnimationDummyView$$InjectAdapter extends Binding<ApplicationLauncherAnimationDummyView> {

  private Binding<ApplicationLauncherAnimationDummyScreen.Presenter> presenterBinding;
  private Binding<GlobalMenuScreen.BallConfig> ballConfigBinding;

  public ApplicationLauncherAnimationDummyView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.app.ui.view.ApplicationLauncherAnimationDummyView", NOT_SINGLETON, ApplicationLauncherAnimationDummyView.class);
  }

  @Override
  public void injectMembers(ApplicationLauncherAnimationDummyView object) {
    object.presenter = presenterBinding.get();
    object.ballConfig = ballConfigBinding.get();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void attach(Linker linker) {
    // Nested types are requested with a $ in the key, which matches their binary class names.
    presenterBinding = (Binding<ApplicationLauncherAnimationDummyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen$Presenter", ApplicationLauncherAnimationDummyView.class, getClass().getClassLoader());
    ballConfigBinding = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", ApplicationLauncherAnimationDummyView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(ballConfigBinding);
  }

}
