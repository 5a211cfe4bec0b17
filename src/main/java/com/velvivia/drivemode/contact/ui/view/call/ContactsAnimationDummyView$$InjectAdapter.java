package com.velvivia.drivemode.contact.ui.view.call;

import com.velvivia.drivemode.contact.ui.screen.call.ContactsAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for {@link com.velvivia.drivemode.contact.ui.view.call.ContactsAnimationDummyView}
 */
public final class ContactsAnimationDummyView$$InjectAdapter extends Binding<ContactsAnimationDummyView> {

  /**
   * The binding for {@link com.velvivia.drivemode.contact.ui.view.call.ContactsAnimationDummyView}'s dependencies
   */
  private Binding<ContactsAnimationDummyScreen.Presenter> presenterBinding;
  private Binding<GlobalMenuScreen.BallConfig> ballConfigBinding;

  /**
   * Null provide key and no singleton: this binding only injects members into a view built by
   * inflation or its constructors. It never constructs one.
   */
  public ContactsAnimationDummyView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.contact.ui.view.call.ContactsAnimationDummyView", false, ContactsAnimationDummyView.class);
  }

  /**
   * Requests the bindings of the injected fields.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys use binary names with '$' for nested types and must match exactly the keys the modules
    // provide.
    presenterBinding = (Binding<ContactsAnimationDummyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.call.ContactsAnimationDummyScreen$Presenter", ContactsAnimationDummyView.class, getClass().getClassLoader());
    ballConfigBinding = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", ContactsAnimationDummyView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings of the injected fields to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies; getBindings is left untouched.
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(ballConfigBinding);
  }

  /**
   * Inject the dependencies computed in {@link #attach(Linker)} into {@code object}.
   */
  @Override
  public void injectMembers(com.velvivia.drivemode.contact.ui.view.call.ContactsAnimationDummyView object) {
    // Fields are assigned directly, so they must stay non-private. attach must have linked the
    // bindings first.
    object.presenter = presenterBinding.get();
    object.ballConfig = ballConfigBinding.get();
  }

}
