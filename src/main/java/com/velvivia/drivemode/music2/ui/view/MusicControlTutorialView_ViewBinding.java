/*
 * ButterKnife binder for MusicControlTutorialView. The constructor resolves seven ids under source
 * and stores each typed view in its matching field, and unbind later nulls those same fields.
 * findRequiredViewAsType throws if an id is missing or has a different type, so a mismatched
 * layout fails when the view is built rather than later.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MusicControlTutorialView_ViewBinding implements Unbinder {
  private MusicControlTutorialView target;

  public MusicControlTutorialView_ViewBinding(MusicControlTutorialView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTap = Utils.findRequiredViewAsType(source, R.id.tap_indicator, "field 'mTap'", ImageView.class);
    target.mVerticalText = Utils.findRequiredViewAsType(source, R.id.vertical_text, "field 'mVerticalText'", TextView.class);
    target.mHorizontalText = Utils.findRequiredViewAsType(source, R.id.horizontal_text, "field 'mHorizontalText'", TextView.class);
    target.mHorizontal = Utils.findRequiredViewAsType(source, R.id.horizontal_indicator, "field 'mHorizontal'", ImageView.class);
    target.mTapText = Utils.findRequiredViewAsType(source, R.id.tap_text, "field 'mTapText'", TextView.class);
    target.mVertical = Utils.findRequiredViewAsType(source, R.id.vertical_indicator, "field 'mVertical'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicControlTutorialView target = this.target;
    // A second unbind throws instead of passing silently. Clearing target first makes each binder
    // single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTap = null;
    target.mVerticalText = null;
    target.mHorizontalText = null;
    target.mHorizontal = null;
    target.mTapText = null;
    target.mVertical = null;
  }
}
