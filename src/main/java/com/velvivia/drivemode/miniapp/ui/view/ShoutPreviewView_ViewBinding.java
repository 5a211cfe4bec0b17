/*
 * Binds the post and retry buttons of a ShoutPreviewView layout to onPostClick and onRetryClick
 * through debouncing click listeners. It keeps both buttons in fields so unbind can detach them,
 * after which neither button calls into the target.
 */
package com.velvivia.drivemode.miniapp.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public final class ShoutPreviewView_ViewBinding implements Unbinder {
  private ShoutPreviewView target;

  private View postButton;

  private View retryButton;

  public ShoutPreviewView_ViewBinding(final ShoutPreviewView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_post, "method 'onPostClick'");
    postButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPostClick();
      }
    });
    // The single local view is reused, so each button is stored in its own field before the
    // variable is reassigned and unbind can still reach both.
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'onRetryClick'");
    retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShoutPreviewView target = this.target;
    // Only one unbind is allowed for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    postButton.setOnClickListener(null);
    postButton = null;
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
