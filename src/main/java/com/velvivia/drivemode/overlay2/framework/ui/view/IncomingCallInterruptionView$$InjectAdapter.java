/*
 * Dagger 1 members-injection binding for IncomingCallInterruptionView. attach resolves the screen
 * presenter and GlobalMenuScreen.BallConfig, getDependencies reports both, and injectMembers
 * copies them into the view's two injected fields. No supertype binding is requested, so only
 * these two fields are filled.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class IncomingCallInterruptionView$$InjectAdapter extends Binding<IncomingCallInterruptionView>
    implements MembersInjector<IncomingCallInterruptionView> {
  private Binding<IncomingCallInterruptionScreen.Presenter> presenter;
  private Binding<GlobalMenuScreen.BallConfig> ballConfig;

  public IncomingCallInterruptionView$$InjectAdapter() {
    // The null provide key means this binding only injects an existing instance and never
    // constructs one; the false flag marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.IncomingCallInterruptionView", false, IncomingCallInterruptionView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<IncomingCallInterruptionScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen$Presenter", IncomingCallInterruptionView.class, getClass().getClassLoader());
    ballConfig = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", IncomingCallInterruptionView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(ballConfig);
  }

  @Override
  public void injectMembers(IncomingCallInterruptionView object) {
    // Both bindings come from attach, so the linker must have called attach before any injection.
    object.presenter = presenter.get();
    object.ballConfig = ballConfig.get();
  }

}
