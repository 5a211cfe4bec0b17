/*
 * ButterKnife binding for GlobalMenuView. The constructor finds each required child by id, assigns
 * it to the matching target field, and wires the voice assistant button's click to
 * onClickVoiceAssistant through a debouncing listener. unbind nulls every field, removes that
 * click listener, and refuses to run twice. ButterKnife's findRequired helpers throw when an id is
 * missing from the source layout, so every listed id must exist.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceAutofitTextView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.tutorial.ui.widget.CircleSwipeGestureView;
import com.velvivia.drivemode.tutorial.ui.widget.TutorialSnackbarView;

public class GlobalMenuView_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as already released.
   */
  private GlobalMenuView target;

  /**
   * Kept apart from the target field so unbind can still reach the button after the target's
   * fields are nulled.
   */
  private View voiceAssistantButtonView;

  public GlobalMenuView_ViewBinding(GlobalMenuView target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is not found.
    view = Utils.findRequiredView(source, R.id.voice_assistant_button, "field 'mVoiceAssistantButton' and method 'onClickVoiceAssistant'");
    target.mVoiceAssistantButton = view;
    voiceAssistantButtonView = view;
    // DebouncingOnClickListener drops further clicks until its reset has been posted back to the
    // main thread, so a quick double tap calls onClickVoiceAssistant once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVoiceAssistant();
      }
    });
    // The AsType variant also checks the view's class and throws if the found view cannot be cast.
    target.mAnimateCircle = Utils.findRequiredViewAsType(source, R.id.animate_circle, "field 'mAnimateCircle'", BallView.class);
    target.mShutdownText = Utils.findRequiredViewAsType(source, R.id.shutdown_text, "field 'mShutdownText'", TypefaceAutofitTextView.class);
    target.mShutdownButton = Utils.findRequiredViewAsType(source, R.id.shutdown_container, "field 'mShutdownButton'", ImageView.class);
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.global_menu_container, "field 'mContainerView'", ViewGroup.class);
    target.mCloseText = Utils.findRequiredViewAsType(source, R.id.close_text, "field 'mCloseText'", TypefaceAutofitTextView.class);
    target.mCloseView = Utils.findRequiredViewAsType(source, R.id.close_container, "field 'mCloseView'", ImageView.class);
    target.mBallView = Utils.findRequiredViewAsType(source, R.id.side_circle, "field 'mBallView'", GlobalMenuBallView.class);
    target.mTutorialSnackbar = Utils.findRequiredViewAsType(source, R.id.tutorial_snackbar, "field 'mTutorialSnackbar'", TutorialSnackbarView.class);
    target.mCircleSwipeGestureView = Utils.findRequiredViewAsType(source, R.id.circle_swipe_gesture, "field 'mCircleSwipeGestureView'", CircleSwipeGestureView.class);
    target.mExpandableCircleView = Utils.findRequiredViewAsType(source, R.id.expandable_circle_view, "field 'mExpandableCircleView'", ImageView.class);
    target.mMenuListView = Utils.findRequiredViewAsType(source, R.id.global_menu_list, "field 'mMenuListView'", GlobalMenuListView.class);
  }

  @Override
  public void unbind() {
    GlobalMenuView target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceAssistantButton = null;
    target.mAnimateCircle = null;
    target.mShutdownText = null;
    target.mShutdownButton = null;
    target.mContainerView = null;
    target.mCloseText = null;
    target.mCloseView = null;
    target.mBallView = null;
    target.mTutorialSnackbar = null;
    target.mCircleSwipeGestureView = null;
    target.mExpandableCircleView = null;
    target.mMenuListView = null;

    // Removing the listener drops its reference to the target, which the anonymous class captured.
    voiceAssistantButtonView.setOnClickListener(null);
    voiceAssistantButtonView = null;
  }
}
