/*
 * Lets Dagger 1 create AnalyticsLogScreen.Module and tells it that the module injects
 * AnalyticsLogView's members. The constructor passes the module class, the injects list, and empty
 * static-injection and include lists. newModule returns a fresh instance on each call.
 */
package com.velvivia.drivemode.analytics.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for {@link AnalyticsLogScreen.Module}.
 */
public final class AnalyticsLogScreen$Module$$ModuleAdapter extends ModuleAdapter<AnalyticsLogScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.analytics.ui.view.AnalyticsLogView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AnalyticsLogScreen$Module$$ModuleAdapter() {
    // The second-to-last false mirrors complete = false on the annotation, so bindings this module
    // lacks may come from the graph it is added to.
    super(com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  /**
   * Returns a new module instance.
   */
  @Override
  public com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen.Module newModule() {
    return new com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen.Module();
  }
}
