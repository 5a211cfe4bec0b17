/*
 * Builds ContactVoiceSearchScreen.Presenter for Dagger by constructor injection, then runs field
 * injection for its ViewPresenter superclass. The linker calls attach first to resolve one binding
 * per constructor argument plus a members-only binding for ViewPresenter. get() reads those fields
 * and would fail with a NullPointerException if called before attach. getDependencies reports the
 * same bindings, split into constructor and members dependencies, so the graph can be validated.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.model.ContactUserFilter;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link ContactVoiceSearchScreen.Presenter}.
 */
public final class ContactVoiceSearchScreen$Presenter$$InjectAdapter extends Binding<ContactVoiceSearchScreen.Presenter> {
  private Binding<Handler> handlerBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<ContactUserFilter> contactUserFilterBinding;
  private Binding<MediaStreamManager> mediaStreamManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<ScreenType> screenTypeBinding;
  private Binding<SpeechSynthesizer> speechSynthesizerBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public ContactVoiceSearchScreen$Presenter$$InjectAdapter() {
    // Gives the provide key and the members key, and false for singleton, so every get()
    // constructs a new Presenter.
    super("com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen$Presenter", "members/com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen$Presenter", false, com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Each request is keyed by the fully qualified type name and credits Presenter as the
    // requester, so a missing binding error names that class.
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    contactUserFilterBinding = (Binding<ContactUserFilter>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserFilter", com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManagerBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    screenTypeBinding = (Binding<ScreenType>) linker.requestBinding("com.velvivia.drivemode.contact.ui.ScreenType", com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection into ViewPresenter, and the false argument
    // lets that binding exist even if ViewPresenter has no @Inject fields.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully injected {@link ContactVoiceSearchScreen.Presenter} instance.
   */
  @Override
  public com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter get() {
    // Arguments are passed in the Presenter constructor's order: Handler, FeedbackManager,
    // ContactUserFilter, MediaStreamManager, AnalyticsManager, ScreenType, SpeechSynthesizer;
    // reordering the same-typed bindings is not possible, but a new parameter must be added here
    // and in attach.
    com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter result = new com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter(handlerBinding.get(), feedbackManagerBinding.get(), contactUserFilterBinding.get(), mediaStreamManagerBinding.get(), analyticsManagerBinding.get(), screenTypeBinding.get(), speechSynthesizerBinding.get());
    // Field injection runs after construction, so the constructor cannot rely on superclass
    // @Inject fields.
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The seven constructor bindings go into getBindings and the ViewPresenter members binding
    // into injectMembersBindings, matching how get() and injectMembers use them.
    getBindings.add(handlerBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(contactUserFilterBinding);
    getBindings.add(mediaStreamManagerBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(screenTypeBinding);
    getBindings.add(speechSynthesizerBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting all of its superclasses and interfaces.
   */
  @Override
  public void injectMembers(com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so members injection is only the
    // delegation to the ViewPresenter members binding.
    viewPresenterBinding.injectMembers(object);
  }

}
