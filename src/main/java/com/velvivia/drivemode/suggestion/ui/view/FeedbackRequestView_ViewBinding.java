/*
 * Links the feedback request view's fields and click handlers to its children and later undoes
 * those links. The constructor fills the icon and send-button fields and gives the send and close
 * children debouncing listeners that call onStartSendFeedback and onClose. unbind nulls the
 * fields, removes both listeners and throws on a second call.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class FeedbackRequestView_ViewBinding implements Unbinder {
  private FeedbackRequestView target;

  private View sendRequestButtonView;
  private View closeButton;

  public FeedbackRequestView_ViewBinding(final FeedbackRequestView target, View source) {
    this.target = target;

    View view;
    target.mSendRequestIcon = Utils.findRequiredViewAsType(source, R.id.send_request_icon, "field 'mSendRequestIcon'", ImageView.class);
    // One lookup serves both the field and the click handler, so the error text names both;
    // castView then requires the child to be a LinearLayout.
    view = Utils.findRequiredView(source, R.id.send_request_button, "field 'mSendRequestButton' and method 'onStartSendFeedback'");
    target.mSendRequestButton = Utils.castView(view, R.id.send_request_button, "field 'mSendRequestButton'", LinearLayout.class);
    sendRequestButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartSendFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClose'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the nulling below still reaches
    // the view's fields.
    FeedbackRequestView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendRequestIcon = null;
    target.mSendRequestButton = null;

    sendRequestButtonView.setOnClickListener(null);
    sendRequestButtonView = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
