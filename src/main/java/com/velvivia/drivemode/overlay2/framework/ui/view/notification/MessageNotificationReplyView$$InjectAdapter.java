/*
 * Fills in the two injected fields of MessageNotificationReplyView through Dagger 1's binding
 * protocol. The linker first calls attach, which looks up bindings for the presenter and the
 * shared view helper by key string. getDependencies then reports both as members-injection
 * dependencies so the graph can resolve them. injectMembers finally copies each binding's value
 * into the view. attach must run before injectMembers, because both binding fields stay null until
 * then.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationReplyView$$InjectAdapter extends Binding<MessageNotificationReplyView> {
  private Binding<MessageNotificationReplyScreen.Presenter> presenter;
  private Binding<MessageNotificationViewHelper> viewHelper;

  public MessageNotificationReplyView$$InjectAdapter() {
    // The null provide key and the members/ prefix mean this binding cannot construct the view. It
    // only fills in an instance built elsewhere, here by the view's constructor through
    // ObjectGraphService.inject.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationReplyView", false, MessageNotificationReplyView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified names, and a nested type uses the $ form. The view class is passed
    // as the requester of the binding.
    presenter = (Binding<MessageNotificationReplyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyScreen$Presenter", MessageNotificationReplyView.class, getClass().getClassLoader());
    viewHelper = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper", MessageNotificationReplyView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(viewHelper);
  }

  @Override
  public void injectMembers(MessageNotificationReplyView object) {
    // Assigns the fields directly, which is why the view declares them without private.
    object.presenter = presenter.get();
    object.viewHelper = viewHelper.get();
  }

}
