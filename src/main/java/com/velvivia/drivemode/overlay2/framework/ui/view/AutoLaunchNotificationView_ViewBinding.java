/*
 * ButterKnife binding that ButterKnife.bind(this, this) creates for AutoLaunchNotificationView.
 * The constructor finds six required child views by id in source, casts them, stores them in the
 * view's fields, and routes taps on the two buttons to onPositiveClick and onNegativeClick. unbind
 * clears those fields and removes both click listeners; it may run only once.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;

public class AutoLaunchNotificationView_ViewBinding implements Unbinder {
  private AutoLaunchNotificationView target;

  /**
   * Each button is kept here so unbind can remove its listener after the view's fields have been
   * cleared.
   */
  private View positiveButtonView;

  private View negativeButtonView;

  public AutoLaunchNotificationView_ViewBinding(final AutoLaunchNotificationView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted description names the
    // field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.button_positive, "field 'mPositiveButton' and method 'onPositiveClick'");
    target.mPositiveButton = Utils.castView(view, R.id.button_positive, "field 'mPositiveButton'", TypefaceTextView.class);
    positiveButtonView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.button_negative, "field 'mNegativeButton'");
    target.mNegativeButton = Utils.castView(view, R.id.button_negative, "field 'mNegativeButton'", TypefaceTextView.class);
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AutoLaunchNotificationView target = this.target;
    // Blocks a second unbind, because the target and the button references were already cleared by
    // the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPositiveButton = null;
    target.mMessage = null;
    target.mNegativeButton = null;
    target.mContainer = null;
    target.mProgressBar = null;

    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
  }
}
