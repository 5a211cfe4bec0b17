/*
 * Shows the sender of a notified message and a pulsing action icon during playback, and sends taps
 * and the close button to the presenter. The constructor injects the presenter and helper from the
 * object graph, inflates the layout and binds the child views. onAttachedToWindow registers with
 * the presenter, fills the text and contact, and starts a pulse that restarts itself after each
 * cycle. onDetachedFromWindow cancels the pulse, drops the view and unbinds. Key and touch
 * handling go through the shared view helper.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackScreen;

import javax.inject.Inject;

/**
 * プレイバック画面ビュー
 * .
 */
public class MessageNotificationPlaybackView extends RelativeLayout {

    @Inject
    MessageNotificationPlaybackScreen.Presenter presenter;
    @Inject
    MessageNotificationViewHelper viewHelper;

    @BindView(R.id.message_action)
    ImageView mActionIcon;
    @BindView(R.id.voice_command_text_1)
    TextView mVoiceCommandText1;
    @BindView(R.id.voice_command_text_2)
    TextView mVoiceCommandText2;
    @BindView(R.id.user_image)
    ImageView mUserImage;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.close_button)
    ImageView mCloseButton;

    private Animator animator;
    private Unbinder unbinder;

    public MessageNotificationPlaybackView(final Context context) {
        super(context);
        initView();
    }

    public MessageNotificationPlaybackView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // In the layout editor nothing is injected, so presenter and viewHelper stay null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }

        inflate(getContext(), R.layout.view_v1_message_notification_playback, this);
        // The Unbinder is kept so that onDetachedFromWindow can release the child views.
        unbinder = butterknife.ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching unbinds and nulls unbinder, so a view that is attached again binds its
        // children again here.
        if (unbinder == null) {
            unbinder = butterknife.ButterKnife.bind(this, this);
        }
        // The view is registered before presenter.getContact is read below.
        presenter.takeView(this);

        // The string resource is parsed as HTML, so markup in it is rendered as styled text.
        mVoiceCommandText1.setText(Html.fromHtml(getContext().getString(R.string.incoming_message_reading)));
        viewHelper.bindContact(presenter.getContact(), mUserImage, mUserName);

        startAnimation();
        // A tap anywhere on the view ends playback.
        setOnClickListener(this::onPlaybackClicked);
    }

    void onPlaybackClicked(View view) {
        // The pulse is cancelled first so that its end callback cannot start another cycle.
        cancelAnimation();
        presenter.onPlaybackCompleted();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancel comes before unbind, because the pulse animates mActionIcon, which unbind sets to
        // null.
        cancelAnimation();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return viewHelper.handleKeyEvent(this, keyCode, event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // super's own result is passed in, and the helper decides the final return value.
        return viewHelper.handleTouchEvent(event, super.onTouchEvent(event));
    }

    private void startAnimation() {
        animator = createAnimator();
        animator.addListener(new Animator.AnimatorListener() {
            // One listener instance is reused for every cycle, so once any cycle is cancelled this
            // flag stays true and the loop stops for good. Android calls onAnimationCancel before
            // onAnimationEnd, so the flag is already set when the end check runs.
            boolean cancelled = false;

            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Each cycle builds a fresh animator and stores it in the field, so
                // cancelAnimation always reaches the cycle that is currently running.
                if (!isActionIconCleared() && !cancelled) {
                    animator = createAnimator();
                    animator.addListener(this);
                    animator.start();
                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private Animator createAnimator() {
        final AnimatorSet animatorSet = new AnimatorSet();
        // Both axes play together through the values 1.0, 0.75 and 1.0, evenly spaced. With 1160
        // ms that is about 580 ms to shrink to 75% and 580 ms to grow back.
        animatorSet.playTogether(ObjectAnimator.ofFloat(mActionIcon, "scaleX", 1.0f, 0.75f, 1.0f),
                ObjectAnimator.ofFloat(mActionIcon, "scaleY", 1.0f, 0.75f, 1.0f));
        // The duration set on the AnimatorSet applies to each child animator.
        animatorSet.setDuration(1160);

        return animatorSet;
    }

    private boolean isActionIconCleared() {
        // This is true once unbind has nulled the bound fields, and it stops the pulse loop from
        // using a view that is gone.
        return mActionIcon == null;
    }

    @OnClick(R.id.close_button)
    public void onPressedCloseButton() {
        // The close button reports to the presenter through onPlayStarted.
        presenter.onPlayStarted();
    }
}
