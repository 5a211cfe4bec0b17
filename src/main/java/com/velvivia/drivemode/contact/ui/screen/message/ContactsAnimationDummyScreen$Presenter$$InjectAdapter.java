/*
 * Builds Presenter instances for the binding graph. attach resolves the Activity and BallConfig
 * bindings, plus the members binding of the mortar ViewPresenter superclass. get() passes the
 * first two to the presenter constructor and then runs members injection through the superclass
 * binding. getDependencies keeps constructor dependencies apart from the members-injection
 * dependency, so the graph can check both kinds.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import android.app.Activity;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A tool class used to inject dependency into {@link com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen.Presenter}.
 *
 *
 */
public final class ContactsAnimationDummyScreen$Presenter$$InjectAdapter extends Binding<ContactsAnimationDummyScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<GlobalMenuScreen.BallConfig> ballConfigBinding;
  private Binding<ViewPresenter> supertype;

  public ContactsAnimationDummyScreen$Presenter$$InjectAdapter() {
    // The first key is the provided type and the second its members-injection key; the false flag
    // marks the binding as not a singleton, so each get() creates a new presenter.
    super("com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen$Presenter", false, ContactsAnimationDummyScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    ballConfigBinding = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", ContactsAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags let the supertype's members binding be requested even if that type has
    // no injections of its own, and treat it as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ContactsAnimationDummyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(ballConfigBinding);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactsAnimationDummyScreen.Presenter get() {
    ContactsAnimationDummyScreen.Presenter result = new ContactsAnimationDummyScreen.Presenter(activityBinding.get(), ballConfigBinding.get());
    // Members injection runs after construction, so any injected superclass fields are filled
    // before the presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactsAnimationDummyScreen.Presenter object) {
    // The presenter declares no injected fields itself, so all members injection goes to the
    // superclass binding.
    supertype.injectMembers(object);
  }

}
