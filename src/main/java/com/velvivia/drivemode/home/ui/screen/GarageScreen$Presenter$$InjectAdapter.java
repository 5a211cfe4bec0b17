/*
 * Supplies GarageScreen.Presenter to a Dagger 1 graph through constructor injection. attach has to
 * run before get. It requests one binding for each of the nine constructor arguments, plus a
 * members-injection binding for the ActivityLifecycleViewPresenter superclass. getDependencies
 * splits these into the nine get-time dependencies and the one members-injection dependency. get
 * resolves every argument in the constructor's parameter order, builds the presenter, and then
 * injects the superclass's fields.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.LoginManager;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.location.model.LocationSyncManager;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.point.model.PointManager;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider}-binding for {@code GarageScreen$Presenter}.
 *
 * @see GarageScreen.Presenter
 */
public final class GarageScreen$Presenter$$InjectAdapter extends Binding<GarageScreen.Presenter> {
  /**
   * Every binding field stays null until attach runs, and get and injectMembers dereference them
   * without checks.
   */
  private Binding<Activity> activityBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<LoginManager> loginManagerBinding;
  private Binding<DMAccountManager> accountManagerBinding;
  private Binding<LocationSyncManager> locationSyncManagerBinding;
  private Binding<ContactUserManager> contactUserManagerBinding;
  private Binding<PermissionStateBroker> permissionStateBrokerBinding;
  private Binding<TutorialFlowHistory> tutorialFlowHistoryBinding;
  private Binding<PointManager> pointManagerBinding;
  /**
   * Not a constructor argument. It only injects the superclass's fields into a presenter that has
   * already been built.
   */
  private Binding<ActivityLifecycleViewPresenter> viewPresenterBinding;

  public GarageScreen$Presenter$$InjectAdapter() {
    // Provider key first, members-injection key second. false means not a singleton, and get
    // creates a new presenter on every call.
    super("com.velvivia.drivemode.home.ui.screen.GarageScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.GarageScreen$Presenter", false, GarageScreen.Presenter.class);
  }

  @Override
  public GarageScreen.Presenter get() {
    // Arguments follow the constructor's parameter order. Because each binding has a distinct
    // type, placing one in the wrong position fails to compile.
    GarageScreen.Presenter result = new GarageScreen.Presenter(activityBinding.get(), analyticsManagerBinding.get(), loginManagerBinding.get(), accountManagerBinding.get(), locationSyncManagerBinding.get(), contactUserManagerBinding.get(), permissionStateBrokerBinding.get(), tutorialFlowHistoryBinding.get(), pointManagerBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void attach(Linker linker) {
    // Each key is a fully qualified type name. Linking fails if no module in the graph provides
    // it, which includes the Activity that the presenter later casts to GarageActivity.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", GarageScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", GarageScreen.Presenter.class, getClass().getClassLoader());
    loginManagerBinding = (Binding<LoginManager>) linker.requestBinding("com.velvivia.drivemode.account.model.LoginManager", GarageScreen.Presenter.class, getClass().getClassLoader());
    accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", GarageScreen.Presenter.class, getClass().getClassLoader());
    locationSyncManagerBinding = (Binding<LocationSyncManager>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationSyncManager", GarageScreen.Presenter.class, getClass().getClassLoader());
    contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", GarageScreen.Presenter.class, getClass().getClassLoader());
    permissionStateBrokerBinding = (Binding<PermissionStateBroker>) linker.requestBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", GarageScreen.Presenter.class, getClass().getClassLoader());
    tutorialFlowHistoryBinding = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", GarageScreen.Presenter.class, getClass().getClassLoader());
    pointManagerBinding = (Binding<PointManager>) linker.requestBinding("com.velvivia.drivemode.point.model.PointManager", GarageScreen.Presenter.class, getClass().getClassLoader());
    // The members/ prefix requests field injection only, for whatever the superclass declares. It
    // is not used to construct anything.
    viewPresenterBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", GarageScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Get-time dependencies must be linked before get is called. The members-injection dependency
    // is needed only before injectMembers.
    getBindings.add(activityBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(loginManagerBinding);
    getBindings.add(accountManagerBinding);
    getBindings.add(locationSyncManagerBinding);
    getBindings.add(contactUserManagerBinding);
    getBindings.add(permissionStateBrokerBinding);
    getBindings.add(tutorialFlowHistoryBinding);
    getBindings.add(pointManagerBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public void injectMembers(GarageScreen.Presenter object) {
    // Only superclass fields are injected here, because all of the presenter's own dependencies
    // arrive through the constructor.
    viewPresenterBinding.injectMembers(object);
  }

}
