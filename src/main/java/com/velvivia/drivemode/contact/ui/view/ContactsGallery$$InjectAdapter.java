/*
 * Sets the injected fields of a ContactsGallery for a Dagger 1 object graph. attach asks the
 * Linker for a FeedbackManager binding and for the members binding of LatchableRecyclerView.
 * getDependencies reports both as members-injection dependencies, and injectMembers casts its
 * argument and fills the fields. attach has to run before any injection, because both binding
 * fields are null until then.
 */
package com.velvivia.drivemode.contact.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which injects members of {@link ContactsGallery}
 *
 */
public final class ContactsGallery$$InjectAdapter extends Binding {
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<LatchableRecyclerView> latchableRecyclerViewBinding;

    public ContactsGallery$$InjectAdapter() {
        super(null, "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery", false, ContactsGallery.class);
    }

    public void injectFields(ContactsGallery element) {
        element.mFeedbackManager = feedbackManagerBinding.get();
        // Runs the superclass members injection, so fields declared on LatchableRecyclerView are
        // filled as well as mFeedbackManager.
        this.latchableRecyclerViewBinding.injectMembers(element);
    }

    @Override
    public void attach(Linker linker) {
        feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsGallery.class, getClass().getClassLoader());
        // The members/ key asks for the binding that injects the fields of an existing
        // LatchableRecyclerView, rather than one that provides an instance.
        latchableRecyclerViewBinding = (Binding<LatchableRecyclerView>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView", ContactsGallery.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(feedbackManagerBinding);
        injectMembersBindings.add(latchableRecyclerViewBinding);
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((ContactsGallery) object);
    }
}
