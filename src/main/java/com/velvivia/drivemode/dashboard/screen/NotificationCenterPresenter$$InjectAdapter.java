/*
 * Builds NotificationCenterPresenter instances for Dagger's runtime linker. attach must run first:
 * it asks the Linker for one binding per constructor argument, looked up by fully qualified type
 * name, plus a members binding for the ActivityLifecycleViewPresenter supertype. get then reads a
 * value from each constructor binding, calls the presenter constructor and hands the new object to
 * the supertype members binding, which fills inherited injected fields. getDependencies reports
 * the same bindings back to the linker, split into those used for construction and the one used
 * for member injection.
 */
package com.velvivia.drivemode.dashboard.screen;

import android.app.Activity;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.dashboard.model.NotificationCenterItemManager;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.model.RecentCallManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationCenterPresenter$$InjectAdapter extends Binding<NotificationCenterPresenter> {
  /**
   * Every binding field stays null until attach runs, so calling get or injectMembers before
   * attach fails on the first dereference.
   */
  private Binding<Activity> activityBinding;
  private Binding<NotificationCenterItemManager> itemManagerBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<SharedLocationManager> sharedLocationManagerBinding;
  private Binding<OverlayNotificationManager> overlayNotificationManagerBinding;
  private Binding<PhoneAppManager> phoneAppManagerBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<RecentCallManager> recentCallManagerBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<ApplicationController> applicationControllerBinding;
  private Binding<PermissionStateBroker> permissionStateBrokerBinding;
  private Binding<ContactUserManager> contactUserManagerBinding;
  private Binding<RemoteConfigs> remoteConfigsBinding;
  /**
   * Used only for member injection of fields declared on the supertype; the presenter's own
   * dependencies all arrive through its constructor.
   */
  private Binding<ActivityLifecycleViewPresenter> lifecycleViewPresenterBinding;

  public NotificationCenterPresenter$$InjectAdapter() {
    // Registers the provide key (the class name) and the members key (the class name with the
    // members/ prefix). The false argument marks the binding as not a singleton, so each get
    // builds a new presenter. The class is passed as the object that required the binding.
    super("com.velvivia.drivemode.dashboard.screen.NotificationCenterPresenter", "members/com.velvivia.drivemode.dashboard.screen.NotificationCenterPresenter", false, NotificationCenterPresenter.class);
  }

  public NotificationCenterPresenter createPresenter() {
    // Each binding's get is evaluated left to right, in the order of the presenter constructor's
    // parameters. The members binding is not read here; it is applied only after construction.
    NotificationCenterPresenter result =  new NotificationCenterPresenter(activityBinding.get(), itemManagerBinding.get(), drivemodeConfigBinding.get(), sharedLocationManagerBinding.get(), overlayNotificationManagerBinding.get(), phoneAppManagerBinding.get(), feedbackManagerBinding.get(), analyticsManagerBinding.get(), recentCallManagerBinding.get(), overlayServiceFacadeBinding.get(), applicationControllerBinding.get(), permissionStateBrokerBinding.get(), contactUserManagerBinding.get(), remoteConfigsBinding.get());
    // Member injection runs after the constructor returns, so supertype fields are still unset
    // while the constructor body runs.
    injectPresenter(result);
    return result;
  }

  public void injectPresenter(NotificationCenterPresenter t) {
    lifecycleViewPresenterBinding.injectMembers(t);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every request names NotificationCenterPresenter as the requiring class, so a missing binding
    // is reported against it.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", NotificationCenterPresenter.class, getClass().getClassLoader());
    itemManagerBinding = (Binding<NotificationCenterItemManager>) linker.requestBinding("com.velvivia.drivemode.dashboard.model.NotificationCenterItemManager", NotificationCenterPresenter.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", NotificationCenterPresenter.class, getClass().getClassLoader());
    sharedLocationManagerBinding = (Binding<SharedLocationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.SharedLocationManager", NotificationCenterPresenter.class, getClass().getClassLoader());
    overlayNotificationManagerBinding = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", NotificationCenterPresenter.class, getClass().getClassLoader());
    phoneAppManagerBinding = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", NotificationCenterPresenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NotificationCenterPresenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NotificationCenterPresenter.class, getClass().getClassLoader());
    recentCallManagerBinding = (Binding<RecentCallManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.RecentCallManager", NotificationCenterPresenter.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", NotificationCenterPresenter.class, getClass().getClassLoader());
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", NotificationCenterPresenter.class, getClass().getClassLoader());
    permissionStateBrokerBinding = (Binding<PermissionStateBroker>) linker.requestBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", NotificationCenterPresenter.class, getClass().getClassLoader());
    contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", NotificationCenterPresenter.class, getClass().getClassLoader());
    remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", NotificationCenterPresenter.class, getClass().getClassLoader());
    // The members/ key asks for a binding that only injects the supertype's fields rather than one
    // that constructs it. The trailing false and true are the mustHaveInjections and library flags
    // of Linker.requestBinding, so a supertype with no injectable fields is not an error.
    lifecycleViewPresenterBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", NotificationCenterPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public NotificationCenterPresenter get() {
    // Nothing is cached here: each call returns a freshly constructed and member-injected
    // presenter.
    return createPresenter();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The fourteen constructor dependencies go into getBindings because get needs all of them to
    // build an instance.
    getBindings.add(activityBinding);
    getBindings.add(itemManagerBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(sharedLocationManagerBinding);
    getBindings.add(overlayNotificationManagerBinding);
    getBindings.add(phoneAppManagerBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(recentCallManagerBinding);
    getBindings.add(overlayServiceFacadeBinding);
    getBindings.add(applicationControllerBinding);
    getBindings.add(permissionStateBrokerBinding);
    getBindings.add(contactUserManagerBinding);
    getBindings.add(remoteConfigsBinding);
    // The supertype members binding is listed separately because only injectMembers uses it, not
    // construction.
    injectMembersBindings.add(lifecycleViewPresenterBinding);
  }

  @Override
  public void injectMembers(NotificationCenterPresenter object) {
    // For a presenter that already exists, only the supertype's fields are injected;
    // constructor-supplied fields are left as they are.
    injectPresenter(object);
  }
}
