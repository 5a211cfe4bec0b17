/*
 * Registers VoiceSearchScreen.Module with Dagger, listing member-injection keys for
 * VoiceSearchView and VoiceSearchScreen.TransitionFactory, with no static injections or included
 * modules.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import dagger.internal.ModuleAdapter;

/**
 * A manager of Dagger modules for {@link com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen$Module}.
 */
public final class VoiceSearchScreen$Module$$ModuleAdapter extends ModuleAdapter<VoiceSearchScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.message.VoiceSearchView", "members/com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public VoiceSearchScreen$Module$$ModuleAdapter() {
    // The last two flags line up with complete = false and library = true in the module's
    // annotation.
    super(com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
