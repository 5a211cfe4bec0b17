/*
 * Sets the status bar view's text and background fields from the views with those ids under
 * source, and nulls them on unbind. ButterKnife.bind returns this object, so the view's unbinder
 * field holds it.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MusicErrorStatusBarView_ViewBinding implements Unbinder {
  private MusicErrorStatusBarView target;

  public MusicErrorStatusBarView_ViewBinding(MusicErrorStatusBarView target, View source) {
    this.target = target;

    // A missing id makes the lookup throw, naming the quoted field.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.background, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    MusicErrorStatusBarView target = this.target;
    // unbind works only once. This is why the view nulls its unbinder right after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mContainer = null;
  }
}
