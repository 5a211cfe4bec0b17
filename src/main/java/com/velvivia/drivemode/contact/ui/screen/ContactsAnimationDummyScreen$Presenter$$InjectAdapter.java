/*
 * Builds ContactsAnimationDummyScreen.Presenter for the object graph. attach looks up the
 * ScreenType and Activity bindings plus a members-injection binding for the ViewPresenter
 * supertype, and getDependencies reports them to the linker. get then calls the constructor with
 * the first two and runs members injection on the result.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.contact.ui.ScreenType;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * Binding for {@link com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Presenter}:
 * creates it through its {@code @Inject} constructor and then injects the
 * members of {@link ViewPresenter}.
 */
public final class ContactsAnimationDummyScreen$Presenter$$InjectAdapter extends Binding<com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Presenter> {
  private Binding<ScreenType> screenTypeBinding;
  private Binding<android.app.Activity> activityBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public ContactsAnimationDummyScreen$Presenter$$InjectAdapter() {
    // The arguments are the provided key, the members key, singleton set to false (every get()
    // builds a new presenter), and the class to load.
    super("com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen$Presenter", false, com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    screenTypeBinding = (Binding<ScreenType>) linker.requestBinding("com.velvivia.drivemode.contact.ui.ScreenType", com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    activityBinding = (Binding<android.app.Activity>) linker.requestBinding("android.app.Activity", com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true mark the request as not requiring any injectable members and as
    // a library binding, so a ViewPresenter with no injected fields is accepted.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(screenTypeBinding);
    getBindings.add(activityBinding);
    // This binding goes into injectMembersBindings rather than getBindings because it only fills
    // fields and never supplies a constructor argument.
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Presenter get() {
    com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Presenter result = new com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Presenter(screenTypeBinding.get(), activityBinding.get());
    // Members injection runs after construction, so supertype fields are set on the finished
    // object before it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }

}
