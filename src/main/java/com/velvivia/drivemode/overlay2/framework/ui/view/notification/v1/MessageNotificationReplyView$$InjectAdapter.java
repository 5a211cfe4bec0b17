/*
 * Gives Dagger 1 members injection for MessageNotificationReplyView. attach resolves the reply
 * screen presenter binding and the MessageNotificationViewHelper binding by key. getDependencies
 * reports both as field dependencies, and injectMembers writes their instances into the view's
 * package-private fields. attach must run before injectMembers, because injectFields reads the
 * bindings that attach stores.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationReplyView$$InjectAdapter extends Binding {
  private Binding<MessageNotificationReplyScreen.Presenter> presenterBinding;
  private Binding<MessageNotificationViewHelper> viewHelperBinding;

  public MessageNotificationReplyView$$InjectAdapter() {
    // The null provide key and the members/ key mean this binding only fills fields of a view that
    // already exists and never creates one; false marks it as not a singleton.
    super(null,
        "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationReplyView",
        false,
        MessageNotificationReplyView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The view class is passed as the requester, so a binding that cannot be resolved is reported
    // against the view.
    presenterBinding = (Binding<MessageNotificationReplyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationReplyScreen$Presenter", MessageNotificationReplyView.class, getClass().getClassLoader());
    viewHelperBinding = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationViewHelper", MessageNotificationReplyView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(viewHelperBinding);
  }

  @Override
  public void injectMembers(Object object) {
    injectFields((MessageNotificationReplyView) object);
  }

  public void injectFields(MessageNotificationReplyView messageNotificationReplyView) {
    messageNotificationReplyView.presenter = presenterBinding.get();
    messageNotificationReplyView.viewHelper = viewHelperBinding.get();
  }
}
