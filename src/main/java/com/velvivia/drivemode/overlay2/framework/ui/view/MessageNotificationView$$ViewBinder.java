/*
 * Butter Knife view binder for MessageNotificationView. bind creates an InnerUnbinder whose
 * constructor looks up every bound view in the inflated layout, casts it to the field's type and
 * assigns it to the target. It also attaches debounced click listeners that call the target's
 * onOtherResponseTypesClicked and onCloseButtonClicked. unbind reverses this by nulling every
 * bound field and removing both listeners, and the view relies on those nulls to detect that it
 * has been unbound.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.dravero.android.R;

/**
 * Binding happens eagerly inside the InnerUnbinder constructor, so the target's fields are
 * populated by the time this returns.
 */
public class MessageNotificationView$$ViewBinder<T extends MessageNotificationView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  /**
   * Keeps the two views that got click listeners, because the target has no field for the close
   * button and both listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends MessageNotificationView> implements Unbinder {
    protected T target;

    private View otherResponseTypeView;

    private View closeButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired call fails with an exception naming the described field when the id is
      // absent from source, so a layout missing any of these ids cannot be bound; the AsType
      // variants also check the view's class.
      target.mMessageContainer = finder.findRequiredView(source, R.id.message_container, "field 'mMessageContainer'");
      target.mActionIcon = finder.findRequiredViewAsType(source, R.id.message_action, "field 'mActionIcon'", ImageView.class);
      target.mCountDown = finder.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", MessageCountDownView.class);
      target.mVoiceCommandText1 = finder.findRequiredViewAsType(source, R.id.voice_command_text_1, "field 'mVoiceCommandText1'", TypefaceTextView.class);
      target.mDividerBetweenVoiceCommand1AndVoiceCommand2 = finder.findRequiredView(source, R.id.divider_between_command1_and_command2, "field 'mDividerBetweenVoiceCommand1AndVoiceCommand2'");
      target.mVoiceCommandText2 = finder.findRequiredViewAsType(source, R.id.voice_command_text_2, "field 'mVoiceCommandText2'", TypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.other_response_type_text, "field 'mOtherResponseTypeText' and method 'onOtherResponseTypesClicked'");
      // The second lookup searches inside the view just found; findViewById matches the view
      // itself when its own id is the one asked for, so this yields the same view, now cast to
      // TextView.
      target.mOtherResponseTypeText = (TextView) finder.findRequiredView(view, R.id.other_response_type_text, "field 'mOtherResponseTypeText'");
      otherResponseTypeView = view;
      // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
      // main-thread pass, so a double tap runs doClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onOtherResponseTypesClicked();
        }
      });
      target.mIncomingMessageInfoContainer = finder.findRequiredView(source, R.id.incoming_message_info_container, "field 'mIncomingMessageInfoContainer'");
      target.mIncomingMessageDestinationInfoContainer = finder.findRequiredView(source, R.id.incoming_message_destination_info_container, "field 'mIncomingMessageDestinationInfoContainer'");
      target.mIncomingMessageDestinationAddressText = finder.findRequiredViewAsType(source, R.id.destination_address_text, "field 'mIncomingMessageDestinationAddressText'", TextView.class);
      target.mUserImage = finder.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
      target.mUserName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
      target.mVoiceRecognitionDialog = finder.findRequiredView(source, R.id.voice_recognition_dialog, "field 'mVoiceRecognitionDialog'");
      target.mVoiceRecognitionResult = finder.findRequiredViewAsType(source, R.id.voice_recognition_result, "field 'mVoiceRecognitionResult'", TextView.class);
      target.mVoiceRecognitionConfirmText = finder.findRequiredViewAsType(source, R.id.voice_recognition_confirm_text_container, "field 'mVoiceRecognitionConfirmText'", TextView.class);
      target.mBallView = finder.findRequiredViewAsType(source, R.id.side_circle, "field 'mBallView'", GlobalMenuBallView.class);
      target.mAnimateCircle = finder.findRequiredViewAsType(source, R.id.animate_circle, "field 'mAnimateCircle'", BallView.class);
      target.mVoiceInputWithAnimationOnDialogView = finder.findRequiredViewAsType(source, R.id.voice_recognition_icon, "field 'mVoiceInputWithAnimationOnDialogView'", VoiceInputWithAnimationOnDialogView.class);
      target.mVoiceInputAnimationCircleView = finder.findRequiredViewAsType(source, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceInputAnimationCircleView.class);
      // The close button only gets a click handler; no field of the target receives it.
      view = finder.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClicked'");
      closeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCloseButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind throws because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMessageContainer = null;
      target.mActionIcon = null;
      target.mCountDown = null;
      target.mVoiceCommandText1 = null;
      target.mDividerBetweenVoiceCommand1AndVoiceCommand2 = null;
      target.mVoiceCommandText2 = null;
      target.mOtherResponseTypeText = null;
      target.mIncomingMessageInfoContainer = null;
      target.mIncomingMessageDestinationInfoContainer = null;
      target.mIncomingMessageDestinationAddressText = null;
      target.mUserImage = null;
      target.mUserName = null;
      target.mVoiceRecognitionDialog = null;
      target.mVoiceRecognitionResult = null;
      target.mVoiceRecognitionConfirmText = null;
      target.mBallView = null;
      target.mAnimateCircle = null;
      target.mVoiceInputWithAnimationOnDialogView = null;
      target.mVoiceInputAnimationCircleView = null;

      // Clearing the listeners drops the anonymous classes' hold on target, so the views no longer
      // keep the unbound target reachable.
      otherResponseTypeView.setOnClickListener(null);
      otherResponseTypeView = null;
      closeButtonView.setOnClickListener(null);
      closeButtonView = null;

      this.target = null;
    }
  }
}
