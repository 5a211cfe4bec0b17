/*
 * Builds ContactsScreen.Presenter for the Dagger 1 graph. attach looks up thirteen dependency
 * bindings by string key; getDependencies reports them, split into constructor inputs and
 * member-injection inputs. get then constructs the presenter and injects its members. attach has
 * to run before get or injectMembers, because every binding field stays null until then.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.app.Activity;
import android.content.Context;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.phone.model.RecentCallManager;
import com.velvivia.drivemode.pref.model.DriveModeConfig;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.ArrayList;
import java.util.Set;

import mortar.ViewPresenter;

public final class ContactsScreen$Presenter$$InjectAdapter extends Binding<ContactsScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<ContactUserRecommender> recommender;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<ContactUserManager> contactUserManager;
  private Binding<RecentCallManager> recentCallManager;
  private Binding<DriveModeConfig> driveModeConfig;
  private Binding<TutorialFlowHistory> tutorialFlowHistory;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ArrayList<ContactUser>> contactUsers;
  private Binding<Boolean> fromVoiceSearch;
  private Binding<Integer> menuPosition;
  private Binding<Context> context;
  private Binding<ViewPresenter> supertype;

  public ContactsScreen$Presenter$$InjectAdapter() {
    // Provide key, members key, then false for "not a singleton", so every get() call builds a new
    // Presenter.
    super("com.velvivia.drivemode.contact.ui.screen.ContactsScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.ContactsScreen$Presenter", false, ContactsScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key strings have to equal the keys that some module registers; ContactsScreen.Presenter
    // is named as the class that requires each binding.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsScreen.Presenter.class, getClass().getClassLoader());
    recommender = (Binding<ContactUserRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", ContactsScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    contactUserManager = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    recentCallManager = (Binding<RecentCallManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.RecentCallManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    driveModeConfig = (Binding<DriveModeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DriveModeConfig", ContactsScreen.Presenter.class, getClass().getClassLoader());
    tutorialFlowHistory = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", ContactsScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ContactsScreen.Presenter.class, getClass().getClassLoader());
    // These three keys are identical to the ones ContactsScreen$Module$$ModuleAdapter contributes,
    // which links the screen's fields to the presenter's constructor.
    contactUsers = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", ContactsScreen.Presenter.class, getClass().getClassLoader());
    fromVoiceSearch = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.contact.ui.screen.ContactsScreen$ForFromVoiceSearch()/java.lang.Boolean", ContactsScreen.Presenter.class, getClass().getClassLoader());
    menuPosition = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.contact.ui.screen.ContactsScreen$ForMenuPosition()/java.lang.Integer", ContactsScreen.Presenter.class, getClass().getClassLoader());
    // The ForApplication qualifier in the key matches the annotation on the presenter's context
    // field, so it receives the application-level Context, not the Activity.
    context = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", ContactsScreen.Presenter.class, getClass().getClassLoader());
    // Requests the members binding of ViewPresenter so that injectMembers can also fill in the
    // superclass fields after the presenter's own field.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ContactsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The first eleven bindings are constructor arguments and are reported as get-dependencies.
    getBindings.add(activity);
    getBindings.add(recommender);
    getBindings.add(feedbackManager);
    getBindings.add(contactUserManager);
    getBindings.add(recentCallManager);
    getBindings.add(driveModeConfig);
    getBindings.add(tutorialFlowHistory);
    getBindings.add(analyticsManager);
    getBindings.add(contactUsers);
    getBindings.add(fromVoiceSearch);
    getBindings.add(menuPosition);
    // Context and the supertype are only needed for field injection after construction, so they go
    // into the second set.
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactsScreen.Presenter get() {
    // Arguments follow the Presenter constructor's parameter order; the Boolean and Integer are
    // unboxed into its boolean and int parameters.
    ContactsScreen.Presenter result = new ContactsScreen.Presenter(activity.get(), recommender.get(), feedbackManager.get(), contactUserManager.get(), recentCallManager.get(), driveModeConfig.get(), tutorialFlowHistory.get(), analyticsManager.get(), contactUsers.get(), fromVoiceSearch.get(), menuPosition.get());
    // Field injection runs only after the constructor returns, so context is still null while the
    // Presenter constructor executes.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactsScreen.Presenter object) {
    // Sets the presenter's own field first, then hands the object to the ViewPresenter members
    // binding for inherited fields.
    object.context = context.get();
    supertype.injectMembers(object);
  }
}
