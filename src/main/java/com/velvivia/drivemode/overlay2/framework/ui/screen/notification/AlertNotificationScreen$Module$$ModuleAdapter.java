/*
 * Describes AlertNotificationScreen.Module to Dagger. It lists the two member keys the module can
 * inject, the alert view and the screen's transition factory, and declares no static injections
 * and no included modules.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import dagger.internal.ModuleAdapter;

public final class AlertNotificationScreen$Module$$ModuleAdapter extends ModuleAdapter<AlertNotificationScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.AlertNotificationView", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.AlertNotificationScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AlertNotificationScreen$Module$$ModuleAdapter() {
    // The flags after STATIC_INJECTIONS are overrides, complete and library. Complete is false, as
    // the module annotation declares.
    super(AlertNotificationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
