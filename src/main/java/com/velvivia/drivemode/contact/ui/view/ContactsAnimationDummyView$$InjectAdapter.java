package com.velvivia.drivemode.contact.ui.view;

import com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the {@code @Inject}-annotated fields of the view.
 */
public final class ContactsAnimationDummyView$$InjectAdapter extends Binding<ContactsAnimationDummyView> {
  private Binding<ContactsAnimationDummyScreen.Presenter> presenter;
  private Binding<GlobalMenuScreen.BallConfig> ballConfig;

  public ContactsAnimationDummyView$$InjectAdapter() {
    // There is no provide key, so this binding only fills fields of an existing view and is not a
    // singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.ContactsAnimationDummyView", false, ContactsAnimationDummyView.class);
  }

  /**
   * Requests the bindings of the injected fields from the given linker.
   */
  @Override public void attach(Linker linker) {
    presenter = (Binding<ContactsAnimationDummyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen$Presenter", ContactsAnimationDummyView.class, getClass().getClassLoader());
    // BallConfig is nested in the global menu screen, so its key uses '$'. The dependency is
    // requested on behalf of this view class.
    ballConfig = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", ContactsAnimationDummyView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings of the {@code @Inject}-annotated fields to
   * {@code injectMembersBindings}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members-injection dependencies, so the linker resolves them before
    // injectMembers runs.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(ballConfig);
  }

  /**
   * Injects the {@code @Inject}-annotated fields of the given instance.
   */
  @Override public void injectMembers(ContactsAnimationDummyView object) {
    // The ball config arrives with the presenter at construction, before attach applies it to the
    // left dummy view's layout params.
    object.presenter = presenter.get();
    object.ballConfig = ballConfig.get();
  }

}
