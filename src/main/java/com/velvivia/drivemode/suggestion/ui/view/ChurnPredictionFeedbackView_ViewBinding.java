/*
 * Connects the churn feedback view's two buttons to its click handlers and undoes that link. The
 * constructor finds each required child by id under source and gives it a debouncing listener that
 * calls the target's handler. unbind removes both listeners and references; it may run only once.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class ChurnPredictionFeedbackView_ViewBinding implements Unbinder {
  private ChurnPredictionFeedbackView target;

  private View acceptButton;
  private View declineButton;

  public ChurnPredictionFeedbackView_ViewBinding(final ChurnPredictionFeedbackView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no child with this id, and the description string
    // names the handler in that error.
    view = Utils.findRequiredView(source, R.id.accept_button, "method 'OnClickAcceptButton'");
    acceptButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAcceptButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.decline_btn, "method 'OnClickDeclineButton'");
    declineButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickDeclineButton();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws here before touching the null button
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    acceptButton.setOnClickListener(null);
    acceptButton = null;
    declineButton.setOnClickListener(null);
    declineButton = null;
  }
}
