/*
 * Binds the four views of the invite dialog into InviteConfirmerPopup's fields and returns an
 * unbinder that nulls them again. Each id is required: a missing one throws with a message naming
 * the field, and each result is cast to its field's type. The unbinder can run once; a second call
 * throws.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class InviteConfirmerPopup$$ViewBinder<T extends InviteConfirmerPopup> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // source is the dialog content view passed to ButterKnife.bind, so lookups search only that
    // subtree.
    view = finder.findRequiredView(source, R.id.button_positive, "field 'mButtonPositive'");
    target.mButtonPositive = (TextView) finder.findRequiredView(view, R.id.button_positive, "field 'mButtonPositive'");
    view = finder.findRequiredView(source, R.id.button_negative, "field 'mButtonNegative'");
    target.mButtonNegative = (TextView) finder.findRequiredView(view, R.id.button_negative, "field 'mButtonNegative'");
    view = finder.findRequiredView(source, R.id.dialog_text, "field 'mDialogText'");
    target.mDialogText = (TextView) finder.findRequiredView(view, R.id.dialog_text, "field 'mDialogText'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'mDialogView'");
    target.mDialogView = (LinearLayout) finder.findRequiredView(view, R.id.dialog, "field 'mDialogView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InviteConfirmerPopup> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, which makes unbind single-use.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      // Nulling the fields releases the dialog's views once the binding ends.
      target.mButtonPositive = null;
      target.mButtonNegative = null;
      target.mDialogText = null;
      target.mDialogView = null;
    }
  }
}
