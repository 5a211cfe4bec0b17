/*
 * Describes the churn feedback screen's module to the graph. ChurnPredictionFeedbackView is its
 * only injection target, and it has no static injections or includes. It is marked incomplete,
 * matching the annotation's complete = false.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link ChurnPredictionFeedbackScreen.Module}.
 */
public final class ChurnPredictionFeedbackScreen$Module$$ModuleAdapter extends ModuleAdapter<ChurnPredictionFeedbackScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.suggestion.ui.view.ChurnPredictionFeedbackView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ChurnPredictionFeedbackScreen$Module$$ModuleAdapter() {
    super(ChurnPredictionFeedbackScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
