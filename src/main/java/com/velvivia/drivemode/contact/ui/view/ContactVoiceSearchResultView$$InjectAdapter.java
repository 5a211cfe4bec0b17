package com.velvivia.drivemode.contact.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the {@code @Inject}-annotated fields of the view.
 */
public final class ContactVoiceSearchResultView$$InjectAdapter extends Binding<ContactVoiceSearchResultView> {
  private Binding<ContactVoiceSearchResultScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;

  public ContactVoiceSearchResultView$$InjectAdapter() {
    // There is no provide key, so this binding only fills the fields of an existing view and never
    // constructs one. The false flag marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.ContactVoiceSearchResultView", false, ContactVoiceSearchResultView.class);
  }

  /**
   * Requests the bindings of the injected fields from the given linker.
   */
  @Override public void attach(Linker linker) {
    // Keys are binary class names, so the nested Presenter is written with '$'. The view class is
    // passed as the requester of each dependency.
    presenter = (Binding<ContactVoiceSearchResultScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen$Presenter", ContactVoiceSearchResultView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ContactVoiceSearchResultView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings of the {@code @Inject}-annotated fields to
   * {@code injectMembersBindings}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both field bindings are members-injection dependencies, so the linker resolves them before
    // injectMembers runs.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
  }

  /**
   * Injects the {@code @Inject}-annotated fields of the given instance.
   */
  @Override public void injectMembers(ContactVoiceSearchResultView object) {
    // Fields are filled from the linked bindings on each injection. Whether the presenter instance
    // is shared depends on how its own binding is scoped.
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
  }

}
