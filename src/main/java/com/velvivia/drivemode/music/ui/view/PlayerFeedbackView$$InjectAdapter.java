/*
 * Dagger 1 adapter that injects the FeedbackManager and TutorialFlowHistory fields of
 * PlayerFeedbackView. attach asks the linker for a binding for each dependency key, and
 * getDependencies reports both as members-injection dependencies. injectMembers and injectFields
 * then copy each binding's get() result into the view. attach must already have run, or the
 * binding fields are still null when injectFields reads them.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from dagger to {@code PlayerFeedbackView}
 */
public final class PlayerFeedbackView$$InjectAdapter extends Binding {

    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<TutorialFlowHistory> tutorialFlowHistoryBinding;

    public PlayerFeedbackView$$InjectAdapter() {
        // A null provide key with a members key means this binding only fills the fields of an
        // existing view and cannot construct one; false marks it as not a singleton.
        super(null, "members/com.velvivia.drivemode.music.ui.view.PlayerFeedbackView", false,
                PlayerFeedbackView.class);
    }

    @Override
    public void attach(Linker linker) {
        feedbackManagerBinding = (Binding<FeedbackManager>)linker.requestBinding(
                "com.velvivia.drivemode.commons.feedback.FeedbackManager",
                PlayerFeedbackView.class, getClass().getClassLoader());
        tutorialFlowHistoryBinding = (Binding<TutorialFlowHistory>)linker.requestBinding(
                "com.velvivia.drivemode.tutorial.model.TutorialFlowHistory",
                PlayerFeedbackView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set getBindings,
            Set injectMembersBindings) {
        injectMembersBindings.add(feedbackManagerBinding);
        injectMembersBindings.add(tutorialFlowHistoryBinding);
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((PlayerFeedbackView) object);
    }

    /**
     * Injects the bound dependencies into {@code target}.
     */
    public void injectFields(PlayerFeedbackView target) {
        target.feedbackManager = feedbackManagerBinding.get();
        target.tutorialFlowHistory = tutorialFlowHistoryBinding.get();
    }
}
