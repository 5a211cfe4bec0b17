package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.screen.SettingSetPresetTextScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<SettingSetPresetTextView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 *     <li>Injecting the fields of SettingSetPresetTextView</li>
 *     <li>Being a valid member injector for SettingSetPresetTextView and its supertypes.</li>
 * </ul>
 */
public final class SettingSetPresetTextView$$InjectAdapter extends Binding<SettingSetPresetTextView>
implements MembersInjector<SettingSetPresetTextView> {

    /**
     * One binding per injected field. They stay null until attach runs, so injectMembers only
     * works after linking.
     */
    private Binding<SettingSetPresetTextScreen.Presenter> presenter;
    private Binding<SettingSetPresetTextScreen.EditPopupPresenter> editPopupPresenter;
    private Binding<DrivemodeConfig> drivemodeConfig;
    private Binding<FeedbackManager> feedbackManager;

    /**
     * Creates a binding to SettingSetPresetTextView's {@code @Inject} members.
     */
    public SettingSetPresetTextView$$InjectAdapter() {
        // No provider key is given because this binding only fills fields. The false argument
        // marks it as not a singleton.
        super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingSetPresetTextView",
            false, SettingSetPresetTextView.class);
    }

    /**
     * Requests the bindings of the injected fields.
     */
    @Override
    public void attach(Linker linker) {
        // Keys use the binary name, with '$' before nested classes. Renaming or moving one of
        // these types must update the string, or linking fails.
        presenter =
            (Binding<SettingSetPresetTextScreen.Presenter>) linker.requestBinding(
                "com.velvivia.drivemode.pref.ui.screen.SettingSetPresetTextScreen$Presenter",
                SettingSetPresetTextView.class, getClass().getClassLoader());
        editPopupPresenter =
            (Binding<SettingSetPresetTextScreen.EditPopupPresenter>) linker.requestBinding(
                "com.velvivia.drivemode.pref.ui.screen.SettingSetPresetTextScreen$EditPopupPresenter",
                SettingSetPresetTextView.class, getClass().getClassLoader());
        drivemodeConfig =
            (Binding<DrivemodeConfig>) linker.requestBinding(
                "com.velvivia.drivemode.pref.model.DrivemodeConfig",
                SettingSetPresetTextView.class, getClass().getClassLoader());
        feedbackManager =
            (Binding<FeedbackManager>) linker.requestBinding(
                "com.velvivia.drivemode.commons.feedback.FeedbackManager",
                SettingSetPresetTextView.class, getClass().getClassLoader());
    }

    /**
     * Adds the members-injection dependencies of this binding to the given set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members-injection set and none into getBindings, since the view is
        // not built through a constructor here.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(editPopupPresenter);
        injectMembersBindings.add(drivemodeConfig);
        injectMembersBindings.add(feedbackManager);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the dependencies of {@code object}
     */
    @Override
    public void injectMembers(SettingSetPresetTextView object) {
        // Fields are assigned in declaration order, and each get() resolves the dependency from
        // the graph.
        object.presenter = presenter.get();
        object.editPopupPresenter = editPopupPresenter.get();
        object.drivemodeConfig = drivemodeConfig.get();
        object.feedbackManager = feedbackManager.get();
    }

}
