/*
 * Describes FeedbackRequestScreen's module to the graph. FeedbackRequestView is its only injection
 * target, with no static injections or includes. It is incomplete, as the annotation's complete =
 * false states.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link FeedbackRequestScreen.Module}.
 */
public final class FeedbackRequestScreen$Module$$ModuleAdapter extends ModuleAdapter<FeedbackRequestScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.suggestion.ui.view.FeedbackRequestView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public FeedbackRequestScreen$Module$$ModuleAdapter() {
    super(FeedbackRequestScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
