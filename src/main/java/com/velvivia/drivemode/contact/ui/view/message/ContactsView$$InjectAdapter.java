/*
 * Supplies ContactsView with its presenter, feedback manager and gallery touch helper through
 * field injection, without ever constructing the view. attach must run first, because it resolves
 * the three bindings from the linker. getDependencies then reports those bindings as
 * members-injection dependencies. injectMembers copies each binding's current instance into the
 * matching field of the view.
 */
package com.velvivia.drivemode.contact.ui.view.message;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsView$$InjectAdapter extends Binding {
  private Binding<ContactsScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<GalleryTouchHelper> galleryTouchHelper;

  public ContactsView$$InjectAdapter() {
    // A null provide key together with a members/ key makes this a members-only binding, so it can
    // fill an existing ContactsView but never create one. The false argument marks it as not a
    // singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.message.ContactsView", false, ContactsView.class);
  }

  public void injectMembers(ContactsView object) {
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
    object.galleryTouchHelper = galleryTouchHelper.get();
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ContactsScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$Presenter", ContactsView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsView.class, getClass().getClassLoader());
    galleryTouchHelper = (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", ContactsView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(galleryTouchHelper);
  }

  @Override
  public void injectMembers(Object object) {
    injectMembers((ContactsView) object);
  }

}
