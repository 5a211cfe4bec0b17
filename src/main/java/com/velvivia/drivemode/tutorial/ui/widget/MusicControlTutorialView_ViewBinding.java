/*
 * Butter Knife binding that finds the seven required child views of a MusicControlTutorialView in
 * the source view and assigns them to its fields, then sets those fields back to null on unbind.
 * The constructor fails if a view is missing or has the wrong type. Because unbind clears the
 * target, it can run only once.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.intercom.android.R;

public class MusicControlTutorialView_ViewBinding<T extends MusicControlTutorialView>
  implements Unbinder {
  protected T target;

  public MusicControlTutorialView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTap = Utils.findRequiredViewAsType(source, com.dravero.android.R.id.tap_indicator, "field 'mTap'", ImageView.class);
    target.mVertical = Utils.findRequiredViewAsType(source, com.dravero.android.R.id.vertical_indicator, "field 'mVertical'", ImageView.class);
    target.mHorizontal = Utils.findRequiredViewAsType(source, com.dravero.android.R.id.horizontal_indicator, "field 'mHorizontal'", ImageView.class);
    target.mTapText = Utils.findRequiredViewAsType(source, com.dravero.android.R.id.tap_text, "field 'mTapText'", TextView.class);
    target.mVerticalText = Utils.findRequiredViewAsType(source, com.dravero.android.R.id.vertical_text, "field 'mVerticalText'", TextView.class);
    target.mHorizontalText = Utils.findRequiredViewAsType(source, com.dravero.android.R.id.horizontal_text, "field 'mHorizontalText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here; the view avoids this by nulling its unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTap = null;
    target.mVertical = null;
    target.mHorizontal = null;
    target.mTapText = null;
    target.mVerticalText = null;
    target.mHorizontalText = null;

    // Dropping the target marks this binding as spent and stops it from holding the view.
    this.target = null;
  }
}
