/*
 * Binds four child views of a PlaylistView into its fields by id on construction, and sets those
 * fields back to null on unbind.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;

public class PlaylistView_ViewBinding implements Unbinder {
  private PlaylistView target;

  public PlaylistView_ViewBinding(PlaylistView target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is absent or the view has another type; the
    // quoted field name is used only in that error message.
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mPlaylistGallery = Utils.findRequiredViewAsType(source, R.id.playlist_gallery, "field 'mPlaylistGallery'", PlaylistGallery.class);
    target.mShadowItemView = Utils.findRequiredViewAsType(source, R.id.shadow_item_view, "field 'mShadowItemView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PlaylistView target = this.target;
    // Unbind works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGalleryHeaderView = null;
    target.mSlider = null;
    target.mPlaylistGallery = null;
    target.mShadowItemView = null;
  }
}
