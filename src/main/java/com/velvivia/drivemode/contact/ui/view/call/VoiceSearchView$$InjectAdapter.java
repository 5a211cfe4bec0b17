/*
 * Dagger 1 binding that fills the presenter field of a VoiceSearchView. attach must run before
 * injectMembers: it asks the linker for the presenter binding, getDependencies reports it as a
 * member-injection dependency, and injectMembers copies its current instance into the view.
 */
package com.velvivia.drivemode.contact.ui.view.call;

import com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VoiceSearchView$$InjectAdapter extends Binding<VoiceSearchView> {
  private Binding<VoiceSearchScreen.Presenter> presenter;

  public VoiceSearchView$$InjectAdapter() {
    // The null provide key with a members key makes this a field injector only, never a provider
    // of the view, and false marks it as not singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.call.VoiceSearchView", false, VoiceSearchView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<VoiceSearchScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen$Presenter", VoiceSearchView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(VoiceSearchView object) {
    object.presenter = presenter.get();
  }

}
