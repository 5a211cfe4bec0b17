/*
 * Binds and clears the three views PlayersView declares with BindView. The constructor looks each
 * one up by id and type, and unbind nulls them so the view's detached check turns true.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;

public class PlayersView_ViewBinding implements Unbinder {
  private PlayersView target;

  public PlayersView_ViewBinding(PlayersView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mPlayersGallery = Utils.findRequiredViewAsType(source, R.id.players_gallery, "field 'mPlayersGallery'", PlayersGallery.class);
  }

  @Override
  public void unbind() {
    PlayersView target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGalleryHeaderView = null;
    target.mSlider = null;
    target.mPlayersGallery = null;
  }
}
