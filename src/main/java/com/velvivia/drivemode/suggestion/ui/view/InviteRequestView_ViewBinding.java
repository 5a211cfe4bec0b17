/*
 * Wires the invite view's sure and nope children to onClickPositive and onClickNegative with
 * debouncing listeners, and unwires them in unbind. The constructor throws if either id is missing
 * under source. unbind may run only once and throws IllegalStateException on a repeat.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class InviteRequestView_ViewBinding implements Unbinder {
  private InviteRequestView target;

  private View sureButton;
  private View nopeButton;

  public InviteRequestView_ViewBinding(final InviteRequestView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sure, "method 'onClickPositive'");
    sureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPositive();
      }
    });
    view = Utils.findRequiredView(source, R.id.nope, "method 'onClickNegative'");
    nopeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNegative();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first marks the binding as spent, so a repeat call fails here before
    // touching the already-null button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    sureButton.setOnClickListener(null);
    sureButton = null;
    nopeButton.setOnClickListener(null);
    nopeButton = null;
  }
}
