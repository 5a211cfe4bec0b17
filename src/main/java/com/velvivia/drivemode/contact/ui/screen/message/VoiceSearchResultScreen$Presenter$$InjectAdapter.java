/*
 * Builds VoiceSearchResultScreen.Presenter for Dagger 1. attach resolves one binding per
 * constructor parameter plus a member-injection binding for the ViewPresenter supertype.
 * getDependencies reports those bindings to the graph, and get constructs the presenter and then
 * injects its members. attach must run before get or injectMembers, because every binding field is
 * null until then.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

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
    // The false argument leaves the binding unscoped, so each get() builds a new Presenter.
    super("com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen$Presenter", false, VoiceSearchResultScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string must equal one that a module in the graph provides; Activity and the
    // managers are not in VoiceSearchResultScreen.Module, so they must come from a parent graph.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    contactUserRecommender = (Binding<ContactUserRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    contactUsers = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    menuPosition = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of ViewPresenter, not for constructing one.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", VoiceSearchResultScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activity);
    getBindings.add(contactUserRecommender);
    getBindings.add(feedbackManager);
    getBindings.add(analyticsManager);
    getBindings.add(contactUsers);
    getBindings.add(menuPosition);
    // The supertype goes into injectMembersBindings rather than getBindings because it is only
    // used to fill fields after construction.
    injectMembersBindings.add(supertype);
  }

  @Override
  public VoiceSearchResultScreen.Presenter get() {
    // The argument order must follow the @Inject constructor: activity, recommender, feedback
    // manager, analytics manager, contact list, then the qualified menu position, which is unboxed
    // to int.
    VoiceSearchResultScreen.Presenter result = new VoiceSearchResultScreen.Presenter(activity.get(), contactUserRecommender.get(), feedbackManager.get(), analyticsManager.get(), contactUsers.get(), menuPosition.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VoiceSearchResultScreen.Presenter object) {
    // Only the supertype's fields are injected, because the presenter's own fields are all set
    // through the constructor.
    supertype.injectMembers(object);
  }

}
