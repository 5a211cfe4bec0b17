/*
 * Lets Dagger build LoginScreen.Presenter and fill its inherited fields. Linking comes first:
 * attach asks the linker for one binding per constructor argument, plus a members binding for
 * ActivityLifecycleViewPresenter, and keeps each in a field. getDependencies then reports the ten
 * constructor bindings as values to fetch and the supertype binding as one used for member
 * injection. get reads every stored binding, passes the values to the constructor and runs
 * injectMembers on the new object, which hands it to the supertype binding. Both get and
 * injectMembers read fields that only attach sets, so attach must run before either.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationSyncManager;
import com.velvivia.drivemode.app.model.FirstDestinationSync;
import com.velvivia.drivemode.commons.presentor.mortar.android.ActivityLifecycleViewPresenter;
import com.velvivia.drivemode.data.prefs.BooleanPreference;
import com.velvivia.drivemode.location.model.DestinationSyncManager;
import com.velvivia.drivemode.message.model.PresetTextsSyncManager;
import com.velvivia.drivemode.pref.model.PreferenceSyncManager;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LoginScreen.Presenter>} "implementation" that handles injection of
 * annotated members and the superclass's members.
 */
public final class LoginScreen$Presenter$$InjectAdapter extends Binding<LoginScreen.Presenter> implements Provider<LoginScreen.Presenter>, MembersInjector<LoginScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<DMAccountManager> accountManager;
  private Binding<DestinationSyncManager> destinationSyncManager;
  private Binding<FirstDestinationSync> firstDestinationSync;
  private Binding<TutorialFlowHistory> tutorialFlowHistory;
  private Binding<PreferenceSyncManager> preferenceSyncManager;
  private Binding<ApplicationSyncManager> applicationSyncManager;
  private Binding<PresetTextsSyncManager> presetTextsSyncManager;
  private Binding<BooleanPreference> skippedSignUp;
  /**
   * Binding that fills the fields declared in ActivityLifecycleViewPresenter; Presenter-level
   * field injection goes through this alone.
   */
  private Binding<ActivityLifecycleViewPresenter> supertype;

  public LoginScreen$Presenter$$InjectAdapter() {
    // The first key serves provision and the second member injection; NOT_SINGLETON makes every
    // get build a fresh Presenter.
    super("com.velvivia.drivemode.home.ui.screen.LoginScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.LoginScreen$Presenter", NOT_SINGLETON, LoginScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names; each request names LoginScreen.Presenter as the
    // requiring class and loads the type through this adapter's class loader.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", LoginScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", LoginScreen.Presenter.class, getClass().getClassLoader());
    accountManager = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", LoginScreen.Presenter.class, getClass().getClassLoader());
    destinationSyncManager = (Binding<DestinationSyncManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationSyncManager", LoginScreen.Presenter.class, getClass().getClassLoader());
    firstDestinationSync = (Binding<FirstDestinationSync>) linker.requestBinding("com.velvivia.drivemode.app.model.FirstDestinationSync", LoginScreen.Presenter.class, getClass().getClassLoader());
    tutorialFlowHistory = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", LoginScreen.Presenter.class, getClass().getClassLoader());
    preferenceSyncManager = (Binding<PreferenceSyncManager>) linker.requestBinding("com.velvivia.drivemode.pref.model.PreferenceSyncManager", LoginScreen.Presenter.class, getClass().getClassLoader());
    applicationSyncManager = (Binding<ApplicationSyncManager>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationSyncManager", LoginScreen.Presenter.class, getClass().getClassLoader());
    presetTextsSyncManager = (Binding<PresetTextsSyncManager>) linker.requestBinding("com.velvivia.drivemode.message.model.PresetTextsSyncManager", LoginScreen.Presenter.class, getClass().getClassLoader());
    // The qualifier prefix makes this key match only a BooleanPreference bound with
    // @SkippedSignUp, never an unqualified one.
    skippedSignUp = (Binding<BooleanPreference>) linker.requestBinding("@com.velvivia.drivemode.data.SkippedSignUp()/com.velvivia.drivemode.data.prefs.BooleanPreference", LoginScreen.Presenter.class, getClass().getClassLoader());
    // The members/ prefix asks for field injection rather than construction, and the false flag
    // allows the superclass to declare no injected members at all.
    supertype = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.velvivia.drivemode.commons.presentor.mortar.android.ActivityLifecycleViewPresenter", LoginScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings because their values are fetched; the supertype
    // goes into injectMembersBindings because only its member injection is used.
    getBindings.add(activity);
    getBindings.add(analyticsManager);
    getBindings.add(accountManager);
    getBindings.add(destinationSyncManager);
    getBindings.add(firstDestinationSync);
    getBindings.add(tutorialFlowHistory);
    getBindings.add(preferenceSyncManager);
    getBindings.add(applicationSyncManager);
    getBindings.add(presetTextsSyncManager);
    getBindings.add(skippedSignUp);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginScreen.Presenter get() {
    // Arguments follow the constructor's parameter order, so any change to that constructor must
    // be matched in this call.
    LoginScreen.Presenter result = new LoginScreen.Presenter(activity.get(), analyticsManager.get(), accountManager.get(), destinationSyncManager.get(), firstDestinationSync.get(), tutorialFlowHistory.get(), preferenceSyncManager.get(), applicationSyncManager.get(), presetTextsSyncManager.get(), skippedSignUp.get());
    // Field injection runs after construction, so superclass members are set before the presenter
    // is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so member injection is just the
    // superclass's.
    supertype.injectMembers(object);
  }

}
