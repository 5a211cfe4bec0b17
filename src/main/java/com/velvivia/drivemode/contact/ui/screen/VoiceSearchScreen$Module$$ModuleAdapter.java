/*
 * Describes VoiceSearchScreen.Module to the Dagger 1 runtime: the members keys it lets the graph
 * inject, with no provider methods, static injections or included modules.
 */
package com.velvivia.drivemode.contact.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@code
 * com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen$Module}.
 * 
 */
public final class VoiceSearchScreen$Module$$ModuleAdapter extends ModuleAdapter<VoiceSearchScreen.Module>
 {

  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.VoiceSearchView", "members/com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public VoiceSearchScreen$Module$$ModuleAdapter() {
    // The flags match the module annotation: not an override module, not complete, and a library.
    super(VoiceSearchScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }


}
