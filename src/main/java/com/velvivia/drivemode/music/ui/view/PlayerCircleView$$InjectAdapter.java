/*
 * Injects a PlayerCircleView's fields from the object graph. attach looks up a ThemeModeController
 * binding and the members binding of MinimizableCircleView. injectMembers then sets
 * themeModeController and hands the same object to the superclass injector, so inherited injected
 * fields are filled too. getDependencies reports both as member-injection dependencies. attach
 * must run before injectMembers, or both bindings are still null.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.commons.ui.widget.circle.MinimizableCircleView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerCircleView$$InjectAdapter extends Binding<PlayerCircleView> implements MembersInjector<PlayerCircleView> {
  private Binding<ThemeModeController> themeModeController;
  private Binding<MinimizableCircleView> supertype;

  @Override
  public void injectMembers(PlayerCircleView object) {
    object.themeModeController = themeModeController.get();
    supertype.injectMembers(object);
  }

  public PlayerCircleView$$InjectAdapter() {
    // A null provide key means this binding only injects members of a view that already exists; it
    // never creates one.
    super(null, "members/com.velvivia.drivemode.music.ui.view.PlayerCircleView", false,
    PlayerCircleView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    themeModeController = (Binding<ThemeModeController>) linker.requestBinding("com.velvivia.drivemode.commons.theme.ThemeModeController", PlayerCircleView.class, getClass().getClassLoader());
    supertype = (Binding<MinimizableCircleView>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.circle.MinimizableCircleView", PlayerCircleView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(themeModeController);
    injectMembersBindings.add(supertype);
  }
}
