/*
 * Dagger 1 binding that fills the three injected fields of ContactsPickerView. The linker first
 * calls attach, which resolves a binding for each dependency by its class-name key.
 * getDependencies then reports those bindings as members-injection dependencies. injectMembers
 * later copies each binding's value into the view. attach must run before the other two methods,
 * because they read the binding fields it sets.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsPickerView$$InjectAdapter extends Binding<ContactsPickerView>{
    private Binding<ContactsPickerScreen.Presenter> presenterBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<GalleryTouchHelper> touchHelperBinding;

  /**
   * The first argument is the provider key and is null. Only the members key names the view class,
   * so this binding injects fields of an existing view and never constructs one.
   */
  public ContactsPickerView$$InjectAdapter() {    super(null,"members/com.velvivia.drivemode.home.ui.view.ContactsPickerView", false, ContactsPickerView.class);  }
  

  /** Requests the bindings for {@code ContactsPickerView}'s dependencies. Keep in sync with {@link #getDependencies}.*/
  @Override
  public void attach(final Linker linker) {
   presenterBinding = (Binding<ContactsPickerScreen.Presenter>) linker.requestBinding(
        "com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$Presenter", ContactsPickerView.class, getClass().getClassLoader());
       feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding(
        "com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsPickerView.class, getClass().getClassLoader());
       touchHelperBinding = (Binding<GalleryTouchHelper>) linker.requestBinding(
        "com.velvivia.drivemode.commons.ui.GalleryTouchHelper", ContactsPickerView.class, getClass().getClassLoader());
  }

  /** Adds this binding's dependencies to the provided sets.*/
  @Override
  public void getDependencies(final Set<Binding<?>> getBindings,final Set<Binding<?>> injectMembersBindings) {
   injectMembersBindings.add(presenterBinding);
   injectMembersBindings.add(feedbackManagerBinding);
   injectMembersBindings.add(touchHelperBinding);
  }


  /** Injects the member fields of {@code object}. Keep in sync with {@link #getDependencies}.*/
  @Override
  public void injectMembers(final ContactsPickerView object) {
    // Each get call asks the matching binding for an instance at injection time. The three
    // assignments are independent, so their order does not matter.
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
       object.touchHelper = touchHelperBinding.get();
  }
  

}
