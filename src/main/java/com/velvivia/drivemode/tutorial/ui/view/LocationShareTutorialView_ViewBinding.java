/*
 * Connects the two tutorial buttons to LocationShareTutorialView's click methods and disconnects
 * them again. The constructor finds each required button and sets a debouncing listener on it.
 * unbind removes both listeners and clears the references, and it can be called only once per
 * binding.
 */
package com.velvivia.drivemode.tutorial.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class LocationShareTutorialView_ViewBinding implements Unbinder {
  private LocationShareTutorialView target;

  private View negativeButton;

  private View positiveButton;

  public LocationShareTutorialView_ViewBinding(LocationShareTutorialView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if button_negative is missing from source, and the method name
    // appears in that error message.
    view = Utils.findRequiredView(source, R.id.button_negative, "method 'onNegativeButtonClick'");
    negativeButton = view;
    // DebouncingOnClickListener drops repeated clicks until the next frame, so a quick double tap
    // cannot call finishActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNegativeButtonClick();
      }
    });
    // The positive button follows the same steps as the negative one and routes clicks to
    // onPositiveButtonClick.
    view = Utils.findRequiredView(source, R.id.button_positive, "method 'onPositiveButtonClick'");
    positiveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPositiveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is the only marker of whether unbind has already run, so a second call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Clearing the listeners stops detached buttons from calling back into the view or its
    // presenter.
    negativeButton.setOnClickListener(null);
    negativeButton = null;
    positiveButton.setOnClickListener(null);
    positiveButton = null;
  }
}
