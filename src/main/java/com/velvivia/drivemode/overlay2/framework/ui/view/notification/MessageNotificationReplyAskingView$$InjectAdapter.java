/*
 * Dagger 1 members injector for MessageNotificationReplyAskingView. attach resolves the presenter
 * and view-helper bindings through the linker, and getDependencies reports them as
 * members-injection dependencies. injectMembers copies each binding's instance into the matching
 * field. attach must come first, or the binding fields are null when injectMembers reads them.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyAskingScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationReplyAskingView$$InjectAdapter extends Binding<MessageNotificationReplyAskingView> {
  private Binding<MessageNotificationReplyAskingScreen.Presenter> presenter;
  private Binding<MessageNotificationViewHelper> viewHelper;

  public MessageNotificationReplyAskingView$$InjectAdapter() {
    // No provide key is given, so this binding can only inject an existing view's fields and never
    // builds one; false means not a singleton.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationReplyAskingView", false, MessageNotificationReplyAskingView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key uses the binary name with $ for the nested Presenter class; the view class is passed
    // as the requester.
    presenter = (Binding<MessageNotificationReplyAskingScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyAskingScreen$Presenter", MessageNotificationReplyAskingView.class, getClass().getClassLoader());
    viewHelper = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", MessageNotificationReplyAskingView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(viewHelper);
  }

  @Override
  public void injectMembers(MessageNotificationReplyAskingView object) {
    // Fields are assigned directly, so they must stay non-private in the view.
    object.presenter = presenter.get();
    object.viewHelper = viewHelper.get();
  }
}
