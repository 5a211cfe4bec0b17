package com.velvivia.drivemode.tutorial.ui.widget;

import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SwipeDashboardCardTutorialView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the SwipeDashboardCardTutorialView's members fields.
 * </ul>
 * 
 * NOTE: This class is automatically generated. Do not modify.
 */
public final class SwipeDashboardCardTutorialView$$InjectAdapter extends Binding<SwipeDashboardCardTutorialView> {
  /**
   * Set in attach. Only this field is injected, and no supertype binding is requested.
   */
  private Binding<Handler> handler;

  public SwipeDashboardCardTutorialView$$InjectAdapter() {
    // Members-only binding: null provide key and not a singleton, so it only fills fields on an
    // existing view.
    super(null, "members/com.velvivia.drivemode.tutorial.ui.widget.SwipeDashboardCardTutorialView", false, SwipeDashboardCardTutorialView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keyed by the plain class name, so whichever Handler the graph provides is used.
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", SwipeDashboardCardTutorialView.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather the complete list of injected members
   * and all bindings to be linked and injected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handler);
  }

  /**
   * Injects the members defined by this binding's MembersInjector.
   */
  @Override
  public void injectMembers(SwipeDashboardCardTutorialView object) {
    object.handler = handler.get();
  }

}
