package com.velvivia.drivemode.pref.ui.view;

import android.os.Handler;

import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.SettingSetTtsScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<SettingSetTtsView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 *     <li>Injecting the fields of SettingSetTtsView</li>
 *     <li>Being a valid member injector for SettingSetTtsView and its supertypes.</li>
 * </ul>
 */
public final class SettingSetTtsView$$InjectAdapter extends Binding<SettingSetTtsView>
implements MembersInjector<SettingSetTtsView> {

    /**
     * One binding per injected field, assigned by attach and null before it.
     */
    private Binding<SettingSetTtsScreen.Presenter> presenter;
    private Binding<ApplicationBusProvider> busProvider;
    private Binding<FeedbackManager> feedbackManager;
    private Binding<Handler> handler;

    /**
     * Creates a binding to SettingSetTtsView's {@code @Inject} members.
     */
    public SettingSetTtsView$$InjectAdapter() {
        // Members-only key, so no provider key is given; false marks the binding as not a
        // singleton.
        super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingSetTtsView", false, SettingSetTtsView.class);
    }

    /**
     * Requests the bindings of the injected fields.
     */
    @Override
    public void attach(Linker linker) {
        // Keys use binary names. Handler is requested by its framework class name, so the graph
        // must bind android.os.Handler or linking fails.
        presenter = (Binding<SettingSetTtsScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSetTtsScreen$Presenter", SettingSetTtsView.class, getClass().getClassLoader());
        busProvider = (Binding<ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", SettingSetTtsView.class, getClass().getClassLoader());
        feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingSetTtsView.class, getClass().getClassLoader());
        handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", SettingSetTtsView.class, getClass().getClassLoader());
    }

    /**
     * Adds the members-injection dependencies of this binding to the given set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four field bindings count as members-injection dependencies; none are constructor
        // dependencies.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(busProvider);
        injectMembersBindings.add(feedbackManager);
        injectMembersBindings.add(handler);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the dependencies of {@code object}
     */
    @Override
    public void injectMembers(SettingSetTtsView object) {
        // Fields are filled in declaration order, each from its linked binding.
        object.presenter = presenter.get();
        object.busProvider = busProvider.get();
        object.feedbackManager = feedbackManager.get();
        object.handler = handler.get();
    }

}
