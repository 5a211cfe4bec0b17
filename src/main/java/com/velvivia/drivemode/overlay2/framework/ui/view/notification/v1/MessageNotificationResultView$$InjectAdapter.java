/*
 * Gives Dagger 1 members injection for MessageNotificationResultView. attach looks up the result
 * screen presenter and MessageNotificationViewHelper by key. getDependencies declares both, and
 * injectFields assigns their instances directly into the view's package-private fields.
 * injectMembers depends on attach having run first, since the bindings it reads are set there.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationResultScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationResultView$$InjectAdapter extends Binding {
  private Binding<MessageNotificationResultScreen.Presenter> presenterBinding;
  private Binding<MessageNotificationViewHelper> viewHelperBinding;

  public MessageNotificationResultView$$InjectAdapter() {
    // No provide key is given, so this binding only injects fields of a view built elsewhere;
    // false means it is not a singleton.
    super(null,
        "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationResultView",
        false,
        MessageNotificationResultView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenterBinding = (Binding<MessageNotificationResultScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationResultScreen$Presenter", MessageNotificationResultView.class, getClass().getClassLoader());
    viewHelperBinding = (Binding<MessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationViewHelper", MessageNotificationResultView.class, getClass().getClassLoader());
  }

  /**
   * Both bindings go into the members-injection set, not the get set, because they fill fields
   * rather than supply constructor arguments.
   */
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(viewHelperBinding);
  }

  @Override
  public void injectMembers(Object object) {
    // The cast throws ClassCastException if the object is not a MessageNotificationResultView.
    injectFields((MessageNotificationResultView) object);
  }

  public void injectFields(MessageNotificationResultView messageNotificationResultView) {
    messageNotificationResultView.presenter = presenterBinding.get();
    messageNotificationResultView.viewHelper = viewHelperBinding.get();
  }
}
