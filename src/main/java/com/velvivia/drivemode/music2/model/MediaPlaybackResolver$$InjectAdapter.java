package com.velvivia.drivemode.music2.model;

import com.velvivia.drivemode.music.model.MediaStreamManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<MediaPlaybackResolver>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Owning the dependency links between {@code MediaPlaybackResolver} and its
 * dependencies.</li>
 * <li>Being a context for newly-created objects within its
 * {@code Binding#get()} method.</li>
 * </ul>
 */
public final class MediaPlaybackResolver$$InjectAdapter extends Binding<MediaPlaybackResolver> {
  private Binding<PlaybackControlDelegate> playbackControlDelegate;
  private Binding<MediaStreamManager> mediaStreamManager;

  /** Constructs a new {@code Binding<MediaPlaybackResolver>}. */
  public MediaPlaybackResolver$$InjectAdapter() {
    // The second key, with the "members/" prefix, names members injection. The flag true marks the
    // binding as a singleton, matching @Singleton.
    super("com.velvivia.drivemode.music2.model.MediaPlaybackResolver", "members/com.velvivia.drivemode.music2.model.MediaPlaybackResolver", true, MediaPlaybackResolver.class);
  }

  /**
   * Answers a new instance of {@code MediaPlaybackResolver} with newly-injected dependency.
   */
  @Override
  public MediaPlaybackResolver get() {
    // Valid only after attach() has linked both fields.
    return new MediaPlaybackResolver(playbackControlDelegate.get(),mediaStreamManager.get());
  }

  /** Links the dependencies of {@code MediaPlaybackResolver}. */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names. Moving or renaming a dependency class means changing
    // these strings as well.
    playbackControlDelegate = (Binding<PlaybackControlDelegate>) linker.requestBinding("com.velvivia.drivemode.music2.model.PlaybackControlDelegate", MediaPlaybackResolver.class, getClass().getClassLoader());
    mediaStreamManager = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", MediaPlaybackResolver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are constructor arguments, so they go in getBindings. The class declares no injected
    // fields, so injectMembersBindings stays empty.
    getBindings.add(playbackControlDelegate);
    getBindings.add(mediaStreamManager);
  }

}
