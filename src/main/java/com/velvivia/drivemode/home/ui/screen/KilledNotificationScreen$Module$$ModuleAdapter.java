/*
 * Registers KilledNotificationScreen.Module with Dagger. KilledNotificationView is its only
 * members-injection target, it has no static injections or includes, and the module is marked
 * incomplete and non-overriding.
 */
package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

public final class KilledNotificationScreen$Module$$ModuleAdapter extends ModuleAdapter<KilledNotificationScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.KilledNotificationView" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public KilledNotificationScreen$Module$$ModuleAdapter() {
    super(KilledNotificationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

}
