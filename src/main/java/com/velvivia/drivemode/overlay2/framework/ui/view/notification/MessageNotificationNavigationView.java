/*
 * Shows an incoming-message notification that offers to start navigation: a voice prompt, a
 * tap-to-start countdown and a pulsing starting-navigation state, with the injected presenter
 * handling each user action. Construction injects the presenter, helper and feedback manager and
 * binds the child views. Attaching hands the view to the presenter and fills in the address and
 * the voice command hints, which depend on orientation. Detaching stops animations, drops the view
 * and unbinds. showTapToStart and showStartingNavigation stop running animations first and return
 * early once the child views are unbound.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationNavigationScreen;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

public class MessageNotificationNavigationView extends RelativeLayout {

    @Inject
    MessageNotificationNavigationScreen.Presenter presenter;

    @Inject
    MessageNotificationViewHelper viewHelper;

    @Inject
    FeedbackManager feedbackManager;

    @BindView(R.id.message_action)
    ImageView mActionIcon;

    @BindView(R.id.count_down)
    MessageCountDownView mCountDown;

    @BindView(R.id.voice_input_background_animation)
    VoiceInputAnimationCircleView mVoiceInputAnimationCircleView;

    @BindView(R.id.voice_command_text_1)
    TextView mVoiceCommandText1;

    @BindView(R.id.divider_between_command1_and_command2)
    View mDividerBetweenVoiceCommand1AndVoiceCommand2;

    @BindView(R.id.voice_command_text_2)
    TextView mVoiceCommandText2;

    @BindView(R.id.incoming_message_destination_info_container)
    View mIncomingMessageDestinationInfoContainer;

    @BindView(R.id.destination_address_text)
    TextView mIncomingMessageDestinationAddressText;

    @BindView(R.id.close_button)
    ImageView mCloseButton;

    /**
     * Countdown started by showTapToStart; stopAnimations cancels and clears it.
     */
    private Animator countDownAnimator;
    /**
     * Pulse from showStartingNavigation, recorded when it starts so stopAnimations can cancel it;
     * null when no pulse is running.
     */
    private Animator repeatAnimator;
    /**
     * Non-null while the child views are bound. onDetachedFromWindow nulls it, so a later attach
     * binds again and the binding is never unbound twice, which would throw.
     */
    private Unbinder unbinder;

    public MessageNotificationNavigationView(Context context) {
        super(context);
        initView();
    }

    public MessageNotificationNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // isInEditMode is true in layout editors, so injection is skipped there while inflation
        // and binding still run.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_message_notification_navigation, this);
        // Binding right after inflate fills the @BindView fields; the layout must contain every
        // required id or binding throws.
        unbinder = ButterKnife.bind(this, this);
    }

    private void stopAnimations() {
        // This uses a bound view, so it must run before unbind, and onDetachedFromWindow keeps
        // that order.
        mVoiceInputAnimationCircleView.stopAnimation();

        if (countDownAnimator != null) {
            countDownAnimator.cancel();
            countDownAnimator = null;
        }
        if (repeatAnimator != null) {
            repeatAnimator.cancel();
            repeatAnimator = null;
        }
    }

    // True once the views have been unbound.
    private boolean hasNoActionIcon() {
        return mActionIcon == null;
    }

    public void showPrompt() {
        // The helper switches the bound views into the voice input state before the presenter
        // starts recognition.
        viewHelper.showVoiceInput(mActionIcon, mVoiceInputAnimationCircleView, mCountDown);
        presenter.startVoiceRecognition();
    }

    /**
     * Set as the container's click listener in onAttachedToWindow. A tap stops the countdown or
     * pulse and reports that recognition stopped.
     */
    void onContainerClicked(View view) {
        stopAnimations();
        presenter.onRecognitionStopped();
    }

    public void showTapToStart() {
        if (hasNoActionIcon()) {
            return;
        }
        stopAnimations();
        mActionIcon.setImageResource(R.drawable.incoming_destination_icon);
        // The helper receives presenter::onDismiss as its callback, and the returned animator is
        // kept so a later stopAnimations can cancel it.
        countDownAnimator = viewHelper.startCountDown(
                mCountDown,
                mActionIcon,
                mVoiceCommandText1,
                mDividerBetweenVoiceCommand1AndVoiceCommand2,
                mVoiceInputAnimationCircleView,
                presenter::onDismiss);

        mVoiceCommandText1.setText(getContext().getString(R.string.incoming_message_tap_to_start_navigating));
        mVoiceCommandText2.setText("");
    }

    public void showStartingNavigation() {
        if (hasNoActionIcon()) {
            return;
        }
        stopAnimations();
        // Removes the container tap handler so a tap can no longer stop the pulse;
        // onAttachedToWindow installs it again.
        setOnClickListener(null);
        final String text = getContext().getString(R.string.incoming_message_starting_navigation);
        mVoiceCommandText1.setText(text);
        mVoiceCommandText2.setText("");

        // Resets the scale, progress and visibility left by a countdown or voice prompt before the
        // pulse starts.
        mActionIcon.setScaleX(1.0f);
        mActionIcon.setScaleY(1.0f);
        mActionIcon.setImageResource(R.drawable.incoming_destination_icon);
        mCountDown.setProgress(1.0f);
        mCountDown.setVisibility(INVISIBLE);
        mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(View.INVISIBLE);
        mVoiceInputAnimationCircleView.setVisibility(View.INVISIBLE);

        final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mActionIcon, "scaleX", 1.0f, 0.75f, 1.0f);
        final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mActionIcon, "scaleY", 1.0f, 0.75f, 1.0f);

        // A repeat count of 25 plays each 1000 ms cycle 26 times, so the pulse runs about 26
        // seconds before the set ends.
        scaleXAnimator.setRepeatCount(25);
        scaleYAnimator.setRepeatCount(25);

        scaleXAnimator.setDuration(1000);
        scaleYAnimator.setDuration(1000);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {

            // Set when the pulse is cancelled, so the presenter is not notified on end.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                // The set itself is stored, so stopAnimations cancels both scale animators
                // together.
                repeatAnimator = animation;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the child views are unbound, this returns without touching the views or the
                // presenter.
                if (hasNoActionIcon()) {
                    return;
                }
                // Sets the resting state: full view alpha and the icon at 0.7 scale.
                setAlpha(1.0f);
                mActionIcon.setScaleX(0.7f);
                mActionIcon.setScaleY(0.7f);
                repeatAnimator = null;

                // Only a natural end after the full pulse reports onReplyClicked; a cancel from
                // stopAnimations sets the flag and the presenter is not told.
                if (!cancelled) {
                    presenter.onReplyClicked();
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
        animatorSet.start();

        // The presenter hears about navigation right away, while the pulse keeps running for its
        // full length.
        presenter.onNavigateClicked();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again after an earlier detach unbound the views; on the first attach the binding
        // from initView is reused.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        mIncomingMessageDestinationAddressText.setText(presenter.getAddress());

        // In portrait the hints are split, with line one naming the navigate command and line two
        // the cancel command. In landscape both commands go into line one and line two is left
        // unchanged.
        if (ConfigurationUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            mVoiceCommandText1.setText(Html.fromHtml(
                    Phrase.from(getContext(), R.string.incoming_message_navigation_voice_command_1_port)
                            .put("command_navigation", getContext().getString(R.string.incoming_message_start_navigating_command))
                            .format()
                            .toString()
            ));
            mVoiceCommandText2.setText(Html.fromHtml(
                    Phrase.from(getContext(), R.string.incoming_message_navigation_voice_command_2_port)
                            .put("command_cancel", getContext().getString(R.string.incoming_message_cancel_command))
                            .format()
                            .toString()
            ));
        } else {
            mVoiceCommandText1.setText(Html.fromHtml(
                    Phrase.from(getContext(), R.string.incoming_message_navigation_voice_command_1_land)
                            .put("command_navigation", getContext().getString(R.string.incoming_message_start_navigating_command))
                            .put("command_cancel", getContext().getString(R.string.incoming_message_cancel_command))
                            .format()
                            .toString()
            ));
        }

        // Resets the countdown progress to 1.0 on every attach.
        mCountDown.setProgress(1.0f);
        setOnClickListener(this::onContainerClicked);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Animations stop while the views are still bound, because stopAnimations reads a bound
        // view; unbinding comes last, just before super.
        stopAnimations();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key handling is delegated to the helper, which decides whether the event is consumed.
        return viewHelper.onKeyUp(this, keyCode, event);
    }

    @OnClick(R.id.close_button)
    public void onPressedCloseButton() {
        presenter.onCancel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs first, so normal click handling still happens, and its result is
        // passed on to the helper.
        return viewHelper.onTouchEvent(event, super.onTouchEvent(event));
    }

}
