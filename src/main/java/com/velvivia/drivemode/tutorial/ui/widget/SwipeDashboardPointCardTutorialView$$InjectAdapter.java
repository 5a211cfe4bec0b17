/*
 * Fills the handler field of SwipeDashboardPointCardTutorialView from a Dagger object graph.
 * attach must run first to look up the Handler binding through the linker. getDependencies then
 * reports that binding as a member-injection dependency, and injectMembers copies the bound
 * Handler into the view's field.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SwipeDashboardPointCardTutorialView$$InjectAdapter extends Binding<SwipeDashboardPointCardTutorialView> {
  private Binding<Handler> handlerBinding;

  public SwipeDashboardPointCardTutorialView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.tutorial.ui.widget.SwipeDashboardPointCardTutorialView", false, SwipeDashboardPointCardTutorialView.class);
  }

  @Override
  public void attach(Linker linker) {
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", SwipeDashboardPointCardTutorialView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handlerBinding);
  }

  @Override
  public void injectMembers(SwipeDashboardPointCardTutorialView object) {
    object.handler = handlerBinding.get();
  }

}
