/*
 * Builds IncomingCallScreen.Presenter for Dagger 1. attach looks up bindings for PhoneAppManager,
 * ContactUser and the members of ViewPresenter. getDependencies reports them to the linker. get
 * constructs the presenter from the first two and then runs member injection through the third.
 * attach must run before get or injectMembers, because the binding fields stay null until it does.
 */
package com.velvivia.drivemode.phone.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code Binding<IncomingCallScreen.Presenter>} that builds the presenter through its injected
 * constructor and then fills its supertype's members.
 */
public final class IncomingCallScreen$Presenter$$InjectAdapter extends Binding<IncomingCallScreen.Presenter> {
  private Binding<PhoneAppManager> phoneAppManagerBinding;
  private Binding<ContactUser> contactUserBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public IncomingCallScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen$Presenter", "members/com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen$Presenter", false, IncomingCallScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    phoneAppManagerBinding = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", IncomingCallScreen.Presenter.class, getClass().getClassLoader());
    contactUserBinding = (Binding<ContactUser>) linker.requestBinding("com.velvivia.drivemode.contact.entity.ContactUser", IncomingCallScreen.Presenter.class, getClass().getClassLoader());
    // The "members/" key asks for field injection of the ViewPresenter supertype, not for a new
    // instance of it.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", IncomingCallScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(phoneAppManagerBinding);
    getBindings.add(contactUserBinding);
    // ViewPresenter goes in the members set because it only fills fields of an object that already
    // exists; the other two go in the get set because they supply constructor arguments.
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public IncomingCallScreen.Presenter get() {
    // Constructor arguments are resolved first. The supertype's fields are filled only after the
    // object exists, so the constructor cannot rely on them.
    IncomingCallScreen.Presenter result = new IncomingCallScreen.Presenter(phoneAppManagerBinding.get(), contactUserBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IncomingCallScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }
}
