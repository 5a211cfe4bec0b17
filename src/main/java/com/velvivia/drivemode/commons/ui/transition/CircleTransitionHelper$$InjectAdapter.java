package com.velvivia.drivemode.commons.ui.transition;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for
 * {@code com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper}.
 *
 * This class facilitates constructing {@code CircleTransitionHelper}
 * instances and injecting members onto them when requested by either the
 * {@code Injector} itself or by the injector for other classes.
 */
public final class CircleTransitionHelper$$InjectAdapter extends Binding<com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper>
    implements Provider<com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper>,
               MembersInjector<com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper> {
  /**
   * The only dependency is the FeedbackManager field. The constructor takes no arguments.
   */
  private Binding<com.velvivia.drivemode.commons.feedback.FeedbackManager> feedbackManagerBinding;

  public CircleTransitionHelper$$InjectAdapter() {
    // The false means this is not a singleton: each get creates a new helper with its own injected
    // field.
    super("com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper", "members/com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper", false, com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    feedbackManagerBinding = (Binding<com.velvivia.drivemode.commons.feedback.FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather all dependencies of the current bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // FeedbackManager is field-injected, so it goes into the members set. The get set stays empty
    // because the constructor needs nothing.
    injectMembersBindings.add(feedbackManagerBinding);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<CircleTransitionHelper>}.
   */
  @Override
  public com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper get() {
    // Constructs, then injects. feedbackManager is null until injectMembers returns.
    com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper result = new com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance with
   * appropriate for the contract for {@code Provider<CircleTransitionHelper>}.
   */
  @Override
  public void injectMembers(com.velvivia.drivemode.commons.ui.transition.CircleTransitionHelper object) {
    // No superclass binding is requested, so this field is the only member set.
    object.feedbackManager = feedbackManagerBinding.get();
  }

}
