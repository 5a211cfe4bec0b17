/*
 * Assigns AnalyticsLogView's mLogView from the R.id.log child, which must be present. unbind
 * clears the field and nulls target, so a second unbind throws IllegalStateException.
 */
package com.velvivia.drivemode.analytics.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class AnalyticsLogView_ViewBinding implements Unbinder {
  private AnalyticsLogView target;

  public AnalyticsLogView_ViewBinding(AnalyticsLogView target, View source) {
    this.target = target;

    target.mLogView = Utils.findRequiredViewAsType(source, R.id.log, "field 'mLogView'", TextView.class);
  }

  @Override
  public void unbind() {
    AnalyticsLogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogView = null;
  }
}
