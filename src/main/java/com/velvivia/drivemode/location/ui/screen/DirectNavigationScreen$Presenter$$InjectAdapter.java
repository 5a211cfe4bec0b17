/*
 * Dagger binding that builds DirectNavigationScreen.Presenter. attach asks the Linker for one
 * binding per constructor dependency, plus a members binding for the ViewPresenter superclass. get
 * calls the constructor with each dependency's value and then injects superclass members. attach
 * must run before get or newPresenter, because the binding fields stay null until then.
 * getDependencies reports the same bindings so the graph can check them.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@link Binding} implementation for {@link DirectNavigationScreen.Presenter}.
 */
public final class DirectNavigationScreen$Presenter$$InjectAdapter extends Binding<DirectNavigationScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<ApplicationController> appControllerBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<DrivemodeConfig> configBinding;
  private Binding<AnalyticsManager> analyticsBinding;
  private Binding<MediaStreamManager> mediaStreamsBinding;
  private Binding<SpeechSynthesizer> speechSynthesizerBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public DirectNavigationScreen$Presenter$$InjectAdapter() {
    // Provide key and members key for Presenter. NOT_SINGLETON makes each get build a new
    // presenter.
    super("com.velvivia.drivemode.location.ui.screen.DirectNavigationScreen$Presenter", "members/com.velvivia.drivemode.location.ui.screen.DirectNavigationScreen$Presenter", NOT_SINGLETON, DirectNavigationScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", DirectNavigationScreen.Presenter.class, getClass().getClassLoader());
    appControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", DirectNavigationScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", DirectNavigationScreen.Presenter.class, getClass().getClassLoader());
    configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DirectNavigationScreen.Presenter.class, getClass().getClassLoader());
    analyticsBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DirectNavigationScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamsBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", DirectNavigationScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", DirectNavigationScreen.Presenter.class, getClass().getClassLoader());
    // The trailing flags let the superclass have no injectable members without failing the link.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DirectNavigationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public DirectNavigationScreen.Presenter get() {
    DirectNavigationScreen.Presenter result = newPresenter();
    injectPresenter(result);
    return result;
  }

  public DirectNavigationScreen.Presenter newPresenter() {
    // Argument order must match the Presenter constructor: activity, controller, feedback, config,
    // analytics, media streams, speech.
    return new DirectNavigationScreen.Presenter(activityBinding.get(), appControllerBinding.get(), feedbackManagerBinding.get(), configBinding.get(), analyticsBinding.get(), mediaStreamsBinding.get(), speechSynthesizerBinding.get());
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(DirectNavigationScreen.Presenter object) {
    injectPresenter(object);
  }

  /**
   * Injects the members of the {@link mortar.ViewPresenter} superclass.
   */
  public void injectPresenter(DirectNavigationScreen.Presenter object) {
    // The Presenter's own fields are set by its constructor, so only superclass members are
    // injected here.
    viewPresenterBinding.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go in getBindings, and the superclass members binding goes in
    // injectMembersBindings.
    getBindings.add(activityBinding);
    getBindings.add(appControllerBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(configBinding);
    getBindings.add(analyticsBinding);
    getBindings.add(mediaStreamsBinding);
    getBindings.add(speechSynthesizerBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }
}
