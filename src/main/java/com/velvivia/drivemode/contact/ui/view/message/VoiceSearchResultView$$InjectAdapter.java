package com.velvivia.drivemode.contact.ui.view.message;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<VoiceSearchResultView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the VoiceSearchResultView members marked with
 * {@literal @}{@link javax.inject.Inject}.
 * </ul>
 * <p>Note that this implementation does not support injection of constructors
 * annotated with {@literal @}{@link javax.inject.Inject}.
 */
@SuppressWarnings("ALL")
public final class VoiceSearchResultView$$InjectAdapter extends Binding<VoiceSearchResultView> {

  private Binding<VoiceSearchResultScreen.Presenter> presenter;

  private Binding<FeedbackManager> feedbackManager;

  public VoiceSearchResultView$$InjectAdapter() {
    // The provide key is null because only member injection is offered. The members key names the
    // view, and false marks the binding as not a singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.message.VoiceSearchResultView", false, VoiceSearchResultView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are class names with '$' before a nested type, so renaming Presenter or its screen must
    // be reflected in these strings.
    presenter = (Binding<VoiceSearchResultScreen.Presenter>)
        linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen$Presenter", VoiceSearchResultView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>)
        linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", VoiceSearchResultView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both fields are member dependencies. getBindings stays empty because no instance is
    // provided.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
  }

  @Override
  public void injectMembers(VoiceSearchResultView object) {
    // Fields are assigned directly, so they must stay non-private and in this package.
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
  }

}
