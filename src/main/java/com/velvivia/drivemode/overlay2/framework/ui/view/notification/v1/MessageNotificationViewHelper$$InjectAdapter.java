/*
 * Supplies MessageNotificationViewHelper instances to a Dagger 1 object graph through constructor
 * injection. The linker first calls attach, which looks up bindings for the three constructor
 * arguments by their type keys. getDependencies then reports them as get-time dependencies so the
 * graph can link them. get finally builds a helper from their current values.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.content.Context;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation for
 * {@link com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationViewHelper}.
 */
public final class MessageNotificationViewHelper$$InjectAdapter
        extends Binding<MessageNotificationViewHelper> {
  private Binding<Context> contextBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<RemoteConfigs> remoteConfigsBinding;

  public MessageNotificationViewHelper$$InjectAdapter() {
    // Passes the provision key, the members-injection key, NOT_SINGLETON so each get call builds a
    // new helper, and the bound class.
    super("com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationViewHelper", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationViewHelper", NOT_SINGLETON, MessageNotificationViewHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", MessageNotificationViewHelper.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", MessageNotificationViewHelper.class, getClass().getClassLoader());
    remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", MessageNotificationViewHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only get-time dependencies are listed, and the members-injection set is left empty because
    // the helper takes all its inputs through its constructor.
    getBindings.add(contextBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(remoteConfigsBinding);
  }

  @Override
  public MessageNotificationViewHelper get() {
    // Relies on attach having run first; before that the three binding fields are still null.
    MessageNotificationViewHelper result = new MessageNotificationViewHelper(contextBinding.get(), feedbackManagerBinding.get(), remoteConfigsBinding.get());
    return result;
  }

}
