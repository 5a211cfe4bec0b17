/*
 * Supplies the six injected fields of an existing PlayerView through Dagger 1's runtime binding
 * protocol. The Linker first calls attach, which looks up one binding per dependency by its string
 * key and stores them in the fields. getDependencies then reports those bindings so the graph can
 * link and validate them. injectMembers fills the view's fields from each binding's get(). attach
 * must run before injection, because the binding fields stay null until then and injectFields
 * would throw a NullPointerException.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.music2.ui.screen.PlayerScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerView$$InjectAdapter extends Binding<PlayerView> {
  /**
   * Each of these stays null until attach runs; injectFields dereferences all six without
   * checking.
   */
  private Binding<PlayerScreen.Presenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<Handler> handlerBinding;
  private Binding<DrivemodeConfig> configBinding;
  private Binding<Picasso> picassoBinding;

  public PlayerView$$InjectAdapter() {
    // The provide key is null and only a members key is given, so this binding only fills fields
    // of an instance that already exists and never constructs one. The false marks it as not a
    // singleton, and PlayerView.class is recorded as the class that required it.
    super(null, "members/com.velvivia.drivemode.music2.ui.view.PlayerView", false, PlayerView.class);
  }

  /**
   * Injects the members of the given PlayerView.
   */
  public void injectFields(PlayerView object) {
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
    object.analytics = analyticsManagerBinding.get();
    object.handler = handlerBinding.get();
    object.config = configBinding.get();
    object.picasso = picassoBinding.get();
  }

  /**
   * Links and caches type bindings that should be injected or provided.
   */
  @Override public void attach(Linker linker) {
    // Keys are fully qualified class names, with '$' for the nested Presenter type.
    // PlayerView.class is passed as the requester, and the adapter's own class loader is used to
    // resolve the names.
    presenterBinding = (Binding<PlayerScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.music2.ui.screen.PlayerScreen$Presenter", PlayerView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", PlayerView.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", PlayerView.class, getClass().getClassLoader());
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", PlayerView.class, getClass().getClassLoader());
    configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", PlayerView.class, getClass().getClassLoader());
    picassoBinding = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", PlayerView.class, getClass().getClassLoader());
  }

  /**
   * Adds the transitive dependencies to the required set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into injectMembersBindings and none into getBindings, because they are field
    // dependencies. No constructor or provision in this adapter consumes them.
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(analyticsManagerBinding);
    injectMembersBindings.add(handlerBinding);
    injectMembersBindings.add(configBinding);
    injectMembersBindings.add(picassoBinding);
  }

  /**
   * Entry point the object graph calls for members injection; the work happens in injectFields.
   */
  @Override public void injectMembers(PlayerView object) {
    injectFields(object);
  }
}
