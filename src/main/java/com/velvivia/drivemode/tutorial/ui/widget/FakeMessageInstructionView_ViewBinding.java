/*
 * Binds FakeMessageInstructionView's fields and its send button to the inflated layout, and can
 * undo that binding. The constructor looks up the required views, failing when one is missing, and
 * routes debounced clicks on send_button to onSendButtonClick. unbind clears the fields and the
 * click listener, and it may run only once.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class FakeMessageInstructionView_ViewBinding implements Unbinder {
  private FakeMessageInstructionView target;

  private View sendButtonView;

  public FakeMessageInstructionView_ViewBinding(final FakeMessageInstructionView target, View source) {
    this.target = target;

    View view;
    target.mBackgroundView = Utils.findRequiredView(source, R.id.background, "field 'mBackgroundView'");
    target.mInstruction = Utils.findRequiredView(source, R.id.instruction_container, "field 'mInstruction'");
    view = Utils.findRequiredView(source, R.id.send_button, "method 'onSendButtonClick'");
    sendButtonView = view;
    // The debouncing listener drops repeated clicks until the main thread re-enables it, so a
    // quick double tap triggers one send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    FakeMessageInstructionView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundView = null;
    target.mInstruction = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
