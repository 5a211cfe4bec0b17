/*
 * Dagger binding that fills the four @Inject fields of DirectNavigationView. It has no provide
 * key, so it only injects members into an existing view and never creates one. attach must run
 * first, because it asks the linker for each dependency by key. injectMembers then copies each
 * binding's current value into the matching field, and getDependencies reports the same four
 * bindings as members-injection dependencies.
 */
package com.velvivia.drivemode.location.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.location.ui.screen.DirectNavigationScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DirectNavigationView$$InjectAdapter extends Binding {
    /**
     * Each binding field stays null until attach resolves it, so calling injectMembers before
     * attach throws NullPointerException.
     */
    private Binding<DirectNavigationScreen.Presenter> presenter;
    private Binding<FeedbackManager> feedbackManager;
    private Binding<GalleryTouchHelper> galleryTouchHelper;
    private Binding<DrivemodeConfig> drivemodeConfig;

    public DirectNavigationView$$InjectAdapter() {
        super(null, "members/com.velvivia.drivemode.location.ui.view.DirectNavigationView", false, DirectNavigationView.class);
    }

    public void injectMembers(DirectNavigationView object) {
        object.presenter = presenter.get();
        object.feedbackManager = feedbackManager.get();
        object.galleryTouchHelper = galleryTouchHelper.get();
        object.drivemodeConfig = drivemodeConfig.get();
    }

    @Override
    public void attach(Linker linker) {
        // A nested type is keyed by its binary name with a dollar sign, and DirectNavigationView
        // is passed as the class that requires it.
        presenter = (Binding<DirectNavigationScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.location.ui.screen.DirectNavigationScreen$Presenter",
                DirectNavigationView.class, getClass().getClassLoader());
        feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager",
                DirectNavigationView.class, getClass().getClassLoader());
        galleryTouchHelper = (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper",
                DirectNavigationView.class, getClass().getClassLoader());
        drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig",
                DirectNavigationView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Only the members-injection set is filled, since this binding provides no instances of
        // its own.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(feedbackManager);
        injectMembersBindings.add(galleryTouchHelper);
        injectMembersBindings.add(drivemodeConfig);
    }

    @Override
    public void injectMembers(Object object) {
        injectMembers((DirectNavigationView) object);
    }
}
