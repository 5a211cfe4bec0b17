package com.velvivia.drivemode.music2.model;

import com.velvivia.drivemode.music2.model.controller.MediaFrameworkController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PlaybackControlDelegate>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Owning the dependency links between {@code PlaybackControlDelegate} and its
 * dependencies.</li>
 * <li>Being a context for newly-created objects within its
 * {@code Binding#get()} method.</li>
 * </ul>
 */
public final class PlaybackControlDelegate$$InjectAdapter extends Binding<PlaybackControlDelegate> {
  private Binding<MediaFrameworkController> mediaFrameworkController;

  /** Constructs a new {@code Binding<PlaybackControlDelegate>}. */
  public PlaybackControlDelegate$$InjectAdapter() {
    // The flag true makes this a singleton binding, matching @Singleton, so the graph builds one
    // delegate.
    super("com.velvivia.drivemode.music2.model.PlaybackControlDelegate", "members/com.velvivia.drivemode.music2.model.PlaybackControlDelegate", true, PlaybackControlDelegate.class);
  }

  /**
   * Answers a new instance of {@code PlaybackControlDelegate} with newly-injected dependency.
   */
  @Override
  public PlaybackControlDelegate get() {
    return new PlaybackControlDelegate(mediaFrameworkController.get());
  }

  /** Links the dependencies of {@code PlaybackControlDelegate}. */
  @Override
  public void attach(Linker linker) {
    // The key must equal the fully qualified name of MediaFrameworkController.
    // PlaybackControlDelegate is passed as the class that requires it.
    mediaFrameworkController = (Binding<MediaFrameworkController>) linker.requestBinding("com.velvivia.drivemode.music2.model.controller.MediaFrameworkController", PlaybackControlDelegate.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // This is a constructor-only dependency, so no members bindings are added.
    getBindings.add(mediaFrameworkController);
  }

}
