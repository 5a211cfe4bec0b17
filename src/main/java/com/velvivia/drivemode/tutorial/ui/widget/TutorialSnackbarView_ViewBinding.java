/*
 * ButterKnife binder that assigns the snackbar's text view when it is constructed and sets it back
 * to null on unbind.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

import me.grantland.widget.AutofitTextView;

public class TutorialSnackbarView_ViewBinding implements Unbinder {
  private TutorialSnackbarView target;

  public TutorialSnackbarView_ViewBinding(TutorialSnackbarView target, View source) {
    this.target = target;

    // Throws if the inflated layout lacks this id or the view found is not an AutofitTextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tutorial_snackbar_text, "field 'mTextView'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    TutorialSnackbarView target = this.target;
    // A second unbind throws, so a caller may unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
