/*
 * Lets a Dagger 1 object graph create DriveModeVersionManager by calling its constructor directly.
 * The linker first calls attach, which looks up one binding for each constructor dependency by its
 * key string. get then asks each of those fourteen bindings for a value and passes the values, in
 * constructor order, to a new DriveModeVersionManager. getDependencies reports the same fourteen
 * bindings so the graph can check its wiring, for example for cycles. The binding fields are the
 * only state, and all three methods share them, so attach must run before either of the others.
 */
package com.velvivia.drivemode;

import android.app.Application;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.app.model.ApplicationSyncManager;
import com.velvivia.drivemode.location.model.LocationSyncManager;
import com.velvivia.drivemode.message.model.PresetTextsManager;
import com.velvivia.drivemode.message.model.PresetTextsSyncManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.model.PreferenceSyncManager;
import com.velvivia.drivemode.reward.model.RewardMilesSyncManager;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} to create instances of DriveModeVersionManager.
 */
public final class DriveModeVersionManager$$InjectAdapter extends Binding<DriveModeVersionManager> {

    /**
     * Fourteen bindings, one for each DriveModeVersionManager constructor parameter; all stay null
     * until attach assigns them, and get and getDependencies read them as they are.
     */
    private Binding<Application> applicationBinding;
    private Binding<PresetTextsManager> presetTextsManagerBinding;
    private Binding<ApplicationRegistry> applicationRegistryBinding;
    private Binding<DrivemodeConfig> drivemodeConfigBinding;
    private Binding<TutorialFlowHistory> tutorialFlowHistoryBinding;
    private Binding<ApplicationFacade> applicationFacadeBinding;
    private Binding<SuggestionHistory> suggestionHistoryBinding;
    private Binding<DMAccountManager> accountManagerBinding;
    private Binding<PreferenceSyncManager> preferenceSyncManagerBinding;
    private Binding<ApplicationSyncManager> applicationSyncManagerBinding;
    private Binding<PresetTextsSyncManager> presetTextsSyncManagerBinding;
    private Binding<LocationSyncManager> locationSyncManagerBinding;
    private Binding<ApplicationController> applicationControllerBinding;
    private Binding<RewardMilesSyncManager> rewardMilesSyncManagerBinding;

    public DriveModeVersionManager$$InjectAdapter() {
        super("com.velvivia.drivemode.DriveModeVersionManager", "members/com.velvivia.drivemode.DriveModeVersionManager", true, DriveModeVersionManager.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key is a fully qualified type name with no qualifier, so it must match the key
        // under which some module or adapter provides that type. DriveModeVersionManager.class is
        // passed as the requester, and this adapter's class loader resolves the key. The unchecked
        // casts are why the method carries @SuppressWarnings.
        applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DriveModeVersionManager.class, getClass().getClassLoader());
        presetTextsManagerBinding = (Binding<PresetTextsManager>) linker.requestBinding("com.velvivia.drivemode.message.model.PresetTextsManager", DriveModeVersionManager.class, getClass().getClassLoader());
        applicationRegistryBinding = (Binding<ApplicationRegistry>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationRegistry", DriveModeVersionManager.class, getClass().getClassLoader());
        drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeVersionManager.class, getClass().getClassLoader());
        tutorialFlowHistoryBinding = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", DriveModeVersionManager.class, getClass().getClassLoader());
        applicationFacadeBinding = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", DriveModeVersionManager.class, getClass().getClassLoader());
        suggestionHistoryBinding = (Binding<SuggestionHistory>) linker.requestBinding("com.velvivia.drivemode.suggestion.model.SuggestionHistory", DriveModeVersionManager.class, getClass().getClassLoader());
        accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", DriveModeVersionManager.class, getClass().getClassLoader());
        preferenceSyncManagerBinding = (Binding<PreferenceSyncManager>) linker.requestBinding("com.velvivia.drivemode.pref.model.PreferenceSyncManager", DriveModeVersionManager.class, getClass().getClassLoader());
        applicationSyncManagerBinding = (Binding<ApplicationSyncManager>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationSyncManager", DriveModeVersionManager.class, getClass().getClassLoader());
        presetTextsSyncManagerBinding = (Binding<PresetTextsSyncManager>) linker.requestBinding("com.velvivia.drivemode.message.model.PresetTextsSyncManager", DriveModeVersionManager.class, getClass().getClassLoader());
        locationSyncManagerBinding = (Binding<LocationSyncManager>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationSyncManager", DriveModeVersionManager.class, getClass().getClassLoader());
        applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", DriveModeVersionManager.class, getClass().getClassLoader());
        rewardMilesSyncManagerBinding = (Binding<RewardMilesSyncManager>) linker.requestBinding("com.velvivia.drivemode.reward.model.RewardMilesSyncManager", DriveModeVersionManager.class, getClass().getClassLoader());
    }

    /**
     * Returns a newly created {@code DriveModeVersionManager}.
     */
    @Override
    public DriveModeVersionManager get() {
        // Calls get on every binding in exactly the order of the DriveModeVersionManager
        // constructor parameters, so any change to that parameter list must be mirrored here and
        // in attach. This method builds a new instance on every call and keeps no reference to it.
        DriveModeVersionManager result = new DriveModeVersionManager(applicationBinding.get(), presetTextsManagerBinding.get(), applicationRegistryBinding.get(), drivemodeConfigBinding.get(), tutorialFlowHistoryBinding.get(), applicationFacadeBinding.get(), suggestionHistoryBinding.get(), accountManagerBinding.get(), preferenceSyncManagerBinding.get(), applicationSyncManagerBinding.get(), presetTextsSyncManagerBinding.get(), locationSyncManagerBinding.get(), applicationControllerBinding.get(), rewardMilesSyncManagerBinding.get());
        return result;
    }

    /**
     * Used internally to obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only getBindings receives entries, because all fourteen dependencies arrive through the
        // constructor and DriveModeVersionManager has no injected fields; injectMembersBindings is
        // left untouched. This list must stay in step with attach, or the graph's checks would
        // miss a dependency.
        getBindings.add(applicationBinding);
        getBindings.add(presetTextsManagerBinding);
        getBindings.add(applicationRegistryBinding);
        getBindings.add(drivemodeConfigBinding);
        getBindings.add(tutorialFlowHistoryBinding);
        getBindings.add(applicationFacadeBinding);
        getBindings.add(suggestionHistoryBinding);
        getBindings.add(accountManagerBinding);
        getBindings.add(preferenceSyncManagerBinding);
        getBindings.add(applicationSyncManagerBinding);
        getBindings.add(presetTextsSyncManagerBinding);
        getBindings.add(locationSyncManagerBinding);
        getBindings.add(applicationControllerBinding);
        getBindings.add(rewardMilesSyncManagerBinding);
    }

}
