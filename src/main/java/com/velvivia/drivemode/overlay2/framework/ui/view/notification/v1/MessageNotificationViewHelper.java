/*
 * Groups the view logic for the v1 message notification: filling in the sender's photo and name,
 * showing the microphone with its voice animation, running a seven-second countdown that reports
 * when it finishes uninterrupted, and mapping key and touch events to clicks and touch feedback.
 * The helper keeps no per-notification state, since every view is passed in by the caller. The
 * context supplies resources and the Picasso instance, and the feedback manager plays touch
 * feedback.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.MotionEventCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageCountDownView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import rx.functions.Action0;

public class MessageNotificationViewHelper {

    private final Context context;
    private final FeedbackManager feedbackManager;
    private final RemoteConfigs remoteConfigs;

    @Inject
    public MessageNotificationViewHelper(Context context, FeedbackManager feedbackManager, RemoteConfigs remoteConfigs) {
        this.context = context;
        this.feedbackManager = feedbackManager;
        this.remoteConfigs = remoteConfigs;
    }

    /**
     * A null contact leaves both views untouched. Without a photo URI a fixed unknown-sender icon
     * is shown. With one, Picasso loads it into the icon view and shows a placeholder meanwhile,
     * applying ContactPhotoTransformation only when the contact asks for it.
     */
    public void bindContact(ContactUser contact, ImageView iconView, TextView nameView) {
        if (contact != null) {
            Uri photoUri = contact.getPhotoUri();
            if (photoUri == null) {
                iconView.setImageResource(R.drawable.ic_unknown_message);
            } else {
                RequestCreator creator = Picasso.with(context)
                        .load(photoUri)
                        .placeholder(R.drawable.ic_contact_white_icon);
                if (contact.needsPhotoTransformation()) {
                    creator.transform(new ContactPhotoTransformation());
                }
                creator.into(iconView);
            }

            nameView.setText(contact.getDisplayName(context));
        }
    }

    /**
     * Picks the portrait or landscape filled microphone drawable from the current configuration,
     * then restarts the voice animation and hides the countdown if one is given.
     */
    public void showMicrophoneIcon(ImageView microphoneView, VoiceInputAnimationCircleView voiceInputView, MessageCountDownView countDownView) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            microphoneView.setImageResource(R.drawable.microphone_filled_portrait);
        } else {
            microphoneView.setImageResource(R.drawable.microphone_filled_landscape);
        }
        // Stop is called before start, so an animation that is already running is stopped before
        // it is started again.
        voiceInputView.stopAnimation();
        voiceInputView.startAnimation();
        if (countDownView != null) {
            countDownView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the views into countdown state: the icon is shrunk to 70 percent, the text is set to
     * normal weight, the instruction and voice views are hidden, and the counter is shown at zero.
     * It returns the running animator so the caller can cancel it. onComplete runs only when the
     * animation ends without having been cancelled.
     */
    public Animator startCountDown(final MessageCountDownView counter, ImageView iconView, TextView textView, View instructionView, VoiceInputAnimationCircleView voiceInputView, final Action0 onComplete) {
        //show count down
        iconView.setScaleX(0.7f);
        iconView.setScaleY(0.7f);
        textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
        instructionView.setVisibility(View.INVISIBLE);
        counter.setProgress(0);
        counter.setVisibility(View.VISIBLE);
        if (voiceInputView != null) {
            voiceInputView.setVisibility(View.INVISIBLE);
            voiceInputView.stopAnimation();
        }

        // Animate countdown
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                counter.setProgress(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            // Set by onAnimationCancel. Android also calls onAnimationEnd after a cancel, so this
            // flag is what stops onComplete from firing on cancellation.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onComplete != null) {
                    onComplete.call();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(7000).start();
        return animator;
    }

    /**
     * Only key-up events for the D-pad centre, Enter and numpad Enter keys trigger the view's
     * click listener. The result is what callOnClick returns, which is true only if a listener was
     * attached. All other keys and all key-down events return false.
     */
    public boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {

        boolean consume = false;
        final int action = event.getAction();

        if (action == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    consume = view.callOnClick();
                    break;
            }
        }
        return consume;
    }


    /**
     * Returns the caller's consumed flag unchanged. Touch feedback plays only on the finger-up of
     * a consumed gesture, so a touch that nothing handled gives no feedback.
     */
    public boolean handleTouchEvent(MotionEvent event, boolean consumed) {

        if (consumed) {
            final int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_UP:
                    feedbackManager.playTouchFeedback();
                    break;
            }
        }
        return consumed;
    }
}
