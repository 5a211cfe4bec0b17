package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector binding for {@link MessageNotificationAnimationView}.
 */
public final class MessageNotificationAnimationView$$InjectAdapter extends Binding<MessageNotificationAnimationView> {
  private Binding<GlobalMenuScreen.BallConfig> ballConfig;

  public MessageNotificationAnimationView$$InjectAdapter() {
    // A null provide key makes this a members-only binding, and false marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationAnimationView", false, MessageNotificationAnimationView.class);
  }

  /**
   * Requests the bindings of the injected fields from the linker.
   */
  @Override
  public void attach(Linker linker) {
    // The key uses the '$' nested-class name and must match the key under which BallConfig is
    // provided.
    ballConfig = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding(
        "com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig",
        MessageNotificationAnimationView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings of the injected fields to the dependency set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Listing the field binding lets the linker resolve BallConfig before any injection.
    getBindings.add(ballConfig);
  }

  /**
   * Injects the {@code @Inject} annotated fields of the view.
   */
  public void injectMembers(MessageNotificationAnimationView view) {
    // Needs attach to have run first, or ballConfig is still null here.
    view.ballConfig = ballConfig.get();
  }
}
