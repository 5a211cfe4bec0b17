/*
 * Builds the profile presenter for the Dagger object graph. attach looks up one binding per
 * constructor argument, plus a members binding for the presenter's superclass. get constructs a
 * Presenter from those bindings and then injects the superclass members, and getDependencies
 * reports the same bindings to the linker. attach must run before get or injectMembers, since
 * every binding field stays null until then.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.LoginManager;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.home.ui.screen.UserProfileScreen.Presenter;
import com.velvivia.drivemode.location.model.LocationSyncManager;
import com.velvivia.drivemode.location.model.TripHistoryManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserProfileScreen$Presenter$$InjectAdapter extends Binding<Presenter> {

    /**
     * Each field from here to permissionStateBrokerBinding holds the binding for one Presenter
     * constructor argument and is filled in by attach.
     */
    private Binding<Activity> activityBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    private Binding<LoginManager> loginManagerBinding;
    private Binding<DMAccountManager> dmAccountManagerBinding;
    private Binding<EarningsMiles> earningsMilesBinding;
    private Binding<BranchManager> branchManagerBinding;
    private Binding<DrivemodeConfig> drivemodeConfigBinding;
    private Binding<TripHistoryManager> tripHistoryManagerBinding;
    private Binding<LocationSyncManager> locationSyncManagerBinding;
    private Binding<ContactUserManager> contactUserManagerBinding;
    private Binding<PermissionStateBroker> permissionStateBrokerBinding;
    /**
     * Binding for the injectable members of the presenter's superclass; only injectMembers uses
     * it, and it never constructs anything.
     */
    private Binding<ActivityLifecycleViewPresenter> presenterBaseBinding;

    public UserProfileScreen$Presenter$$InjectAdapter() {
        // The first key lets the graph provide a Presenter and the second lets it inject members
        // into an existing one; false means this binding is not a singleton, and get builds a
        // fresh Presenter on every call.
        super("com.velvivia.drivemode.home.ui.screen.UserProfileScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.UserProfileScreen$Presenter", false, Presenter.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Every lookup uses a fully qualified type key, names Presenter as the type that requires
        // it, and resolves classes through this adapter's own class loader.
        activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", Presenter.class, getClass().getClassLoader());
        feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", Presenter.class, getClass().getClassLoader());
        overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", Presenter.class, getClass().getClassLoader());
        analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", Presenter.class, getClass().getClassLoader());
        loginManagerBinding = (Binding<LoginManager>) linker.requestBinding("com.velvivia.drivemode.account.model.LoginManager", Presenter.class, getClass().getClassLoader());
        dmAccountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", Presenter.class, getClass().getClassLoader());
        earningsMilesBinding = (Binding<EarningsMiles>) linker.requestBinding("com.velvivia.drivemode.activation.model.EarningsMiles", Presenter.class, getClass().getClassLoader());
        branchManagerBinding = (Binding<BranchManager>) linker.requestBinding("com.velvivia.drivemode.referral.model.BranchManager", Presenter.class, getClass().getClassLoader());
        drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", Presenter.class, getClass().getClassLoader());
        tripHistoryManagerBinding = (Binding<TripHistoryManager>) linker.requestBinding("com.velvivia.drivemode.location.model.TripHistoryManager", Presenter.class, getClass().getClassLoader());
        locationSyncManagerBinding = (Binding<LocationSyncManager>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationSyncManager", Presenter.class, getClass().getClassLoader());
        contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", Presenter.class, getClass().getClassLoader());
        permissionStateBrokerBinding = (Binding<PermissionStateBroker>) linker.requestBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", Presenter.class, getClass().getClassLoader());
        // The members key injects fields declared on the superclass; the trailing flags let that
        // class have no injectable fields and mark the binding as a library binding, so it is not
        // reported as unused.
        presenterBaseBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", Presenter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public Presenter get() {
        // Arguments are read in the exact order of the Presenter constructor, so adding, removing
        // or reordering a constructor parameter means changing this call, attach and
        // getDependencies together.
        Presenter result = new Presenter(activityBinding.get(), feedbackManagerBinding.get(), overlayServiceFacadeBinding.get(), analyticsManagerBinding.get(), loginManagerBinding.get(), dmAccountManagerBinding.get(), earningsMilesBinding.get(), branchManagerBinding.get(), drivemodeConfigBinding.get(), tripHistoryManagerBinding.get(), locationSyncManagerBinding.get(), contactUserManagerBinding.get(), permissionStateBrokerBinding.get());
        // Members are injected only after construction, so superclass fields are not yet set while
        // the Presenter constructor runs.
        injectMembers(result);
        return result;
    }

    /**
     * Constructor dependencies go into the first set and the superclass members binding into the
     * second, matching how get and injectMembers use them; the linker checks the graph with both
     * sets.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(activityBinding);
        getBindings.add(feedbackManagerBinding);
        getBindings.add(overlayServiceFacadeBinding);
        getBindings.add(analyticsManagerBinding);
        getBindings.add(loginManagerBinding);
        getBindings.add(dmAccountManagerBinding);
        getBindings.add(earningsMilesBinding);
        getBindings.add(branchManagerBinding);
        getBindings.add(drivemodeConfigBinding);
        getBindings.add(tripHistoryManagerBinding);
        getBindings.add(locationSyncManagerBinding);
        getBindings.add(contactUserManagerBinding);
        getBindings.add(permissionStateBrokerBinding);
        injectMembersBindings.add(presenterBaseBinding);
    }

    @Override
    public void injectMembers(Presenter object) {
        // Presenter declares no injectable fields of its own, so member injection is only the
        // superclass binding.
        presenterBaseBinding.injectMembers(object);
    }

}
