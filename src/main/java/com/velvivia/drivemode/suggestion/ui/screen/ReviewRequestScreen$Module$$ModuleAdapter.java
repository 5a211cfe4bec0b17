/*
 * Describes ReviewRequestScreen's module to the graph. ReviewRequestView is its only injection
 * target, with no static injections or includes. It is marked incomplete, matching complete =
 * false.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link ReviewRequestScreen.Module}.
 */
public final class ReviewRequestScreen$Module$$ModuleAdapter extends ModuleAdapter<ReviewRequestScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.suggestion.ui.view.ReviewRequestView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ReviewRequestScreen$Module$$ModuleAdapter() {
    super(ReviewRequestScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
