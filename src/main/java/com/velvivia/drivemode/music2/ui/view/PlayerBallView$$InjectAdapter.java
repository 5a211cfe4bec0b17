/*
 * Dagger members-injection binding for PlayerBallView. attach resolves the WindowManager binding
 * and the binding for MinimizableBallView's own members, and getDependencies reports both to the
 * graph. injectMembers fills the view's field, then hands the same object to the superclass
 * binding. attach must run before injectMembers, because both bindings are null until then.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.view.WindowManager;

import com.velvivia.drivemode.commons.ui.widget.ball.MinimizableBallView;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerBallView$$InjectAdapter extends Binding<PlayerBallView> {
  private Binding<WindowManager> windowManager;
  private Binding<MinimizableBallView> supertype;

  public PlayerBallView$$InjectAdapter() {
    // A null provide key means this binding only injects views that already exist and is never
    // asked to construct one.
    super(null, "members/com.velvivia.drivemode.music2.ui.view.PlayerBallView", false, PlayerBallView.class);
  }

  @Override
  public void attach(Linker linker) {
    windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", PlayerBallView.class, getClass().getClassLoader());
    supertype = (Binding<MinimizableBallView>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.ball.MinimizableBallView", PlayerBallView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(windowManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PlayerBallView object) {
    object.windowManager = windowManager.get();
    supertype.injectMembers(object);
  }

}
