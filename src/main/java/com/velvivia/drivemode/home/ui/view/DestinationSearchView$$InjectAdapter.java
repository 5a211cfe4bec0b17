package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation used to inject values to the fields, constructor and method parameters.
 */
public final class DestinationSearchView$$InjectAdapter extends Binding<DestinationSearchView>
{
    private Binding<DestinationPickerScreen.DestinationSearchPresenter> presenter;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<GoogleDestinationSearcher> destinationSearcher;

    public DestinationSearchView$$InjectAdapter()
    {
        // The null provide key means this binding only injects fields into an existing view and
        // never creates one; false means it is not a singleton.
        super(null, "members/com.velvivia.drivemode.home.ui.view.DestinationSearchView", false, DestinationSearchView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        // Keys use the binary name with $ for the nested search presenter, and must match the key
        // its provider registers.
        presenter = (Binding<DestinationPickerScreen.DestinationSearchPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen$DestinationSearchPresenter", DestinationSearchView.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DestinationSearchView.class, getClass().getClassLoader());
        destinationSearcher = (Binding<GoogleDestinationSearcher>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDestinationSearcher", DestinationSearchView.class, getClass().getClassLoader());
    }

    /**
     * Adds the bindings needed to inject the members of this view.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All three are members bindings, because they feed field injection only.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(destinationSearcher);
    }

    /**
     * Injects any member fields annotated with an @Inject annotation.
     */
    @Override
    public void injectMembers(DestinationSearchView object)
    {
        // destinationSearcher must be set here, because init builds the autocomplete adapter from
        // it right after injection.
        object.presenter = presenter.get();
        object.analyticsManager = analyticsManager.get();
        object.destinationSearcher = destinationSearcher.get();
    }

}
