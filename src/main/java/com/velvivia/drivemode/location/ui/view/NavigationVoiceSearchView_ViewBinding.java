/*
 * Binds NavigationVoiceSearchView to its layout with ButterKnife and wires the close button's
 * click to the view's onCloseButtonClick. The constructor fills six view fields from source.
 * unbind nulls those fields and detaches the click listener, and it throws if it is called a
 * second time.
 */
package com.velvivia.drivemode.location.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.commons.ui.widget.VoiceSearchingAnimationCircleView;

public class NavigationVoiceSearchView_ViewBinding implements Unbinder {
  private NavigationVoiceSearchView target;

  /**
   * Kept apart from target.mCloseButton so unbind can still reach the button after it has cleared
   * the target's fields.
   */
  private View closeButtonView;

  public NavigationVoiceSearchView_ViewBinding(NavigationVoiceSearchView target, View source) {
    this.target = target;

    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.microphone, "field 'mMicImage'", ImageView.class);
    target.mVoiceSearchingAnimationCircleView = Utils.findRequiredViewAsType(source, R.id.voice_searching_view, "field 'mVoiceSearchingAnimationCircleView'", VoiceSearchingAnimationCircleView.class);
    target.mMenuLabel = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'mMenuLabel'", TextView.class);
    target.mVoiceInputAnimationCircleView = Utils.findRequiredViewAsType(source, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceInputAnimationCircleView.class);
    // Looked up untyped because mCloseButton is a plain View. The description names both the field
    // and the click method for the error message.
    View view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onCloseButtonClick'");
    target.mCloseButton = view;
    closeButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps does not run
    // onCloseButtonClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
    target.mHintGroup = Utils.findRequiredView(source, R.id.hint_group, "field 'mHintGroup'");
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationVoiceSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicImage = null;
    target.mVoiceSearchingAnimationCircleView = null;
    target.mMenuLabel = null;
    target.mVoiceInputAnimationCircleView = null;
    target.mCloseButton = null;
    target.mHintGroup = null;
    target.mErrorMessage = null;

    // Removing the listener releases the anonymous listener that captures target, so the button
    // can no longer call into the unbound view.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
