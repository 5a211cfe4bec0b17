/*
 * Unbinder for EarnMilesToggleView. It looks up the three child views by id, failing when one is
 * missing or has the wrong type, and unbind sets them back to null. This nulling is why the view's
 * animation callbacks check each field before use.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class EarnMilesToggleView_ViewBinding implements Unbinder {
  private EarnMilesToggleView target;

  public EarnMilesToggleView_ViewBinding(EarnMilesToggleView target, View source) {
    this.target = target;

    target.mToggleBackground = Utils.findRequiredView(source, R.id.toggle_background, "field 'mToggleBackground'");
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.toggle_text, "field 'mTextView'", TextView.class);
    target.mToggleCircle = Utils.findRequiredViewAsType(source, R.id.toggle_circle, "field 'mToggleCircle'", ImageView.class);
  }

  @Override
  public void unbind() {
    EarnMilesToggleView target = this.target;
    // A second unbind on the same instance throws, so each bind must pair with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToggleBackground = null;
    target.mTextView = null;
    target.mToggleCircle = null;
  }
}
