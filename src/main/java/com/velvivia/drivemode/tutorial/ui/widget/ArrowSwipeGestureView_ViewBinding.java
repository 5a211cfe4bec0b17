/*
 * Finds the two arrow views and the type-checked center text view by id in source and assigns them
 * to the target's fields.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class ArrowSwipeGestureView_ViewBinding<T extends ArrowSwipeGestureView> implements Unbinder {
  protected T target;

  public ArrowSwipeGestureView_ViewBinding(T target, View source) {
    this.target = target;

    target.mUpArrow = Utils.findRequiredView(source, R.id.up_arrow, "field 'mUpArrow'");
    target.mDownArrow = Utils.findRequiredView(source, R.id.down_arrow, "field 'mDownArrow'");
    target.mText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing fields again, so each binding object can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUpArrow = null;
    target.mDownArrow = null;
    target.mText = null;

    this.target = null;
  }
}
