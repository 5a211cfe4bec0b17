/*
 * Holds the shared UI logic for message notification views: a 7-second count-down that runs a
 * callback unless cancelled, the switch to the listening state, binding a contact's photo and
 * name, and touch and key handling. The constructor supplies the context, feedback manager and
 * remote configs, while the Picasso instance is injected into a field after construction.
 * startCountDownAnimation shows the count-down view and showListening hides it again while
 * starting the pulse on the circle view.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import rx.functions.Action0;

public class MessageNotificationViewHelper {

    private final Context context;

    private final FeedbackManager feedbackManager;

    private final RemoteConfigs remoteConfigs;

    /**
     * Field injection fills this only after the constructor returns, so it is still null there;
     * bindContact depends on it being set.
     */
    @Inject
    Picasso picasso;

    @Inject
    public MessageNotificationViewHelper(Context context,
                                  FeedbackManager feedbackManager,
                                  RemoteConfigs remoteConfigs) {
        this.context = context;
        this.feedbackManager = feedbackManager;
        this.remoteConfigs = remoteConfigs;
    }

    /**
     * Resets the related views, then starts and returns the animator so the caller can cancel it;
     * the action runs only when the animation finishes on its own.
     */
    public Animator startCountDownAnimation(final MessageCountDownView countDownView,
                                            final ImageView micIconView,
                                            final TextView handleTextView,
                                            final View actionListenButton,
                                            VoiceInputAnimationCircleView animationCircleView,
                                            Action0 action) {

        // Creating the NORMAL variant of the current typeface drops any bold or italic set earlier and
        // keeps the same family.
        handleTextView.setTypeface(Typeface.create(handleTextView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

        // Mic icon
        if (actionListenButton != null) {
            actionListenButton.setVisibility(View.INVISIBLE);
        }

        // Count down
        countDownView.setProgress(0);
        // Progress is set to 0 first, but the animator overwrites it right away, since its first
        // value is 1.0.
        countDownView.setVisibility(View.VISIBLE);

        // Voice animation circle
        if (animationCircleView != null) {
            animationCircleView.setVisibility(View.INVISIBLE);
            animationCircleView.stopAnimation();
        }

        // Animator
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.addUpdateListener((animation) ->
                countDownView.setProgress((float) animation.getAnimatedValue()));
        animator.addListener(new Animator.AnimatorListener() {
            // Android calls onAnimationEnd after onAnimationCancel too, so this flag is what keeps
            // the action from running after a cancel.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!cancelled && action != null) {
                    action.call();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        // setDuration returns the same animator, which lets start be chained onto it.
        animator.setDuration(7000L).start();
        return animator;
    }

    /**
     * micIconView and animationCircleView must not be null; countDownView may be null, in which
     * case it is left as it is.
     */
    public void showListening(ImageView micIconView, VoiceInputAnimationCircleView animationCircleView, MessageCountDownView countDownView) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            micIconView.setImageResource(R.drawable.ic_voice_reply_listening);
        } else {
            micIconView.setImageResource(R.drawable.ic_voice_reply_listening);
        }
        // Any running animation on the circle is stopped before the pulse starts.
        animationCircleView.stopAnimation();
        animationCircleView.startPulseAnimation();
        if (countDownView != null) {
            countDownView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null contact leaves both views untouched. Picasso loads the photo asynchronously and shows
     * a placeholder until it arrives, while a null or empty URI shows the unknown-message icon at
     * once.
     */
    public void bindContact(ContactUser contactUser, ImageView iconView, TextView contactTextView) {
        if (contactUser != null) {
            Uri photoUri = contactUser.getPhotoUri();
            if (photoUri != null && !Uri.EMPTY.equals(photoUri)) {
                RequestCreator requestCreator = picasso.load(photoUri)
                                                      .placeholder(R.drawable.ic_contact_white_icon);
                // The round transformation is added only when the contact asks for a round photo;
                // otherwise the image is drawn as loaded.
                if (contactUser.isPresentPhotoAsRound()) {
                    requestCreator.transform(new ContactPhotoTransformation());
                }
                requestCreator.into(iconView);
            } else {
                iconView.setImageResource(R.drawable.ic_unknown_message);
            }

            // Name
            if (contactTextView != null) {
                contactTextView.setText(contactUser.getName(context));
            }
        }
    }

    /**
     * Returns clickable, so the event counts as handled only for clickable views. getActionMasked
     * strips the pointer index, and vibration happens only on ACTION_UP.
     */
    public boolean handleTouch(MotionEvent event, boolean clickable) {
        if (clickable) {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_UP:
                    feedbackManager.vibrateIfEnabled();
                    break;
                default:
                    break;
            }
        }
        return clickable;
    }

    /**
     * Only the release of the center, numpad-enter or enter key triggers the button's click, and
     * the result is whatever callOnClick returns (true when a click listener ran). Key-down events
     * and any other key return false.
     */
    public boolean handleKey(View button, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                case KeyEvent.KEYCODE_ENTER:
                    return button.callOnClick();
                default:
                    break;
            }
        }
        return false;
    }

}
