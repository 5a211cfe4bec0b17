/*
 * Sets the injected fields of a ContactsView for a Dagger 1 object graph: the ContactsScreen
 * presenter, the FeedbackManager and the GalleryTouchHelper. attach resolves the three bindings by
 * key, and getDependencies lists them as members-injection dependencies. injectMembers casts the
 * object and assigns each field from its binding's get. attach must come before injection, because
 * the binding fields start out null.
 */
package com.velvivia.drivemode.contact.ui.view.call;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsView$$InjectAdapter extends Binding {
    private Binding<ContactsScreen.Presenter> presenterBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<GalleryTouchHelper> galleryTouchHelperBinding;

    public ContactsView$$InjectAdapter() {
        super(null, "members/com.velvivia.drivemode.contact.ui.view.call.ContactsView", false, ContactsView.class);
    }

    public void injectFields(ContactsView element) {
        // Each field gets whatever instance its binding returns; the binding decides whether that
        // instance is shared or new.
        element.presenter = presenterBinding.get();
        element.feedbackManager = feedbackManagerBinding.get();
        element.galleryTouchHelper = galleryTouchHelperBinding.get();
    }

    @Override
    public void attach(Linker linker) {
        // The nested Presenter is named by its binary class name, with a dollar sign, as Dagger 1
        // keys use.
        presenterBinding = (Binding<ContactsScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$Presenter", ContactsView.class, getClass().getClassLoader());
        feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsView.class, getClass().getClassLoader());
        galleryTouchHelperBinding = (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", ContactsView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(presenterBinding);
        injectMembersBindings.add(feedbackManagerBinding);
        injectMembersBindings.add(galleryTouchHelperBinding);
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((ContactsView) object);
    }
}
