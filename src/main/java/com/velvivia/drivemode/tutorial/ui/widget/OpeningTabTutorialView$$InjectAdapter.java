/*
 * Gives OpeningTabTutorialView its Handler and GlobalMenuScreen.BallConfig through Dagger 1.
 * attach looks up both bindings by key from the Linker, and getDependencies reports them as
 * members-injection dependencies. injectMembers then copies their current values into the view's
 * fields. attach must run before injectMembers, because both binding fields are null until then.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.os.Handler;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<OpeningTabTutorialView>} implementation.
 */
public final class OpeningTabTutorialView$$InjectAdapter
    extends Binding<OpeningTabTutorialView> {
  private Binding<GlobalMenuScreen.BallConfig> ballConfig;
  private Binding<Handler> handler;


  public OpeningTabTutorialView$$InjectAdapter() {
    // A null provide key with a members key means this binding only fills the fields of an
    // existing view and never builds one; false marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.tutorial.ui.widget.OpeningTabTutorialView", false, com.velvivia.drivemode.tutorial.ui.widget.OpeningTabTutorialView.class);
  }

  /**
   * Requests the bindings this adapter depends on.
   */
  @Override
  public void attach(Linker linker) {
    ballConfig = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", OpeningTabTutorialView.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", OpeningTabTutorialView.class, getClass().getClassLoader());
  }


  /**
   * Reports the bindings needed to inject the members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled, because the adapter injects fields and provides no
    // instances.
    injectMembersBindings.add(ballConfig);
    injectMembersBindings.add(handler);
  }


  @Override
  public void injectMembers(OpeningTabTutorialView object) {
    object.ballConfig = ballConfig.get();
    object.handler = handler.get();
  }

}
