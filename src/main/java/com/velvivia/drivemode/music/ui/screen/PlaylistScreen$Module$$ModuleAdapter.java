/*
 * Describes the playlist screen's Dagger module to the object graph: it lists the four types the
 * module may inject and marks the module incomplete, so the graph may leave some dependencies to
 * other modules. getBindings registers one provider whose get() calls provideParentId on the
 * module instance passed in, so each screen's module yields that screen's own parent item.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.support.v4.media.MediaBrowserCompat;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@link Module @Module} class members.
 */
public final class PlaylistScreen$Module$$ModuleAdapter extends ModuleAdapter<PlaylistScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.music.ui.view.PlaylistView", "members/com.velvivia.drivemode.music.ui.view.PlaylistGallery", "members/com.velvivia.drivemode.music.ui.screen.PlaylistScreen$TransitionFactory", "members/com.velvivia.drivemode.music.ui.adapter.PlaylistGalleryAdapter", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public PlaylistScreen$Module$$ModuleAdapter() {
    super(PlaylistScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  /**
   * The key string must match, character for character, the key that the Presenter adapter
   * requests, or the Presenter's request would not resolve to this binding.
   */
  public static final class ProvideParentIdProvidesAdapter extends ProvidesBinding<MediaBrowserCompat.MediaItem>  {
    private final PlaylistScreen.Module module;

    public ProvideParentIdProvidesAdapter(PlaylistScreen.Module module) {
      super("@com.velvivia.drivemode.music.ui.screen.PlaylistScreen$ForParentItem()/android.support.v4.media.MediaBrowserCompat$MediaItem", false, "com.velvivia.drivemode.music.ui.screen.PlaylistScreen.Module", "provideParentId");
      this.module = module;
      setLibrary(false);

    }

    @Override
    public MediaBrowserCompat.MediaItem get() {
      return module.provideParentId();
    }
  }

  @Override
  public void getBindings(BindingsGroup map, PlaylistScreen.Module module) {
    map.contributeProvidesBinding("@com.velvivia.drivemode.music.ui.screen.PlaylistScreen$ForParentItem()/android.support.v4.media.MediaBrowserCompat$MediaItem", new ProvideParentIdProvidesAdapter(module));
  }
}
