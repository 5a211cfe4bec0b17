/*
 * Builds VoiceSearchResultScreen.Presenter for Dagger's graph. attach resolves one binding per
 * constructor argument, plus a members binding for the ViewPresenter supertype. getDependencies
 * reports these bindings so the graph can check its links, and get constructs the Presenter from
 * their current values. attach must run before get or injectMembers, because both read the fields
 * it fills in. The binding is NOT_SINGLETON, so each get() returns a new Presenter.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen.Presenter;
import com.velvivia.drivemode.recommendation.model.ContactUserRecommender;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.ArrayList;
import java.util.Set;

import mortar.ViewPresenter;

/**
 * Dagger binding that creates a {@code VoiceSearchResultScreen.Presenter} and injects
 * the members of its {@code ViewPresenter} supertype.
 */
public final class VoiceSearchResultScreen$Presenter$$InjectAdapter extends Binding<Presenter> {
  private Binding<Activity> activity;
  private Binding<ContactUserRecommender> contactUserRecommender;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ArrayList<ContactUser>> contactUsers;
  private Binding<Integer> menuPosition;
  private Binding<ViewPresenter> supertype;

  public VoiceSearchResultScreen$Presenter$$InjectAdapter() {
    // The first key serves provision requests and the second serves members injection;
    // NOT_SINGLETON stops the graph from caching the result.
    super("com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen$Presenter", NOT_SINGLETON, Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", Presenter.class, getClass().getClassLoader());
    contactUserRecommender = (Binding<ContactUserRecommender>) linker.requestBinding("com.velvivia.drivemode.recommendation.model.ContactUserRecommender", Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", Presenter.class, getClass().getClassLoader());
    // The list key matches the one the module adapter contributes, so the screen's own list
    // reaches the constructor.
    contactUsers = (Binding<ArrayList<ContactUser>>) linker.requestBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", Presenter.class, getClass().getClassLoader());
    // This qualified key pairs with the module's getMenuPosition binding; an unqualified Integer
    // key would not match.
    menuPosition = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", Presenter.class, getClass().getClassLoader());
    // false does not require ViewPresenter to have injectable members, and true marks it as a
    // library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activity);
    getBindings.add(contactUserRecommender);
    getBindings.add(feedbackManager);
    getBindings.add(analyticsManager);
    getBindings.add(contactUsers);
    getBindings.add(menuPosition);
    // The supertype goes in the members set, not the provision set, because it only injects an
    // object that already exists.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new {@code Presenter} instance with its members injected.
   */
  @Override
  public Presenter get() {
    // Argument order must follow the Presenter constructor: activity, recommender, feedback,
    // analytics, contact list, then menu position. The Integer is unboxed to int here.
    Presenter result = new Presenter(activity.get(), contactUserRecommender.get(), feedbackManager.get(), analyticsManager.get(), contactUsers.get(), menuPosition.get());
    // Supertype fields are filled only after construction, so the constructor cannot rely on them.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members declared by {@code ViewPresenter} into the given
   * {@code Presenter} instance.
   */
  @Override
  public void injectMembers(Presenter object) {
    supertype.injectMembers(object);
  }
}
