/*
 * Connects SongInfoView's title, artist and cover fields to the children with matching ids, and
 * nulls them on unbind so the view can be bound again on its next attach.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class SongInfoView_ViewBinding implements Unbinder {
  private SongInfoView target;

  public SongInfoView_ViewBinding(SongInfoView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the child is not the expected class.
    target.mMusicName = Utils.findRequiredViewAsType(source, R.id.text_music_name, "field 'mMusicName'", TextView.class);
    target.mArtistName = Utils.findRequiredViewAsType(source, R.id.text_artist_name, "field 'mArtistName'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.image_music_cover, "field 'mCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    SongInfoView target = this.target;
    // A second unbind on the same instance throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicName = null;
    target.mArtistName = null;
    target.mCover = null;
  }
}
