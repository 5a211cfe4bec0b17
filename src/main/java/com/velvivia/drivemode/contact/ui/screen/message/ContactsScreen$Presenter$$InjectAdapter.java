/*
 * Builds the contacts screen presenter for the injection graph and fills its injected members. The
 * linker first calls attach, which looks up one binding per dependency. getDependencies reports
 * those bindings, split into constructor inputs and member-injection inputs, and get uses them to
 * construct the presenter and then run injectMembers. attach must run before get or injectMembers,
 * because until then every binding field is null.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import android.app.Activity;
import android.content.Context;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.message.model.MessageContactManager;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.phone.model.RecentCallManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.ArrayList;
import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} that creates {@link ContactsScreen.Presenter} and injects its members.
 */
public final class ContactsScreen$Presenter$$InjectAdapter extends Binding<ContactsScreen.Presenter> {
  /**
   * Fifteen of these fields feed the presenter constructor in declaration order. contextBinding
   * and lifecycleViewPresenterBinding serve member injection only.
   */
  private Binding<Activity> activityBinding;
  private Binding<ContactLogManager> contactLogManagerBinding;
  private Binding<MessageContactManager> messageContactManagerBinding;
  private Binding<ContactUserRecommender> contactUserRecommenderBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<ContactUserManager> contactUserManagerBinding;
  private Binding<RecentCallManager> recentCallManagerBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<Provider<OverlayToast>> overlayToastProviderBinding;
  private Binding<TutorialFlowHistory> tutorialFlowHistoryBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<PermissionStateBroker> permissionStateBrokerBinding;
  private Binding<ArrayList<ContactUser>> contactUsersBinding;
  private Binding<Boolean> fromVoiceSearchBinding;
  private Binding<Integer> menuPositionBinding;
  private Binding<Context> contextBinding;
  private Binding<ActivityLifecycleViewPresenter> lifecycleViewPresenterBinding;

  public ContactsScreen$Presenter$$InjectAdapter() {
    // Passes the key the presenter is provided under and its members/ key. The false marks the
    // binding as not a singleton, so each get() builds a new presenter.
    super("com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$Presenter", false, ContactsScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Every request names the presenter class as the requester and uses this adapter's class
    // loader. Keys are plain class names except where a qualifier or a generic type is part of the
    // key.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsScreen.Presenter.class, getClass().getClassLoader());
    contactLogManagerBinding = (Binding<ContactLogManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactLogManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    messageContactManagerBinding = (Binding<MessageContactManager>) linker.requestBinding("com.velvivia.drivemode.message.model.MessageContactManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    contactUserRecommenderBinding = (Binding<ContactUserRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", ContactsScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    recentCallManagerBinding = (Binding<RecentCallManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.RecentCallManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ContactsScreen.Presenter.class, getClass().getClassLoader());
    overlayToastProviderBinding = (Binding<Provider<OverlayToast>>) linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", ContactsScreen.Presenter.class, getClass().getClassLoader());
    tutorialFlowHistoryBinding = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", ContactsScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    permissionStateBrokerBinding = (Binding<PermissionStateBroker>) linker.requestBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", ContactsScreen.Presenter.class, getClass().getClassLoader());
    // These three keys are the ones the screen's module adapter contributes, so the list, the
    // voice-search flag and the menu position come from the current screen instance.
    contactUsersBinding = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", ContactsScreen.Presenter.class, getClass().getClassLoader());
    fromVoiceSearchBinding = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$ForFromVoiceSearch()/java.lang.Boolean", ContactsScreen.Presenter.class, getClass().getClassLoader());
    menuPositionBinding = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$ForMenuPosition()/java.lang.Integer", ContactsScreen.Presenter.class, getClass().getClassLoader());
    // The ForApplication qualifier in the key matches the annotation on the presenter's context
    // field, so the application context is injected here, not the activity bound above.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", ContactsScreen.Presenter.class, getClass().getClassLoader());
    // Requests the members binding of the superclass so the fields it declares can be filled. The
    // two extra flags let that binding exist even if the superclass has nothing to inject, and
    // mark it as library code.
    lifecycleViewPresenterBinding = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", ContactsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds all the dependencies of this binding to a given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go into getBindings in the same order they are passed in get.
    getBindings.add(activityBinding);
    getBindings.add(contactLogManagerBinding);
    getBindings.add(messageContactManagerBinding);
    getBindings.add(contactUserRecommenderBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(contactUserManagerBinding);
    getBindings.add(recentCallManagerBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(overlayToastProviderBinding);
    getBindings.add(tutorialFlowHistoryBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(permissionStateBrokerBinding);
    getBindings.add(contactUsersBinding);
    getBindings.add(fromVoiceSearchBinding);
    getBindings.add(menuPositionBinding);
    // Only the field binding and the superclass members binding count as members-injection
    // dependencies.
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(lifecycleViewPresenterBinding);
  }

  @Override
  public ContactsScreen.Presenter get() {
    // Argument order must follow the presenter constructor's parameter list exactly. If the
    // constructor's parameters are reordered, this call must be reordered to match.
    ContactsScreen.Presenter result = new ContactsScreen.Presenter(activityBinding.get(), contactLogManagerBinding.get(), messageContactManagerBinding.get(), contactUserRecommenderBinding.get(), feedbackManagerBinding.get(), contactUserManagerBinding.get(), recentCallManagerBinding.get(), drivemodeConfigBinding.get(), overlayToastProviderBinding.get(), tutorialFlowHistoryBinding.get(), analyticsManagerBinding.get(), permissionStateBrokerBinding.get(), contactUsersBinding.get(), fromVoiceSearchBinding.get(), menuPositionBinding.get());
    // Members are injected after construction, so the presenter's context field is still null
    // while its constructor body runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactsScreen.Presenter object) {
    object.context = contextBinding.get();
    // Sets the presenter's own field first, then lets the superclass binding inject the fields it
    // declares.
    lifecycleViewPresenterBinding.injectMembers(object);
  }
}
