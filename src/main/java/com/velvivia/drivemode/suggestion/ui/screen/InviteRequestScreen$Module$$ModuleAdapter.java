/*
 * Describes InviteRequestScreen's module to the graph. InviteRequestView is its only injection
 * target, with no static injections or includes. It is incomplete, as its annotation's complete =
 * false states.
 */
package com.velvivia.drivemode.suggestion.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link InviteRequestScreen.Module}.
 */
public final class InviteRequestScreen$Module$$ModuleAdapter extends ModuleAdapter<InviteRequestScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.suggestion.ui.view.InviteRequestView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public InviteRequestScreen$Module$$ModuleAdapter() {
    super(InviteRequestScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
