/*
 * Members-only Dagger binding that fills the injected fields of a
 * MessageNotificationPlaybackAskingView that already exists, such as the view that passes itself
 * to ObjectGraphService.inject. attach resolves the presenter and view-helper bindings.
 * getDependencies lists them as members-injection dependencies, and injectMembers assigns them
 * directly to the view's package-private fields.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationPlaybackAskingView$$InjectAdapter extends Binding<MessageNotificationPlaybackAskingView> {
  private Binding<MessageNotificationPlaybackAskingScreen.Presenter> presenter;
  private Binding<MessageNotificationViewHelper> viewHelper;

  public MessageNotificationPlaybackAskingView$$InjectAdapter() {
    // The null provide key means this binding cannot be requested to construct a view. It only
    // serves the members key, and false means it is not scoped as a singleton.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationPlaybackAskingView", false, MessageNotificationPlaybackAskingView.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<MessageNotificationPlaybackAskingScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackAskingScreen$Presenter", MessageNotificationPlaybackAskingView.class, getClass().getClassLoader());
    viewHelper = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationViewHelper", MessageNotificationPlaybackAskingView.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(viewHelper);
  }
  @Override
  public void injectMembers(MessageNotificationPlaybackAskingView object) {
    // The assignment is direct, so these fields must not be private on the view.
    object.presenter = presenter.get();
    object.viewHelper = viewHelper.get();
  }
}
