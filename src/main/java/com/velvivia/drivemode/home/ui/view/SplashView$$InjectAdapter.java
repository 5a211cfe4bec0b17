/*
 * Supplies a SplashView with its SplashScreen.Presenter and DriveModeConfig under Dagger 1's
 * members-injection protocol. attach resolves both dependencies by fully qualified key, and
 * getDependencies hands them to the graph as members-injection dependencies. injectMembers then
 * assigns each binding's value to the view's fields. It depends on attach having run, since both
 * bindings are null until then.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.SplashScreen;
import com.velvivia.drivemode.pref.model.DriveModeConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger adapter that injects the dependencies of SplashView.
 */
public final class SplashView$$InjectAdapter extends Binding<SplashView> implements MembersInjector<SplashView> {
  private Binding<SplashScreen.Presenter> presenter;

  private Binding<DriveModeConfig> driveModeConfig;

  public SplashView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.home.ui.view.SplashView", NOT_SINGLETON, SplashView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The nested Presenter type is requested with a $ separator, the binary class name form these
    // keys use.
    presenter = (Binding<SplashScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.SplashScreen$Presenter", SplashView.class, getClass().getClassLoader());
    driveModeConfig = (Binding<DriveModeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DriveModeConfig", SplashView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(driveModeConfig);
  }

  @Override
  public void injectMembers(SplashView object) {
    object.presenter = presenter.get();
    object.driveModeConfig = driveModeConfig.get();
  }
}
