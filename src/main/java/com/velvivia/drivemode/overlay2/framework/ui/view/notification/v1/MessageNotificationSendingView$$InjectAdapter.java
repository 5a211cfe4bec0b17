/*
 * Gives Dagger 1 members injection for MessageNotificationSendingView. attach resolves the sending
 * screen presenter and MessageNotificationViewHelper bindings by key, and getDependencies lists
 * both as field dependencies. injectMembers then copies their instances into the view's
 * package-private fields. attach has to come first, because injectFields dereferences the bindings
 * it sets.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationSendingScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationSendingView$$InjectAdapter extends Binding {
  private Binding<MessageNotificationSendingScreen.Presenter> presenterBinding;
  private Binding<MessageNotificationViewHelper> viewHelperBinding;

  public MessageNotificationSendingView$$InjectAdapter() {
    // With a null provide key and the members/ key, this binding only injects an existing view's
    // fields and never provides one; false marks it as not a singleton.
    super(null,
        "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationSendingView",
        false,
        MessageNotificationSendingView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenterBinding = (Binding<MessageNotificationSendingScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationSendingScreen$Presenter", MessageNotificationSendingView.class, getClass().getClassLoader());
    // The view class is named as the requester, so a failure to resolve this key is reported
    // against the view.
    viewHelperBinding = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationViewHelper", MessageNotificationSendingView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(viewHelperBinding);
  }

  @Override
  public void injectMembers(Object object) {
    // The cast fails with ClassCastException for any object that is not a
    // MessageNotificationSendingView.
    injectFields((MessageNotificationSendingView) object);
  }

  public void injectFields(MessageNotificationSendingView messageNotificationSendingView) {
    messageNotificationSendingView.presenter = presenterBinding.get();
    messageNotificationSendingView.viewHelper = viewHelperBinding.get();
  }
}
