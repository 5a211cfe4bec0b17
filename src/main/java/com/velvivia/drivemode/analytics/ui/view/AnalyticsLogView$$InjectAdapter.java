package com.velvivia.drivemode.analytics.ui.view;

import com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation that satisfies the dependencies of
 * {@link com.velvivia.drivemode.analytics.ui.view.AnalyticsLogView}.
 */
public final class AnalyticsLogView$$InjectAdapter extends Binding<AnalyticsLogView> {
  private Binding<AnalyticsLogScreen.Presenter> presenter;

  public AnalyticsLogView$$InjectAdapter() {
    // The provide key is null, so this view can only be members-injected and is never constructed
    // by the graph.
    super(null, "members/com.velvivia.drivemode.analytics.ui.view.AnalyticsLogView", false, com.velvivia.drivemode.analytics.ui.view.AnalyticsLogView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This resolves the presenter's own binding, which builds a new presenter on each get().
    presenter = (Binding<AnalyticsLogScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen$Presenter", com.velvivia.drivemode.analytics.ui.view.AnalyticsLogView.class, getClass().getClassLoader());
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(AnalyticsLogView object) {
    // The presenter is assigned during ObjectGraphService.inject in the view's constructor.
    object.presenter = presenter.get();
  }

  /**
   * Adds this binding's direct dependencies to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is a field dependency, so it belongs only in the members set.
    injectMembersBindings.add(presenter);
  }

}
