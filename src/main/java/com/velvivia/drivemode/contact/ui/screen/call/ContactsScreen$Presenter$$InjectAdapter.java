/*
 * Builds ContactsScreen.Presenter for the injection graph. attach looks up one binding per
 * constructor argument plus two for member injection, getDependencies reports them to the graph,
 * and get creates the presenter from the constructor bindings and then fills its members. attach
 * must run before get or injectMembers, since every binding field stays null until then.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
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
 * A {@link dagger.internal.Binding} implementation which injects constructor parameters
 * and members into instances of {@link ContactsScreen.Presenter}.
 */
public final class ContactsScreen$Presenter$$InjectAdapter extends Binding<ContactsScreen.Presenter> {

  /**
   * Each field holds the graph's binding for one constructor argument, filled by attach; the
   * declaration order matches the argument order used in get.
   */
  private Binding<Activity> activity;
  private Binding<ContactLogManager> contactLogManager;
  private Binding<ContactUserRecommender> contactUserRecommender;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<ContactUserManager> contactUserManager;
  private Binding<RecentCallManager> recentCallManager;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<Provider<OverlayToast>> overlayToastProvider;
  private Binding<TutorialFlowHistory> tutorialFlowHistory;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ArrayList<ContactUser>> contactUsers;
  private Binding<Boolean> fromVoiceSearch;
  private Binding<Integer> menuPosition;
  private Binding<PackageManager> packageManager;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<PhoneAppManager> phoneAppManager;
  private Binding<PermissionStateBroker> permissionStateBroker;

  /**
   * These two serve member injection only: the context field and whatever the superclass injects.
   */
  private Binding<Context> context;
  private Binding<ActivityLifecycleViewPresenter> supertype;

  public ContactsScreen$Presenter$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix; false means
    // not singleton, so every get builds a new presenter.
    super("com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$Presenter", false, ContactsScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys for unqualified types are the plain class names; this adapter's class loader is passed
    // so the linker can load classes for these keys.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsScreen.Presenter.class, getClass().getClassLoader());
    contactLogManager = (Binding<ContactLogManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactLogManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    contactUserRecommender = (Binding<ContactUserRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", ContactsScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    contactUserManager = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    recentCallManager = (Binding<RecentCallManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.RecentCallManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ContactsScreen.Presenter.class, getClass().getClassLoader());
    // A Provider key asks for the provider itself, so the presenter can obtain a toast each time
    // it needs one instead of one fixed at construction.
    overlayToastProvider = (Binding<Provider<OverlayToast>>) linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", ContactsScreen.Presenter.class, getClass().getClassLoader());
    tutorialFlowHistory = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", ContactsScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    // These three keys match the ones the screen's module adapter registers; the qualified ones
    // carry the annotation name before the slash.
    contactUsers = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", ContactsScreen.Presenter.class, getClass().getClassLoader());
    fromVoiceSearch = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$ForFromVoiceSearch()/java.lang.Boolean", ContactsScreen.Presenter.class, getClass().getClassLoader());
    menuPosition = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$ForMenuPosition()/java.lang.Integer", ContactsScreen.Presenter.class, getClass().getClassLoader());
    packageManager = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", ContactsScreen.Presenter.class, getClass().getClassLoader());
    phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    permissionStateBroker = (Binding<PermissionStateBroker>) linker.requestBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", ContactsScreen.Presenter.class, getClass().getClassLoader());
    // Qualified with ForApplication, so this is the application context rather than the Activity
    // bound above.
    context = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", ContactsScreen.Presenter.class, getClass().getClassLoader());
    // The two extra arguments say injections are not required and the binding is a library one, so
    // a superclass with no injectable members of its own is still accepted.
    supertype = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", ContactsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go in the first set and member-injection ones in the second,
    // letting the graph check and link each before the presenter is built.
    getBindings.add(activity);
    getBindings.add(contactLogManager);
    getBindings.add(contactUserRecommender);
    getBindings.add(feedbackManager);
    getBindings.add(contactUserManager);
    getBindings.add(recentCallManager);
    getBindings.add(drivemodeConfig);
    getBindings.add(overlayToastProvider);
    getBindings.add(tutorialFlowHistory);
    getBindings.add(analyticsManager);
    getBindings.add(contactUsers);
    getBindings.add(fromVoiceSearch);
    getBindings.add(menuPosition);
    getBindings.add(packageManager);
    getBindings.add(overlayServiceFacade);
    getBindings.add(phoneAppManager);
    getBindings.add(permissionStateBroker);
    // Context is listed with the member bindings because it is a field, not a constructor
    // argument.
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactsScreen.Presenter get() {
    // Each binding is resolved in the order of the constructor parameters; the contact list, flag
    // and position come from the screen module, so they reflect the screen at the time the
    // presenter is built.
    ContactsScreen.Presenter result = new ContactsScreen.Presenter(activity.get(), contactLogManager.get(), contactUserRecommender.get(), feedbackManager.get(), contactUserManager.get(), recentCallManager.get(), drivemodeConfig.get(), overlayToastProvider.get(), tutorialFlowHistory.get(), analyticsManager.get(), contactUsers.get(), fromVoiceSearch.get(), menuPosition.get(), packageManager.get(), overlayServiceFacade.get(), phoneAppManager.get(), permissionStateBroker.get());
    // Member injection runs after construction, so the context field is still null inside the
    // constructor and can only be used from later callbacks.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactsScreen.Presenter object) {
    // The presenter's own field is set first, then the superclass members are injected through the
    // supertype binding.
    object.context = context.get();
    supertype.injectMembers(object);
  }

}
