/*
 * Connects the shout button in a ShoutView's layout to the view's onShoutClick handler, and
 * removes that connection when unbind is called.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public final class ShoutView_ViewBinding implements Unbinder {
  private ShoutView target;

  private View shoutButton;

  public ShoutView_ViewBinding(final ShoutView target, View source) {
    this.target = target;

    View view;
    // The description names the handler in the error raised when button_shout is absent from the
    // source layout.
    view = Utils.findRequiredView(source, R.id.button_shout, "method 'onShoutClick'");
    shoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShoutView target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    shoutButton.setOnClickListener(null);
    shoutButton = null;
  }
}
