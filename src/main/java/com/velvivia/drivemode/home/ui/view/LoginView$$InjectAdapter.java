/*
 * Injects the login presenter and the analytics manager into LoginView's package-visible fields.
 * attach resolves both bindings through the linker by key, and getDependencies lists them as
 * members dependencies so they are linked before use. injectMembers then assigns their current
 * values. attach has to run first, because both binding fields are null until it does.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.home.ui.screen.LoginScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Field-based implementation for injecting {@link LoginView}.
 */
public final class LoginView$$InjectAdapter extends Binding<LoginView> implements MembersInjector<LoginView> {
  private Binding<LoginScreen.Presenter> presenterBinding;

  private Binding<AnalyticsManager> analyticsManagerBinding;

  public LoginView$$InjectAdapter() {
    // With a null provide key, this binding only fills an existing LoginView and never constructs
    // one.
    super(null, "members/com.velvivia.drivemode.home.ui.view.LoginView", false, LoginView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenterBinding = (Binding<LoginScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.LoginScreen$Presenter", LoginView.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", LoginView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(analyticsManagerBinding);
  }

  @Override
  public void injectMembers(LoginView loginView) {
    loginView.presenter = presenterBinding.get();
    loginView.analyticsManager = analyticsManagerBinding.get();
  }
}
