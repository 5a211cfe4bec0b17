/*
 * Lets a Dagger 1 object graph build SettingHomeScreen.Presenter. attach asks the Linker for one
 * binding per constructor parameter plus a members binding for the ActivityLifecycleViewPresenter
 * supertype, and getDependencies reports them to the graph. get passes each constructor binding's
 * value to the presenter's constructor, then injectMembers hands the new object to the supertype
 * binding. attach must run before get or injectMembers, because until then every binding field is
 * null.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SettingHomeScreen.Presenter>} which constructs the presenter through
 * {@link SettingHomeScreen.Presenter#Presenter} and injects the members of its supertype.
 */
public final class SettingHomeScreen$Presenter$$InjectAdapter extends Binding<SettingHomeScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<DrivemodeConfig> configBinding;
  private Binding<ApplicationController> applicationControllerBinding;
  private Binding<ApplicationFacade> applicationFacadeBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<ContactUserManager> contactUserManagerBinding;
  private Binding<PermissionStateBroker> permissionStateBrokerBinding;
  private Binding<ActivityLifecycleViewPresenter> superPresenterBinding;

  public SettingHomeScreen$Presenter$$InjectAdapter() {
    // Registers under both the provide key and the members/ key; false marks the binding as not a
    // singleton, and each get builds a fresh presenter anyway.
    super("com.velvivia.drivemode.pref.ui.screen.SettingHomeScreen$Presenter", "members/com.velvivia.drivemode.pref.ui.screen.SettingHomeScreen$Presenter", false, SettingHomeScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the plain class name of a constructor parameter, so the graph must supply these
    // types; the presenter class is passed as the requester that is named if linking fails.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", SettingHomeScreen.Presenter.class, getClass().getClassLoader());
    configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", SettingHomeScreen.Presenter.class, getClass().getClassLoader());
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", SettingHomeScreen.Presenter.class, getClass().getClassLoader());
    applicationFacadeBinding = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", SettingHomeScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", SettingHomeScreen.Presenter.class, getClass().getClassLoader());
    contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", SettingHomeScreen.Presenter.class, getClass().getClassLoader());
    permissionStateBrokerBinding = (Binding<PermissionStateBroker>) linker.requestBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", SettingHomeScreen.Presenter.class, getClass().getClassLoader());
    // The members/ key asks only for field injection into the supertype; the trailing false and
    // true let a supertype with no injected fields link, treated as a library binding.
    superPresenterBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", SettingHomeScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the constructor bindings and the supertype members binding
   * to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go into getBindings because they are needed to create the presenter at
    // all.
    getBindings.add(activityBinding);
    getBindings.add(configBinding);
    getBindings.add(applicationControllerBinding);
    getBindings.add(applicationFacadeBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(contactUserManagerBinding);
    getBindings.add(permissionStateBrokerBinding);
    // The supertype binding goes into the members set because only injectMembers uses it, not
    // construction.
    injectMembersBindings.add(superPresenterBinding);
  }

  /**
   * Returns a new presenter with its members injected.
   */
  @Override
  public SettingHomeScreen.Presenter get() {
    // Argument order must match the @Inject constructor: activity, config, controller, facade,
    // analytics, contacts, then permission broker.
    SettingHomeScreen.Presenter result = new SettingHomeScreen.Presenter(activityBinding.get(), configBinding.get(), applicationControllerBinding.get(), applicationFacadeBinding.get(), analyticsManagerBinding.get(), contactUserManagerBinding.get(), permissionStateBrokerBinding.get());
    // Field injection runs after construction, so inside the constructor the supertype's injected
    // fields are still unset.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of the given instance through the supertype's binding.
   */
  @Override
  public void injectMembers(SettingHomeScreen.Presenter object) {
    // Presenter declares no @Inject fields of its own, so injecting it reduces to the supertype's
    // members.
    superPresenterBinding.injectMembers(object);
  }
}
