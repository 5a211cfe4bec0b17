/*
 * Registers OverlayVoiceCommandScreen.Module with Dagger's runtime, listing
 * OverlayVoiceCommandView for members injection with no static injections or includes.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * Dagger adapter for {@link OverlayVoiceCommandScreen.Module}.
 */
public final class OverlayVoiceCommandScreen$Module$$ModuleAdapter
    extends ModuleAdapter<OverlayVoiceCommandScreen.Module> {

  private static final String[] INJECTS = {
      "members/com.velvivia.drivemode.overlay2.framework.ui.view.OverlayVoiceCommandView",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public OverlayVoiceCommandScreen$Module$$ModuleAdapter() {
    // The false flags mark the module as not overriding, incomplete and not a library, which
    // matches complete = false on the module annotation.
    super(OverlayVoiceCommandScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
