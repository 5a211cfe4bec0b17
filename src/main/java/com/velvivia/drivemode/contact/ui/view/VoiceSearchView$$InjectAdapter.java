package com.velvivia.drivemode.contact.ui.view;

import com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<VoiceSearchView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Register adaptor for injection
 * </ul>
 */
public final class VoiceSearchView$$InjectAdapter extends Binding<VoiceSearchView> {
  private Binding<VoiceSearchScreen.Presenter> presenter;

  /**
   * Constructs a new VoiceSearchView$$InjectAdapter.
   */
  public VoiceSearchView$$InjectAdapter() {
    // The key is null because this binding only injects members. False marks it as not a
    // singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.VoiceSearchView", false,
      VoiceSearchView.class);
  }

  /**
   * Retrieving injection bindings.
   */
  @Override
  public void attach(Linker linker) {
    // The presenter is looked up by the binary name of the nested class. VoiceSearchView is named
    // as the requirer.
    presenter = (Binding<VoiceSearchScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen$Presenter",
      VoiceSearchView.class, getClass().getClassLoader());
  }

  /**
   * List injection dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The presenter is a field dependency, so it goes in the members set, not the get set.
    injectMembersBindings.add(presenter);
  }

  /**
   * Injects the presenter into the view.
   */
  @Override
  public void injectMembers(VoiceSearchView object) {
    // The presenter is fetched again on every injection.
    object.presenter = presenter.get();
  }
}
