/*
 * A Dagger 1 binding that builds NotificationCenterItemManager by constructor injection. The
 * linker first calls attach, which looks up one binding per constructor parameter by its key
 * string. getDependencies then reports those fourteen bindings so the graph can be checked. get
 * asks each binding for its instance and passes the instances to the constructor in parameter
 * order. The binding fields are the only state; attach fills them, and the other two methods read
 * them.
 */
package com.velvivia.drivemode.dashboard.model;

import android.app.Application;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.model.RecentCallManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
import com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationCenterItemManager$$InjectAdapter extends Binding<NotificationCenterItemManager> {
  /**
   * Each binding field is null until attach assigns it. getDependencies and get read every field,
   * so both rely on attach having run first; get would throw a NullPointerException otherwise.
   */
  private Binding<Application> applicationBinding;
  private Binding<PhoneAppManager> phoneAppManagerBinding;
  private Binding<RecentCallManager> recentCallManagerBinding;
  private Binding<FrequencyDestinationRecommender> frequencyDestinationRecommenderBinding;
  private Binding<ContactUserRecommender> contactUserRecommenderBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<OverlayNotificationManager> overlayNotificationManagerBinding;
  private Binding<ApplicationController> applicationControllerBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<SharedLocationManager> sharedLocationManagerBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<PermissionStateBroker> permissionStateBrokerBinding;
  private Binding<SuggestionHistory> suggestionHistoryBinding;

  public NotificationCenterItemManager$$InjectAdapter() {
    // The first key is the provide key used by injection points and the second is the
    // members-injection key. false is Dagger's singleton flag, so this binding does not cache what
    // it builds. The class is the requiredBy object that linking errors name.
    super("com.velvivia.drivemode.dashboard.model.NotificationCenterItemManager", "members/com.velvivia.drivemode.dashboard.model.NotificationCenterItemManager", false, NotificationCenterItemManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of one constructor parameter, with no qualifier.
    // NotificationCenterItemManager is given as requiredBy so that an error about a missing
    // binding names it, and Dagger loads the keyed class through this adapter's class loader. The
    // casts are unchecked and rely on each key matching its field's type, so changing a parameter
    // type means changing both the key string and the field.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", NotificationCenterItemManager.class, getClass().getClassLoader());
    phoneAppManagerBinding = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", NotificationCenterItemManager.class, getClass().getClassLoader());
    recentCallManagerBinding = (Binding<RecentCallManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.RecentCallManager", NotificationCenterItemManager.class, getClass().getClassLoader());
    frequencyDestinationRecommenderBinding = (Binding<FrequencyDestinationRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender", NotificationCenterItemManager.class, getClass().getClassLoader());
    contactUserRecommenderBinding = (Binding<ContactUserRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", NotificationCenterItemManager.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NotificationCenterItemManager.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NotificationCenterItemManager.class, getClass().getClassLoader());
    overlayNotificationManagerBinding = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", NotificationCenterItemManager.class, getClass().getClassLoader());
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", NotificationCenterItemManager.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", NotificationCenterItemManager.class, getClass().getClassLoader());
    sharedLocationManagerBinding = (Binding<SharedLocationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.SharedLocationManager", NotificationCenterItemManager.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", NotificationCenterItemManager.class, getClass().getClassLoader());
    permissionStateBrokerBinding = (Binding<PermissionStateBroker>) linker.requestBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", NotificationCenterItemManager.class, getClass().getClassLoader());
    suggestionHistoryBinding = (Binding<SuggestionHistory>) linker.requestBinding("com.velvivia.drivemode.suggestion.model.SuggestionHistory", NotificationCenterItemManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
    getBindings.add(phoneAppManagerBinding);
    getBindings.add(recentCallManagerBinding);
    getBindings.add(frequencyDestinationRecommenderBinding);
    getBindings.add(contactUserRecommenderBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(overlayNotificationManagerBinding);
    getBindings.add(applicationControllerBinding);
    getBindings.add(overlayServiceFacadeBinding);
    getBindings.add(sharedLocationManagerBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(permissionStateBrokerBinding);
    getBindings.add(suggestionHistoryBinding);
  }

  @Override
  public NotificationCenterItemManager get() {
    // Builds a new manager on every call from each binding's current instance. The arguments must
    // follow the constructor's parameter order exactly.
    return new NotificationCenterItemManager(applicationBinding.get(), phoneAppManagerBinding.get(), recentCallManagerBinding.get(), frequencyDestinationRecommenderBinding.get(), contactUserRecommenderBinding.get(), feedbackManagerBinding.get(), analyticsManagerBinding.get(), overlayNotificationManagerBinding.get(), applicationControllerBinding.get(), overlayServiceFacadeBinding.get(), sharedLocationManagerBinding.get(), drivemodeConfigBinding.get(), permissionStateBrokerBinding.get(), suggestionHistoryBinding.get());
  }
}
