package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<NativePhoneAppStatusBarView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the members of NativePhoneAppStatusBarView
 * </ul>
 */
public final class NativePhoneAppStatusBarView$$InjectAdapter extends Binding<NativePhoneAppStatusBarView> {
  /**
   * Each binding is resolved in attach and read in injectMembers.
   */
  private Binding<FeedbackManager> feedbackManager;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<Payments> payments;

  public NativePhoneAppStatusBarView$$InjectAdapter() {
    // Only a members key is given, so this binding fills the fields of an existing view rather
    // than creating one.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.NativePhoneAppStatusBarView", false, NativePhoneAppStatusBarView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The keys must match the injected field types by fully qualified name. If a type is renamed
    // without updating its string, linking fails.
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NativePhoneAppStatusBarView.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", NativePhoneAppStatusBarView.class, getClass().getClassLoader());
    payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", NativePhoneAppStatusBarView.class, getClass().getClassLoader());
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
  public void injectMembers(NativePhoneAppStatusBarView object) {
    // attach must run first, or these binding fields are null.
    object.feedbackManager = feedbackManager.get();
    object.apiActionsManager = apiActionsManager.get();
    object.payments = payments.get();
  }

}
