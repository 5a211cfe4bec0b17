/*
 * Dagger 1 members-injection binding for MessageNotificationView. The linker calls attach to
 * resolve one binding per injected dependency by its string key, and getDependencies reports those
 * bindings as members-injection dependencies of the graph. injectMembers then takes an instance
 * from each binding and writes it straight into the view's package-visible fields. The fields
 * filled here are exactly the seven @Inject fields of the view, so a new @Inject field needs a
 * matching binding field, request, dependency entry and assignment.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.utils.BallAnimator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link MessageNotificationView} that injects its
 * {@link javax.inject.Inject} annotated fields.
 */
public final class MessageNotificationView$$InjectAdapter extends Binding<MessageNotificationView> implements MembersInjector<MessageNotificationView> {
  /**
   * Each binding is null until attach runs, and the other two methods dereference them, so they
   * must not be called before linking.
   */
  private Binding<NotificationScreen.MessageNotificationPresenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<GlobalMenuScreen.BallConfig> ballConfigBinding;
  private Binding<BallViewHelper> ballViewHelperBinding;
  private Binding<BallAnimator> ballAnimatorBinding;
  private Binding<ApiActionsManager> apiActionsManagerBinding;
  private Binding<Payments> paymentsBinding;

  public MessageNotificationView$$InjectAdapter() {
    // The null provide key and the "members/" key register this binding only for filling the
    // fields of an existing instance, not for creating one; NOT_SINGLETON means nothing is cached
    // between injections.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationView", NOT_SINGLETON, MessageNotificationView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are binary class names, so nested types use '$'
    // (NotificationScreen$MessageNotificationPresenter); MessageNotificationView is passed as the
    // requiring class of every request.
    presenterBinding = (Binding<NotificationScreen.MessageNotificationPresenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen$MessageNotificationPresenter", MessageNotificationView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", MessageNotificationView.class, getClass().getClassLoader());
    ballConfigBinding = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", MessageNotificationView.class, getClass().getClassLoader());
    ballViewHelperBinding = (Binding<BallViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper", MessageNotificationView.class, getClass().getClassLoader());
    ballAnimatorBinding = (Binding<BallAnimator>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.utils.BallAnimator", MessageNotificationView.class, getClass().getClassLoader());
    apiActionsManagerBinding = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationView.class, getClass().getClassLoader());
    paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed for member injection to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only injectMembersBindings is filled; getBindings stays untouched because no constructor
    // dependencies are involved.
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(ballConfigBinding);
    injectMembersBindings.add(ballViewHelperBinding);
    injectMembersBindings.add(ballAnimatorBinding);
    injectMembersBindings.add(apiActionsManagerBinding);
    injectMembersBindings.add(paymentsBinding);
  }

  /**
   * Injects any {@link javax.inject.Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(MessageNotificationView object) {
    // Fields are assigned in declaration order with one get() each; whether two views receive the
    // same instance is decided by each dependency's own binding, not by this adapter.
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
    object.ballConfig = ballConfigBinding.get();
    object.ballViewHelper = ballViewHelperBinding.get();
    object.ballAnimator = ballAnimatorBinding.get();
    object.apiActionsManager = apiActionsManagerBinding.get();
    object.payments = paymentsBinding.get();
  }
}
