/*
 * Fills in and drives the fast message notification's views: the contact photo and name, the
 * voice-or-text label, a seven-second timeout bar, and key and touch handling. The constructor
 * receives Context and FeedbackManager, and Picasso is set afterwards through field injection.
 * showContactPhoto therefore relies on that injection having happened. startTimeout returns its
 * animator, so the caller can cancel the countdown; onFinished runs from the animator's update
 * callback.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import com.velvivia.android.commons.utils.DrawableUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.velvivia.drivemode.message.entity.Message;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action0;

public class FastMessageNotificationViewHelper {
    private final FeedbackManager feedbackManager;
    private final Context context;

    /**
     * Package-private so the injector can assign it after construction; it is null until then.
     */
    @Inject
    Picasso picasso;

    @Inject
    public FastMessageNotificationViewHelper(Context context, FeedbackManager feedbackManager) {
        this.context = context;
        this.feedbackManager = feedbackManager;
    }

    /**
     * Chooses the image in this order: the supplied bitmap, then the contact's photo URI through
     * Picasso, then the unknown-message icon. A null contact leaves both views unchanged, and a
     * null textView skips only the name.
     */
    public void showContactPhoto(ContactUser contactUser, ImageView imageView, TextView
            textView, Bitmap bitmap) {
        if (contactUser == null) return;
        if (bitmap != null) {
            imageView.setImageDrawable(DrawableUtils.fromBitmap(context, bitmap));
        } else {
            Uri uri = contactUser.getPhotoUri();
            // Uri.EMPTY is treated like a missing photo, so it gets the fallback icon instead of a
            // Picasso load.
            if (uri != null && !Uri.EMPTY.equals(uri)) {
                RequestCreator requestCreator = picasso.load(uri).placeholder(R.drawable.ic_contact_white_icon);
                if (contactUser.isPresentPhotoAsRound()) {
                    requestCreator.transform(new ContactPhotoTransformation());
                }
                requestCreator.into(imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_unknown_message);
            }
        }
        if (textView != null) {
            textView.setText(contactUser.getName(context));
        }
    }

    /**
     * Any type other than VOICE_MESSAGE, including null, shows the text-message label.
     */
    void showMessageType(TextView messageTypeView, Message.TYPE type) {
        if (type != null && type.equals(Message.TYPE.VOICE_MESSAGE)) {
            messageTypeView.setText(context.getResources().getText(R.string
                    .incoming_message_voice_message));
        } else {
            messageTypeView.setText(context.getResources().getText(R.string
                    .incoming_message_text_message));
        }
    }

    public Animator startTimeout(View view, ProgressBar timeoutBar, final Action0 onFinished) {
        // INVISIBLE hides the view but keeps its layout space, so the surrounding layout does not
        // shift.
        if (view != null) view.setVisibility(View.INVISIBLE);
        // Animates from 0 to the bar's max over 7000 ms; the linear interpolator makes progress
        // grow at an even rate.
        ValueAnimator animator = ValueAnimator.ofInt(0, timeoutBar.getMax()).setDuration
                (TimeUnit.SECONDS.toMillis(7));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> updateProgress(timeoutBar, onFinished, animation));
        animator.start();
        return animator;
    }

    private static void updateProgress(ProgressBar timeoutBar, Action0 onFinished, ValueAnimator animation) {
        int currentValue = (int) animation.getAnimatedValue();
        timeoutBar.setProgress(currentValue);
        // Runs only on a frame whose value equals max, so cancelling the returned animator before
        // the end means onFinished never runs.
        if (currentValue == timeoutBar.getMax()) onFinished.call();
    }

    /**
     * Handles only key-up of Enter, D-pad centre or numpad Enter, treating it as a tap on view and
     * returning whether a click listener ran. Key-down events and other keys return false.
     */
    public boolean onKeyPressed(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                break;
            default:
                return false;
        }
        return view.callOnClick();
    }

    public boolean onTouchEvent(MotionEvent event, boolean consumed) {
        // Plays feedback only when a consumed gesture ends, and returns the consumed flag
        // unchanged.
        if (consumed && MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP)
            feedbackManager.playTouchFeedback();
        return consumed;
    }
}
