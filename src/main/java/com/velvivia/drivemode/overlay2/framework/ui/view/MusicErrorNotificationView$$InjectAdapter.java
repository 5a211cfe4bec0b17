/*
 * Dagger 1 members-injection binding for MusicErrorNotificationView that fills its three injected
 * fields. attach looks up the presenter, feedback manager and theme controller bindings by key
 * through the linker. getDependencies reports them to the graph, and injectMembers copies each
 * binding's get() result into the view's package-visible fields. attach must run before
 * injectMembers, because until then the binding fields are null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MusicErrorNotificationView$$InjectAdapter extends Binding<MusicErrorNotificationView> implements MembersInjector<MusicErrorNotificationView> {
    private Binding<NotificationScreen.MusicNotificationPresenter> presenter;
    private Binding<FeedbackManager> feedbackManager;
    private Binding<ThemeModeController> themeModeController;

    public MusicErrorNotificationView$$InjectAdapter() {
        // A null provide key means the graph can inject members into an existing view but never
        // construct one; false marks the binding as not a singleton.
        super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.MusicErrorNotificationView", false, MusicErrorNotificationView.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified class names, with '$' separating the nested presenter type from
        // its outer class.
        presenter = (Binding<NotificationScreen.MusicNotificationPresenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen$MusicNotificationPresenter", MusicErrorNotificationView.class, getClass().getClassLoader());
        feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", MusicErrorNotificationView.class, getClass().getClassLoader());
        themeModeController = (Binding<ThemeModeController>) linker.requestBinding("com.velvivia.drivemode.commons.theme.ThemeModeController", MusicErrorNotificationView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go in the members-injection set and none in getBindings, because no
        // constructor of the view is injected.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(feedbackManager);
        injectMembersBindings.add(themeModeController);
    }

    @Override
    public void injectMembers(MusicErrorNotificationView object) {
        object.presenter = presenter.get();
        object.feedbackManager = feedbackManager.get();
        object.themeModeController = themeModeController.get();
    }

}
