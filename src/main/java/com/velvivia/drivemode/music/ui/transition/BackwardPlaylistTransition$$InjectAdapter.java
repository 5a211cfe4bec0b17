package com.velvivia.drivemode.music.ui.transition;

import dagger.internal.Binding;

/**
 * A binding for {@link com.velvivia.drivemode.music.ui.transition.BackwardPlaylistTransition}
 */
public final class BackwardPlaylistTransition$$InjectAdapter extends Binding<BackwardPlaylistTransition> {

  /**
   * Creates a binding for {@link com.velvivia.drivemode.music.ui.transition.BackwardPlaylistTransition}.
   */
  public BackwardPlaylistTransition$$InjectAdapter() {
    // NOT_SINGLETON means each get() builds a fresh BackwardPlaylistTransition.
    super("com.velvivia.drivemode.music.ui.transition.BackwardPlaylistTransition", "members/com.velvivia.drivemode.music.ui.transition.BackwardPlaylistTransition", NOT_SINGLETON, BackwardPlaylistTransition.class);
  }

  /** {@inheritDoc} */
  @Override
  public BackwardPlaylistTransition get() {
    return newInstance();
  }

  /**
   * Returns a new instance of {@link com.velvivia.drivemode.music.ui.transition.BackwardPlaylistTransition}.
   *
   * @return the new instance.
   */
  public BackwardPlaylistTransition newInstance() {
    // There are no injected members, so construction alone completes the instance.
    return new BackwardPlaylistTransition();
  }

}
