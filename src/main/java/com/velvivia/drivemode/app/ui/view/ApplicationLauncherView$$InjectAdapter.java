/*
 * Injects the three @Inject fields of ApplicationLauncherView through Dagger 1's binding protocol.
 * A linker first calls attach, which looks up one binding per field by its key string and stores
 * it in the matching field here. getDependencies then reports those bindings as member-injection
 * dependencies. injectMembers copies each binding's get() result into the view. attach must run
 * before injectMembers, because the binding fields start out null.
 */
package com.velvivia.drivemode.app.ui.view;

import com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} which satisfies dependencies of classes by injecting fields.
 */
public final class ApplicationLauncherView$$InjectAdapter
        extends Binding<ApplicationLauncherView> {
    private Binding<ApplicationLauncherScreen.Presenter> presenter;
    private Binding<FeedbackManager> feedbackManager;
    private Binding<GalleryTouchHelper> galleryTouchHelper;

    /**
     * Creates an injector for fields of {@link ApplicationLauncherView}.
     */
    public ApplicationLauncherView$$InjectAdapter() {
        // The provide key is null and only a members/ key is given, so this binding injects fields
        // into an existing view rather than constructing one; false marks it as not a singleton.
        super(null, "members/com.velvivia.drivemode.app.ui.view.ApplicationLauncherView", false, ApplicationLauncherView.class);
    }

    /**
     * Requests the dependency bindings from {@code linker}.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // Keys are fully qualified class names, and a nested type uses its binary name with $, as
        // in ApplicationLauncherScreen$Presenter.
        presenter = (Binding<ApplicationLauncherScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen$Presenter", ApplicationLauncherView.class, getClass().getClassLoader());
        feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ApplicationLauncherView.class, getClass().getClassLoader());
        galleryTouchHelper = (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", ApplicationLauncherView.class, getClass().getClassLoader());
    }

    /**
     * Adds the dependencies of this type to {@code injectMembersBindings}.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(feedbackManager);
        injectMembersBindings.add(galleryTouchHelper);
    }

    /**
     * Injects dependencies into the fields of {@code object}.
     */
    @Override public void injectMembers(ApplicationLauncherView object) {
        // The assigned fields are package-private in the view, which is why this adapter lives in
        // the same package.
        object.presenter = presenter.get();
        object.feedbackManager = feedbackManager.get();
        object.galleryTouchHelper = galleryTouchHelper.get();
    }
}
