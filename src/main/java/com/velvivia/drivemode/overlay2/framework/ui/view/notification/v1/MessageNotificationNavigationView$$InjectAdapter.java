/*
 * Dagger 1 binding that field-injects MessageNotificationNavigationView. The view is built by the
 * layout system, not by the graph. attach looks up the presenter, view helper and feedback manager
 * by key, getDependencies reports them as member dependencies, and injectMembers copies their
 * current values into the view. attach must precede injectMembers, since the binding fields start
 * out null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationNavigationScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<MessageNotificationNavigationView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * <li>Linking to its own non-static injections.
 * </ul>
 */
public final class MessageNotificationNavigationView$$InjectAdapter extends Binding<MessageNotificationNavigationView> {
  private Binding<MessageNotificationNavigationScreen.Presenter> presenter;
  private Binding<MessageNotificationViewHelper> viewHelper;
  private Binding<FeedbackManager> feedbackManager;

  public MessageNotificationNavigationView$$InjectAdapter() {
    // The provide key is null, so this binding only injects members into an existing view and
    // offers no way to construct one. That is why get is not overridden.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationNavigationView", false, MessageNotificationNavigationView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The "$Presenter" key names the nested Presenter class in its binary form.
    presenter = (Binding<MessageNotificationNavigationScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationNavigationScreen$Presenter", MessageNotificationNavigationView.class, getClass().getClassLoader());
    viewHelper = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationViewHelper", MessageNotificationNavigationView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", MessageNotificationNavigationView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // There is no supertype entry here, so no superclass fields of the view are injected by this
    // adapter.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(viewHelper);
    injectMembersBindings.add(feedbackManager);
  }

  @Override
  public void injectMembers(MessageNotificationNavigationView object) {
    // Each get returns whatever the graph supplies for that key at injection time.
    object.presenter = presenter.get();
    object.viewHelper = viewHelper.get();
    object.feedbackManager = feedbackManager.get();
  }

}
