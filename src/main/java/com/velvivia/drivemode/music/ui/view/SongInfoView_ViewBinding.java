/*
 * Fills SongInfoView's cover image and two text fields from views found by id in source, with type
 * checks, and clears them again on unbind.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class SongInfoView_ViewBinding<T extends SongInfoView> implements Unbinder {
  protected T target;

  public SongInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name identifies it in the error.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.image_music_cover, "field 'mCover'", ImageView.class);
    target.mMusicName = Utils.findRequiredViewAsType(source, R.id.text_music_name, "field 'mMusicName'", TextView.class);
    target.mArtistName = Utils.findRequiredViewAsType(source, R.id.text_artist_name, "field 'mArtistName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, which is why SongInfoView sets its unbinder to null right after
    // unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCover = null;
    target.mMusicName = null;
    target.mArtistName = null;

    this.target = null;
  }
}
