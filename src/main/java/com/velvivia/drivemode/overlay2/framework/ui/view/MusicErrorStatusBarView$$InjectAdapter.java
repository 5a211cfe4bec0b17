package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<MusicErrorStatusBarView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the members of MusicErrorStatusBarView
 * </ul>
 */
public final class MusicErrorStatusBarView$$InjectAdapter extends Binding<MusicErrorStatusBarView> {
  /**
   * Each binding is resolved in attach and read in injectMembers.
   */
  private Binding<FeedbackManager> feedbackManager;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<Payments> payments;

  public MusicErrorStatusBarView$$InjectAdapter() {
    // Only a members key is given, so this binding fills the fields of an existing view and does
    // not create one.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.MusicErrorStatusBarView", false, MusicErrorStatusBarView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // These keys must match the injected field types by fully qualified name. Renaming a type
    // without changing its string breaks linking.
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", MusicErrorStatusBarView.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MusicErrorStatusBarView.class, getClass().getClassLoader());
    payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MusicErrorStatusBarView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies of the type of this binding,
   * as well as the types of superclass fields that need to be injected by it.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field injections. The members set is left unchanged.
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(apiActionsManager);
    injectMembersBindings.add(payments);
  }

  @Override
  public void injectMembers(MusicErrorStatusBarView object) {
    // attach must have run first; otherwise these binding fields are null.
    object.feedbackManager = feedbackManager.get();
    object.apiActionsManager = apiActionsManager.get();
    object.payments = payments.get();
  }

}
