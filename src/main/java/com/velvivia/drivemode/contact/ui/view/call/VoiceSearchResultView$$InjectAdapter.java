package com.velvivia.drivemode.contact.ui.view.call;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation for {@link com.velvivia.drivemode.contact.ui.view.call.VoiceSearchResultView}
 */
public final class VoiceSearchResultView$$InjectAdapter extends Binding<VoiceSearchResultView> {

  /**
   * The binding for {@link com.velvivia.drivemode.contact.ui.view.call.VoiceSearchResultView}'s dependencies
   */
  private Binding<VoiceSearchResultScreen.Presenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;

  /**
   * Members-only binding with no provide key and no singleton, because the view is built by
   * inflation or its constructors, not by Dagger.
   */
  public VoiceSearchResultView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.contact.ui.view.call.VoiceSearchResultView", false, VoiceSearchResultView.class);
  }

  /**
   * Requests the bindings of the injected fields.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Key strings must match the provided keys exactly, with '$' for nested types.
    presenterBinding = (Binding<VoiceSearchResultScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen$Presenter", VoiceSearchResultView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", VoiceSearchResultView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings of the injected fields to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into injectMembersBindings; getBindings stays empty.
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
  }

  /**
   * Inject the dependencies computed in {@link #attach(Linker)} into {@code object}.
   */
  @Override
  public void injectMembers(com.velvivia.drivemode.contact.ui.view.call.VoiceSearchResultView object) {
    // Each get() result is written straight into package-visible fields. attach must have linked
    // the bindings first.
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
  }

}
