/*
 * Dagger module adapter describing DestinationPickerScreen.Module to the object graph. It lists
 * the two view classes open to member injection and marks the module as incomplete and
 * non-library, with no includes or static injections.
 */
package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

public final class DestinationPickerScreen$Module$$ModuleAdapter extends ModuleAdapter<DestinationPickerScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.DestinationPickerView", "members/com.velvivia.drivemode.home.ui.view.DestinationSearchView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DestinationPickerScreen$Module$$ModuleAdapter() {
    super(DestinationPickerScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }
}
