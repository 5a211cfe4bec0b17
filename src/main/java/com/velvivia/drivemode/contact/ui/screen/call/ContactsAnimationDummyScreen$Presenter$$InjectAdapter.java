/*
 * Dagger binding that builds the screen's Presenter: attach resolves the Activity and BallConfig
 * constructor inputs and the members binding for the ViewPresenter superclass, and get calls the
 * constructor and then injects inherited members.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import android.app.Activity;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class ContactsAnimationDummyScreen$Presenter$$InjectAdapter extends Binding<ContactsAnimationDummyScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<GlobalMenuScreen.BallConfig> ballConfigBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public ContactsAnimationDummyScreen$Presenter$$InjectAdapter() {
    // Not a singleton, so every get returns a new Presenter; the second key allows members
    // injection on an existing instance.
    super("com.velvivia.drivemode.contact.ui.screen.call.ContactsAnimationDummyScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.call.ContactsAnimationDummyScreen$Presenter", false, ContactsAnimationDummyScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    ballConfigBinding = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", ContactsAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    // The trailing flags request the ViewPresenter members binding without requiring it to have
    // injectable members, and mark it as coming from a library.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ContactsAnimationDummyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go in the first set and the superclass members binding in the second, so
    // the graph checks both before use.
    getBindings.add(activityBinding);
    getBindings.add(ballConfigBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public ContactsAnimationDummyScreen.Presenter get() {
    // Construction comes first because members injection needs an existing instance.
    ContactsAnimationDummyScreen.Presenter result = new ContactsAnimationDummyScreen.Presenter(activityBinding.get(), ballConfigBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactsAnimationDummyScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }
}
