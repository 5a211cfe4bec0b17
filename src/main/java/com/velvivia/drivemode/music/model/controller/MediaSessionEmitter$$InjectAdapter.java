package com.velvivia.drivemode.music.model.controller;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<MediaSessionEmitter>} implementation which satisfies
 * Dagger's required API surface.
 */
public final class MediaSessionEmitter$$InjectAdapter extends Binding<MediaSessionEmitter> {

  public MediaSessionEmitter$$InjectAdapter() {
    // true marks a singleton, matching @Singleton on the class.
    super("com.velvivia.drivemode.music.model.controller.MediaSessionEmitter", "members/com.velvivia.drivemode.music.model.controller.MediaSessionEmitter", true, MediaSessionEmitter.class);
  }

  @Override
  public void attach(Linker linker) {
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<MediaSessionEmitter>}.
   */
  @Override
  public MediaSessionEmitter get() {
    MediaSessionEmitter result = new MediaSessionEmitter();
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
  }
}
