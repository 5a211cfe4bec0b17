/*
 * Registers VoiceSearchScreen.Module with Dagger's runtime graph. It lists VoiceSearchView and
 * VoiceSearchScreen$TransitionFactory as member-injection keys, with no static injections and no
 * included modules.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import dagger.internal.ModuleAdapter;

public final class VoiceSearchScreen$Module$$ModuleAdapter extends ModuleAdapter<VoiceSearchScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.call.VoiceSearchView", "members/com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public VoiceSearchScreen$Module$$ModuleAdapter() {
    // The arguments after the arrays are overrides false, complete false and library true, which
    // match the module's annotation.
    super(VoiceSearchScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
}
