package com.velvivia.drivemode.contact.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<VoiceSearchResultView>} with field injections.
 * {@link VoiceSearchResultView#presenter} and {@link VoiceSearchResultView#feedbackManager} are
 * injected in this class.
 */
public final class VoiceSearchResultView$$InjectAdapter extends Binding<VoiceSearchResultView> {
  /**
   * Bindings are resolved in attach and read in injectMembers.
   */
  private Binding<VoiceSearchResultScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;

  public VoiceSearchResultView$$InjectAdapter() {
    // Registered under the members key only, with no provide key and no singleton scoping.
    // VoiceSearchResultView is named as the requirer.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.VoiceSearchResultView", false, VoiceSearchResultView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The key strings must match the fully qualified type names, using $ for the nested Presenter,
    // or linking fails.
    presenter = (Binding<VoiceSearchResultScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen$Presenter", VoiceSearchResultView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", VoiceSearchResultView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependencies for the fields annotated with
   * {@code @Inject}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member-injection dependencies are reported, since the view is built by its own
    // constructors.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
  }

  @Override
  public void injectMembers(VoiceSearchResultView object) {
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
  }

}
