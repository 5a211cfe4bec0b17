package com.velvivia.drivemode.miniapp.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<ContactsPickerView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * - Injecting the fields of ContactsPickerView
 */
public final class ContactsPickerView$$InjectAdapter extends Binding<ContactsPickerView>
{
    private Binding<ContactsPickerScreen.Presenter> presenter;
    private Binding<FeedbackManager> feedbackManager;
    private Binding<GalleryTouchHelper> galleryTouchHelper;

    /**
     * Creates a new binding to {@code ContactsPickerView}, Injecting of constructor and/or fields will follow
     */
    public ContactsPickerView$$InjectAdapter()
    {
        // A members-only key with no provides key: only fields are injected, and the view is
        // constructed elsewhere. The false means the binding is not a singleton.
        super(null, "members/com.velvivia.drivemode.miniapp.ui.view.ContactsPickerView", false, ContactsPickerView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        // Keys use the binary name, with $ for the nested Presenter class. They must match the
        // provider's key exactly.
        presenter = (Binding<ContactsPickerScreen.Presenter>)linker.requestBinding("com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen$Presenter", ContactsPickerView.class, getClass().getClassLoader());
        feedbackManager = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsPickerView.class, getClass().getClassLoader());
        galleryTouchHelper = (Binding<GalleryTouchHelper>)linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", ContactsPickerView.class, getClass().getClassLoader());
    }

    /**
     * Returns the binding's dependencies via the {@code getBindings} argument.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All three are field dependencies, so they go into the members set rather than the
        // constructor-style set.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(feedbackManager);
        injectMembersBindings.add(galleryTouchHelper);
    }

    /**
     * Inject the dependent bindings into {@code object}.
     * @param object is injected with dependent bindings.
     */
    @Override
    public void injectMembers(ContactsPickerView object)
    {
        // Direct assignment requires these fields to stay non-private and in the same package.
        object.presenter = presenter.get();
        object.feedbackManager = feedbackManager.get();
        object.galleryTouchHelper = galleryTouchHelper.get();
    }
}
