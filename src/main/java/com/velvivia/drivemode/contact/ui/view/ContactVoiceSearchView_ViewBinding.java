/*
 * Looks up the five child views by id in source and stores them in the view's fields. It also
 * attaches a click listener to the close button that calls the view's onCloseButtonClick. unbind
 * clears the fields, removes that listener and drops the target.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;

public class ContactVoiceSearchView_ViewBinding implements Unbinder {
  private ContactVoiceSearchView target;

  /**
   * The binding keeps its own reference to the close button, so unbind can remove the listener
   * after the target's field is nulled.
   */
  private View closeButtonView;

  public ContactVoiceSearchView_ViewBinding(final ContactVoiceSearchView target, View source) {
    this.target = target;

    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", TextView.class);
    target.mVoiceInputAnimationCircleView = Utils.findRequiredViewAsType(source, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceInputAnimationCircleView.class);
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.microphone, "field 'mMicImage'", ImageView.class);
    // A plain required lookup is used here because the field is typed as View, so no cast is
    // needed.
    View view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onCloseButtonClick'");
    target.mCloseButton = view;
    closeButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before they reach
    // onCloseButtonClick.
    closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClick();
      }
    });
    target.mMenuLabel = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'mMenuLabel'", TextView.class);
  }

  @Override public void unbind() {
    ContactVoiceSearchView target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mErrorMessage = null;
    target.mVoiceInputAnimationCircleView = null;
    target.mMicImage = null;
    target.mCloseButton = null;
    target.mMenuLabel = null;

    // Removing the listener stops the button from still referring to the target through the
    // anonymous listener.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    this.target = null;
  }
}
