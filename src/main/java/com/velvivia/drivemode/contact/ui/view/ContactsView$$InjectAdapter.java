/*
 * Injects the three @Inject fields of ContactsView through Dagger 1's binding graph. The
 * constructor registers this binding under the "members/" key only, with no provide key and no
 * singleton scope. attach then resolves each dependency from the Linker by its class-name key, and
 * getDependencies reports those dependencies. injectMembers copies each binding's value into the
 * view's package-visible fields. attach must run before injectMembers, because the three binding
 * fields stay null until it does.
 */
package com.velvivia.drivemode.contact.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.contact.ui.screen.ContactsScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ContactsView>} implementation which injects the annotated fields
 * in {@code ContactsView}.
 */
public final class ContactsView$$InjectAdapter extends Binding<ContactsView> {
  private Binding<ContactsScreen.Presenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<GalleryTouchHelper> galleryTouchHelperBinding;

  /**
   * Creates a binding for {@code ContactsView} field injections.
   */
  public ContactsView$$InjectAdapter() {
    // A null provide key means this binding can only inject members into an existing ContactsView
    // and never constructs one; false marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.ContactsView", false, ContactsView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The nested Presenter type is requested by its binary name with '$', which is the key form
    // Dagger 1 uses for nested classes.
    presenterBinding = (Binding<ContactsScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.ContactsScreen$Presenter", ContactsView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsView.class, getClass().getClassLoader());
    galleryTouchHelperBinding = (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", ContactsView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three dependencies go into injectMembersBindings rather than getBindings, because they
    // fill fields and are not constructor arguments.
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(galleryTouchHelperBinding);
  }

  @Override
  public void injectMembers(ContactsView object) {
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
    object.galleryTouchHelper = galleryTouchHelperBinding.get();
  }
}
