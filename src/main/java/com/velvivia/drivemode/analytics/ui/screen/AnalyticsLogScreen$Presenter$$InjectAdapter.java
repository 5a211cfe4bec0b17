package com.velvivia.drivemode.analytics.ui.screen;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@link Binding} implementation for
 * {@link com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen.Presenter} that provides instances
 * thereof by injecting its {@code @Inject}-annotated fields.
 */
public final class AnalyticsLogScreen$Presenter$$InjectAdapter extends Binding<AnalyticsLogScreen.Presenter> {
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<ViewPresenter> viewPresenter;

  public AnalyticsLogScreen$Presenter$$InjectAdapter() {
    // The false flag makes the presenter non-singleton at this binding level, so each get()
    // constructs a new one.
    super("com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen$Presenter", "members/com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen$Presenter", false, com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // AnalyticsManager is a constructor argument, so it must be ready before get() runs.
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen.Presenter.class, getClass().getClassLoader());
    // This asks for ViewPresenter's members binding; the flags let that superclass have no @Inject
    // fields.
    viewPresenter = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's provided instance.
   */
  @Override
  public AnalyticsLogScreen.Presenter get() {
    // The manager is passed through the @Inject constructor and is not set as a field.
    AnalyticsLogScreen.Presenter result = new AnalyticsLogScreen.Presenter(analyticsManager.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(AnalyticsLogScreen.Presenter object) {
    // Only superclass members remain to inject, since the presenter's own dependency came through
    // the constructor.
    viewPresenter.injectMembers(object);
  }

  /**
   * Adds this binding's direct dependencies to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This goes into getBindings because get() needs it to construct; superclass injection goes
    // into the members set.
    getBindings.add(analyticsManager);
    injectMembersBindings.add(viewPresenter);
  }

}
