/*
 * Connects LongPressShutdownConfirmPopupView to its inflated layout. The constructor looks up both
 * buttons, stores them in the target's fields and attaches click listeners that call onClickYes or
 * onClickNo. unbind reverses all of this and can succeed only once per instance, and the popup
 * creates a new instance on each attach.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceButton;

public class LongPressShutdownConfirmPopupView_ViewBinding implements Unbinder {
  private LongPressShutdownConfirmPopupView target;

  private View positiveButtonView;
  private View negativeButtonView;

  public LongPressShutdownConfirmPopupView_ViewBinding(final LongPressShutdownConfirmPopupView target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.positive_button, "field 'mPositiveButton' and method 'onClickYes'");
    target.mPositiveButton = Utils.castView(view, R.id.positive_button, "field 'mPositiveButton'", TypefaceButton.class);
    positiveButtonView = view;
    // The debouncing listener drops clicks that arrive right after one has been handled, so a
    // quick double tap calls onClickYes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.negative_button, "field 'mNegativeButton' and method 'onClickNo'");
    target.mNegativeButton = Utils.castView(view, R.id.negative_button, "field 'mNegativeButton'", TypefaceButton.class);
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNo();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before anything else, so a second unbind fails at once instead of
    // touching views that are already null.
    LongPressShutdownConfirmPopupView target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPositiveButton = null;
    target.mNegativeButton = null;

    // Removing the listeners drops the anonymous classes' references to the target, so the
    // detached popup is no longer reachable through the button views.
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
  }
}
