package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationAnimationView$$InjectAdapter extends Binding<MessageNotificationAnimationView> implements MembersInjector<MessageNotificationAnimationView> {
  private Binding<GlobalMenuScreen.BallConfig> ballConfig;

  public MessageNotificationAnimationView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationAnimationView", NOT_SINGLETON, MessageNotificationAnimationView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key uses the binary name with $ for the nested class. It must match the key under which
    // BallConfig is provided.
    ballConfig = (Binding<GlobalMenuScreen.BallConfig>)linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", MessageNotificationAnimationView.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency so the graph includes it when resolving dependencies.
    injectMembersBindings.add(ballConfig);
  }

  /**
   * Injects any member fields annotated with @Inject.
   */
  @Override
  public void injectMembers(MessageNotificationAnimationView object) {
    // Relies on attach having set the binding first.
    object.ballConfig = ballConfig.get();
  }

}
