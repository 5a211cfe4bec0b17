/*
 * Builds VoiceSearchResultScreen.Presenter instances for Dagger's graph. attach must run first: it
 * resolves one binding per constructor parameter by key, plus a members binding for the
 * ViewPresenter base type, and stores them in fields that stay null until then. get pulls a value
 * from each of the six bindings in constructor order, calls the constructor, and then applies
 * member injection through the base-type binding. getDependencies reports the same bindings so the
 * graph can link them.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.ArrayList;
import java.util.Set;

import mortar.ViewPresenter;

public final class VoiceSearchResultScreen$Presenter$$InjectAdapter extends Binding<VoiceSearchResultScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<ContactUserRecommender> contactUserRecommender;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ArrayList<ContactUser>> contactUsers;
  private Binding<Integer> menuPosition;
  private Binding<ViewPresenter> supertype;

  public VoiceSearchResultScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen$Presenter", false, VoiceSearchResultScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request passes the key, the class that needs the binding, and the class loader used to
    // find it.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    contactUserRecommender = (Binding<ContactUserRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    // These two keys are the ones the screen module registers, so the list and the qualified menu
    // position come from the current screen object.
    contactUsers = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    menuPosition = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    // The members/ key asks only for injecting fields declared by ViewPresenter, not for
    // constructing one.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public VoiceSearchResultScreen.Presenter get() {
    // Argument order must match the Presenter constructor: Activity, recommender, feedback
    // manager, analytics manager, contact list, then menu position.
    VoiceSearchResultScreen.Presenter result = new VoiceSearchResultScreen.Presenter(activity.get(), contactUserRecommender.get(), feedbackManager.get(), analyticsManager.get(), contactUsers.get(), menuPosition.get());
    // Member injection runs after the constructor returns, so base-type members are not yet set
    // while the constructor body runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go in the first set and the base-type members binding goes in the
    // second, mirroring how get and injectMembers use them.
    getBindings.add(activity);
    getBindings.add(contactUserRecommender);
    getBindings.add(feedbackManager);
    getBindings.add(analyticsManager);
    getBindings.add(contactUsers);
    getBindings.add(menuPosition);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(VoiceSearchResultScreen.Presenter object) {
    // Delegates entirely to the base-type binding, because Presenter declares no injected fields
    // of its own.
    supertype.injectMembers(object);
  }

}
