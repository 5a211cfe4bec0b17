/*
 * Overlay view that asks the driver whether to start navigating to an address received in a
 * message. It is injected and bound on construction, registers with its presenter on attach, and
 * fills in orientation-dependent voice-command hints. The presenter then drives it through
 * showTapToStart, a countdown, or showStartingNavigation, a pulsing icon that requests a reply
 * when it finishes. Detaching stops every animation, drops the view from the presenter and clears
 * the view bindings. The view guards against callbacks that arrive after that point.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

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
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationNavigationScreen;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageCountDownView;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

public class MessageNotificationNavigationView extends RelativeLayout
{
    @BindView(R.id.message_action) ImageView mActionIcon;
    @BindView(R.id.count_down) MessageCountDownView mCountDown;
    @BindView(R.id.voice_input_background_animation) VoiceInputAnimationCircleView mVoiceInputAnimationCircleView;
    @BindView(R.id.voice_command_text_1) TextView mVoiceCommandText1;
    @BindView(R.id.divider_between_command1_and_command2) View mDividerBetweenVoiceCommand1AndVoiceCommand2;
    @BindView(R.id.voice_command_text_2) TextView mVoiceCommandText2;

    @BindView(R.id.incoming_message_destination_info_container) View mIncomingMessageDestinationInfoContainer;
    @BindView(R.id.destination_address_text) TextView mIncomingMessageDestinationAddressText;
    @BindView(R.id.close_button) ImageView mCloseButton;

    /**
     * Set by ObjectGraphService.inject in setUp, so they are available before any lifecycle
     * callback.
     */
    @Inject FeedbackManager feedbackManager;
    @Inject MessageNotificationNavigationScreen.Presenter presenter;
    @Inject MessageNotificationViewHelper viewHelper;

    /**
     * Only one countdown and one pulse animator are kept. stopAnimations cancels and nulls both so
     * a new run does not overlap an old one.
     */
    private Animator countDownAnimator;
    private Animator pulseAnimator;
    /**
     * Non-null while the view fields are bound. It is cleared on detach and rebuilt on the next
     * attach.
     */
    private Unbinder unbinder;

    public MessageNotificationNavigationView(Context context)
    {
        super(context);
        setUp();
    }

    public MessageNotificationNavigationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setUp();
    }

    private void setUp()
    {
        // In the layout editor there is no object graph, so injection is skipped and only the
        // layout is inflated.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // The layout is inflated into this view itself, and binding must follow so the @BindView
        // fields resolve against the inflated children.
        inflate(getContext(), R.layout.view_v1_message_notification_navigation, this);
        unbinder = ButterKnife.bind(this, this);
    }

    private void stopAnimations()
    {
        mVoiceInputAnimationCircleView.stopAnimation();

        // The animators are cancelled rather than ended, so their end listeners see a cancelled
        // run.
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
            countDownAnimator = null;
        }

        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    private boolean isActionIconMissing()
    {
        // the bound views are null once the bindings have been cleared
        return (mActionIcon == null);
    }

    /**
     * The helper resets the icon, circle and countdown views before voice recognition starts, so
     * each prompt begins from the same visual state.
     */
    public void startNavigationPrompt()
    {
        viewHelper.resetViews(mActionIcon, mVoiceInputAnimationCircleView, mCountDown);
        presenter.startVoiceRecognition();
    }

    /**
     * Installed on the whole view in onAttachedToWindow. A tap stops any countdown or pulse and
     * reports a failed recognition to the presenter.
     */
    void onStartClick(View v)
    {
        stopAnimations();
        presenter.onRecognitionFailed();
    }

    /**
     * The early return skips UI work when a presenter callback arrives after the bindings were
     * cleared on detach.
     */
    public void showTapToStart()
    {
        if (isActionIconMissing())
            return;

        stopAnimations();

        // setup icons
        mActionIcon.setImageResource(R.drawable.incoming_destination_icon);

        // start CountDown
        countDownAnimator = viewHelper.startCountDownAnimation(mCountDown, mActionIcon, mVoiceCommandText1, mDividerBetweenVoiceCommand1AndVoiceCommand2, mVoiceInputAnimationCircleView,
                presenter::onRecognitionStopped);

        // The second line is blanked so that no voice-command hint from attach remains beside the
        // tap prompt.
        mVoiceCommandText1.setText(getContext().getString(R.string.incoming_message_tap_to_start_navigating));
        mVoiceCommandText2.setText("");
    }

    public void showStartingNavigation()
    {
        if (isActionIconMissing())
            return;

        stopAnimations();

        // The click listener is removed, so tapping during the pulse can no longer call
        // onStartClick.
        setOnClickListener(null);

        mVoiceCommandText1.setText(getContext().getString(R.string.incoming_message_starting_navigation));
        mVoiceCommandText2.setText("");

        mActionIcon.setScaleX(1.0f);
        mActionIcon.setScaleY(1.0f);
        mActionIcon.setImageResource(R.drawable.incoming_destination_icon);

        // The countdown is shown full but hidden, along with the divider and voice circle, so only
        // the icon and text stay visible.
        mCountDown.setProgress(1.0f);
        mCountDown.setVisibility(INVISIBLE);

        mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
        mVoiceInputAnimationCircleView.setVisibility(INVISIBLE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mActionIcon, "scaleX", 1f, 0.75f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mActionIcon, "scaleY", 1f, 0.75f, 1f);
        // A repeat count of 25 means 26 runs in total. At 1000 ms each, the icon shrinks from 1 to
        // 0.75 and back 26 times over about 26 seconds before the set ends.
        scaleX.setRepeatCount(25);
        scaleY.setRepeatCount(25);
        scaleX.setDuration(1000);
        scaleY.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        // The listener ties the pulse to the presenter. Only a pulse that runs to the end without
        // cancellation asks for a reply.
        animatorSet.addListener(new Animator.AnimatorListener()
        {
            boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation)
            {
                // The running set is stored so stopAnimations can cancel it.
                pulseAnimator = animation;
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // The end callback can arrive after detach has cleared the bindings, so the view
                // fields are touched only while they are still bound.
                if (!isActionIconMissing())
                {
                    setAlpha(1f);
                    mActionIcon.setScaleX(0.7f);
                    mActionIcon.setScaleY(0.7f);

                    pulseAnimator = null;
                    // Android calls onAnimationEnd after onAnimationCancel as well, so this flag
                    // keeps a cancelled pulse from requesting a reply.
                    if (!cancelled) presenter.onReplyRequested();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                cancelled = true;
            }
        });
        animatorSet.start();

        // Called right after the pulse starts, not when it ends.
        presenter.onWaitingForNavigation();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The bindings were cleared by a previous detach, so a re-attached view binds again before
        // any field is used.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        // The view registers with the presenter before reading the address, and detach reverses
        // this with dropView.
        presenter.takeView(this);
        mIncomingMessageDestinationAddressText.setText(presenter.getAddress());

        // voice command texts depend on the orientation
        int orientation = ConfigurationUtils.getOrientation(getContext());

        // Any orientation other than portrait, including undefined, uses the landscape string with
        // both commands in the first line. The second line is not set in that case.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {

            mVoiceCommandText1.setText(Html.fromHtml((Phrase.from(getContext(), R.string.incoming_message_navigation_voice_command_1_land)
                    .put("command_navigation", getContext().getString(R.string.incoming_message_start_navigating_command))
                    .put("command_cancel", getContext().getString(R.string.incoming_message_cancel_command)).format().toString())));

        } else {

            // In portrait the navigate command goes on the first line and the cancel command on
            // the second.
            mVoiceCommandText1.setText(Html.fromHtml((Phrase.from(getContext(), R.string.incoming_message_navigation_voice_command_1_port)
                    .put("command_navigation", getContext().getString(R.string.incoming_message_start_navigating_command))
                    .format().toString()
            )));

            mVoiceCommandText2.setText(Html.fromHtml((Phrase.from(getContext(), R.string.incoming_message_navigation_voice_command_2_port)
                    .put("command_cancel", getContext().getString(R.string.incoming_message_cancel_command))
                    .format().toString()
            )));

        }
        mCountDown.setProgress(1.0f);
        // The whole view becomes a tap target, and showStartingNavigation removes it again.
        setOnClickListener(this::onStartClick);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Animations stop while the bindings are still in place, because stopAnimations reads the
        // voice circle view.
        stopAnimations();
        presenter.dropView(this);
        if (unbinder != null) {
            // Unbind throws if called twice, so the field is nulled right after to keep later
            // detaches from repeating it.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Key handling is delegated to the helper, which decides whether the event is consumed.
        return viewHelper.handleKeyUp(this, keyCode, event);
    }

    @OnClick(R.id.close_button)
    public void onPressedCloseButton()
    {
        presenter.onRecognitionCancelled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The base touch handling always runs first, and the helper receives its result together
        // with the event.
        return viewHelper.handleTouchEvent(event, super.onTouchEvent(event));
    }
}
