/*
 * Supplies PlayerView's four @Inject fields at run time through Dagger 1's binding contract. The
 * linker first calls attach to resolve one binding per field by its key string. getDependencies
 * then reports those bindings so the graph can link them. Finally, injectMembers copies each
 * binding's current instance into the view, so it needs attach to have run first or the binding
 * fields are still null.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.music.ui.screen.PlayerScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerView$$InjectAdapter extends Binding<PlayerView> {
    private Binding<PlayerScreen.Presenter> presenter;
    private Binding<FeedbackManager> feedbackManager;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<DrivemodeConfig> drivemodeConfig;

    /**
     * The provide key is null and only a members key is given, so this binding fills in an
     * existing view and never constructs one; the false flag marks it as not a singleton.
     */
    public PlayerView$$InjectAdapter() {
        super(null, "members/com.velvivia.drivemode.music.ui.view.PlayerView", false, com.velvivia.drivemode.music.ui.view.PlayerView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each lookup names PlayerView as the class that needs the key; the cast is unchecked
        // because the linker hands back an untyped binding.
        presenter = (Binding<PlayerScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.music.ui.screen.PlayerScreen$Presenter", com.velvivia.drivemode.music.ui.view.PlayerView.class, getClass().getClassLoader());
        feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.music.ui.view.PlayerView.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.music.ui.view.PlayerView.class, getClass().getClassLoader());
        drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", com.velvivia.drivemode.music.ui.view.PlayerView.class, getClass().getClassLoader());
    }

    /**
     * Append the bindings needed for member injection to the parameter set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members set and none into the get set, since the view is only
        // filled in, never provided.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(feedbackManager);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(drivemodeConfig);
    }

    /**
     * Injects the {@code @Inject}-annotated fields of the given view.
     */
    @Override
    public void injectMembers(PlayerView object) {
        // Fields are assigned directly, which works because they are package-visible and this
        // adapter shares their package; get() is called again on every injection.
        object.presenter = presenter.get();
        object.feedbackManager = feedbackManager.get();
        object.analyticsManager = analyticsManager.get();
        object.drivemodeConfig = drivemodeConfig.get();
    }
}
