/*
 * Dagger 1 binding that injects the presenter and ball configuration fields of a
 * ContactsAnimationDummyView. attach resolves both bindings through the linker, getDependencies
 * lists them as member-injection dependencies so the graph can link them, and injectMembers writes
 * their current instances into the view. attach has to run first, or injectMembers works with
 * unset bindings.
 */
package com.velvivia.drivemode.contact.ui.view.message;

import com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsAnimationDummyView$$InjectAdapter extends Binding<ContactsAnimationDummyView> {
  private Binding<ContactsAnimationDummyScreen.Presenter> presenter;

  private Binding<GlobalMenuScreen.BallConfig> ballConfig;

  public ContactsAnimationDummyView$$InjectAdapter() {
    // The null provide key with a members key makes this a field injector only, never a provider
    // of the view, and false marks it as not singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.message.ContactsAnimationDummyView", false, ContactsAnimationDummyView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ContactsAnimationDummyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen$Presenter", ContactsAnimationDummyView.class, getClass().getClassLoader());
    ballConfig = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", ContactsAnimationDummyView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(ballConfig);
  }

  @Override
  public void injectMembers(ContactsAnimationDummyView object) {
    object.presenter = presenter.get();
    object.ballConfig = ballConfig.get();
  }

}
