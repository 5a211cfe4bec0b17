package com.velvivia.drivemode.contact.ui.view.message;

import com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<VoiceSearchView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the VoiceSearchView members marked with
 * {@literal @}{@link javax.inject.Inject}.
 * </ul>
 * <p>Note that this implementation does not support injection of constructors
 * annotated with {@literal @}{@link javax.inject.Inject}.
 */
@SuppressWarnings("ALL")
public final class VoiceSearchView$$InjectAdapter extends Binding<VoiceSearchView> {

  private Binding<VoiceSearchScreen.Presenter> presenter;

  public VoiceSearchView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.contact.ui.view.message.VoiceSearchView", false, VoiceSearchView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<VoiceSearchScreen.Presenter>)
        linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen$Presenter", VoiceSearchView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(VoiceSearchView object) {
    object.presenter = presenter.get();
  }

}
