/*
 * Describes InAppNotificationScreen's module to the graph. It lists four injection targets, the
 * container view and the three request views, so any of those inflated under this screen's scope
 * can be injected. It has no static injections or includes and is marked incomplete.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link InAppNotificationScreen.Module}.
 */
public final class InAppNotificationScreen$Module$$ModuleAdapter extends ModuleAdapter<InAppNotificationScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.suggestion.ui.view.InAppNotificationView", "members/com.velvivia.drivemode.suggestion.ui.view.FeedbackRequestView", "members/com.velvivia.drivemode.suggestion.ui.view.ReviewRequestView", "members/com.velvivia.drivemode.suggestion.ui.view.InviteRequestView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public InAppNotificationScreen$Module$$ModuleAdapter() {
    super(InAppNotificationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
