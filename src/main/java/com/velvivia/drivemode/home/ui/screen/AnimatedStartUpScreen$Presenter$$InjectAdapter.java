/*
 * Builds and injects AnimatedStartUpScreen.Presenter for Dagger 1 without reflection. The linker
 * first calls attach, which looks up eight constructor dependencies by type key and one members
 * injector for the ActivityLifecycleViewPresenter superclass. getDependencies then reports those
 * bindings to the graph, split into provided values and member injectors. Only after attaching can
 * get construct the presenter from the eight values and pass it to injectMembers, since the
 * binding fields stay null until attach runs.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation which allows {@link AnimatedStartUpScreen.Presenter} to be created and injected.
 * This implementation simply injects the fields of the given instance.
 *
 * @see AnimatedStartUpScreen.Presenter
 */
public final class AnimatedStartUpScreen$Presenter$$InjectAdapter extends Binding<AnimatedStartUpScreen.Presenter> {
    /**
     * Each binding field is filled by attach and read by get or injectMembers; calling those
     * before attach would dereference null.
     */
    private Binding<Activity> activityBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    private Binding<DMAccountManager> accountManagerBinding;
    private Binding<ContactUserManager> contactUserManagerBinding;
    private Binding<DrivemodeConfig> drivemodeConfigBinding;
    private Binding<OverlayPermissionRequestPopupPresenter> overlayPopupPresenterBinding;
    private Binding<BranchManager> branchManagerBinding;
    private Binding<ContactLogManager> contactLogManagerBinding;
    private Binding<ActivityLifecycleViewPresenter> lifecycleViewPresenterBinding;
    
    /**
     * The provide key is the binary class name with its $ separator, and the members key adds the
     * members/ prefix that the member lookup in attach also uses.
     */
    public AnimatedStartUpScreen$Presenter$$InjectAdapter() {
        super("com.velvivia.drivemode.home.ui.screen.AnimatedStartUpScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.AnimatedStartUpScreen$Presenter", false, AnimatedStartUpScreen.Presenter.class);
    }
    
    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Every constructor dependency is looked up by its fully qualified type name, with the
        // Presenter class passed as the requester.
        activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", AnimatedStartUpScreen.Presenter.class, getClass().getClassLoader());
        analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", AnimatedStartUpScreen.Presenter.class, getClass().getClassLoader());
        accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", AnimatedStartUpScreen.Presenter.class, getClass().getClassLoader());
        contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", AnimatedStartUpScreen.Presenter.class, getClass().getClassLoader());
        drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", AnimatedStartUpScreen.Presenter.class, getClass().getClassLoader());
        overlayPopupPresenterBinding = (Binding<OverlayPermissionRequestPopupPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.OverlayPermissionRequestPopupPresenter", AnimatedStartUpScreen.Presenter.class, getClass().getClassLoader());
        branchManagerBinding = (Binding<BranchManager>) linker.requestBinding("com.velvivia.drivemode.referral.model.BranchManager", AnimatedStartUpScreen.Presenter.class, getClass().getClassLoader());
        contactLogManagerBinding = (Binding<ContactLogManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactLogManager", AnimatedStartUpScreen.Presenter.class, getClass().getClassLoader());
        // The members/ key asks for the superclass's field injector rather than a provider of
        // instances, and uses the longer requestBinding form with two extra flags.
        lifecycleViewPresenterBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", AnimatedStartUpScreen.Presenter.class, getClass().getClassLoader(), false, true);
    }
    
    /**
     * Used internally to retrieve all dependencies that this Binding requires.
     */
    @Override
    @SuppressWarnings({"unchecked","rawtypes"})
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor values go into getBindings because get calls each of their get methods.
        getBindings.add(activityBinding);
        getBindings.add(analyticsManagerBinding);
        getBindings.add(accountManagerBinding);
        getBindings.add(contactUserManagerBinding);
        getBindings.add(drivemodeConfigBinding);
        getBindings.add(overlayPopupPresenterBinding);
        getBindings.add(branchManagerBinding);
        getBindings.add(contactLogManagerBinding);
        // The superclass injector goes into injectMembersBindings because it only fills fields of
        // an existing presenter.
        injectMembersBindings.add(lifecycleViewPresenterBinding);
    }

    /**
     * Returns a newly-created {@link AnimatedStartUpScreen.Presenter} according
     * to the constructor belonging to this {@link Binding}.
     */
    @Override
    public AnimatedStartUpScreen.Presenter get() {
        // Arguments follow the constructor's parameter order: activity, analytics, account,
        // contact users, config, overlay popup, branch manager, contact logs. A new presenter is
        // built on every call.
        AnimatedStartUpScreen.Presenter result = new AnimatedStartUpScreen.Presenter(activityBinding.get(), analyticsManagerBinding.get(), accountManagerBinding.get(), contactUserManagerBinding.get(), drivemodeConfigBinding.get(), overlayPopupPresenterBinding.get(), branchManagerBinding.get(), contactLogManagerBinding.get());
        injectMembers(result);
        return result;
    }
    
    /**
     * Injects any {@code @Inject} annotated fields in the given instance, as well as any supertypes.
     */
    @Override
    public void injectMembers(AnimatedStartUpScreen.Presenter object) {
        // Presenter declares no injected fields of its own, so only the superclass's members are
        // filled.
        lifecycleViewPresenterBinding.injectMembers(object);
    }
}
