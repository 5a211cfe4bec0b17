package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.pref.ui.screen.AgreementScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation which injects the
 * annotated fields of {@link AgreementView}.
 */
public final class AgreementView$$InjectAdapter extends Binding<AgreementView> {
  private Binding<AgreementScreen.Presenter> presenter;

  /**
   * Creates a new binding to {@link AgreementView},
   * its members, and dependencies.
   */
  public AgreementView$$InjectAdapter() {
    // A null provide key makes this a members-only binding: it injects fields of an existing
    // AgreementView and never constructs one.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.AgreementView", false,
        com.velvivia.drivemode.pref.ui.view.AgreementView.class);
  }

  /**
   * Links this binding's dependencies, such that {@link #get} and
   * {@link #injectMembers} can be used.
   */
  @Override public void attach(Linker linker) {
    // The key must equal the nested class's binary name, with '$' before Presenter, or linking
    // fails.
    presenter = (Binding<AgreementScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.AgreementScreen$Presenter", com.velvivia.drivemode.pref.ui.view.AgreementView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed to inject the fields of {@link AgreementView}.
   */
  @Override public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The presenter is a field dependency, so it goes in the members set rather than the get set.
    injectMembersBindings.add(presenter);
  }

  /**
   * Injects the fields of the specified {@code instance}.
   */
  @Override public void injectMembers(AgreementView instance) {
    // attach must have run first; otherwise presenter is still null here.
    instance.presenter = presenter.get();
  }
}
