/*
 * Drives the voice-command card: a microphone image, hint texts and bubbles, searching and error
 * messages, and a pulsing background animation. showListening, showNoResult, showIdle and resetNow
 * move the card between listening and idle, and the idle flag records which state it is in. Views
 * are bound on attach and unbound on detach, so each UI method first checks isUnbound() and does
 * nothing while the fields are null. A reset runnable posted on the injected Handler returns the
 * card to idle after a no-result message.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceCommandInputAnimationCircleView;
import com.velvivia.drivemode.home.ui.screen.widget.VoiceCommandHowToUsePopupPresenter;
import com.velvivia.drivemode.home.ui.view.DummyParcelable;
import com.velvivia.drivemode.home.ui.view.VoiceCommandHowToUsePopup;
import com.velvivia.drivemode.home.ui.view.VoiceCommandPresenter;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class VoiceCommandView extends RelativeLayout {

    @Inject
    Activity activity;

    @Inject
    VoiceCommandPresenter presenter;
    @Inject
    Handler handler;

    @BindView(R.id.microphone)
    ImageView mMicImage;

    @BindView(R.id.say_bubble)
    View mSayBubble;

    @BindView(R.id.hint_group)
    View mHintGroup;

    @BindView(R.id.how_to_use)
    View mHowToUseButton;

    @BindView(R.id.error_message)
    TextView mErrorMessage;

    @BindView(R.id.searching_message)
    TextView mSearchingMessage;

    @BindView(R.id.tap_here_bubble)
    View mTapHereBubble;

    @BindView(R.id.voice_input_background_animation)
    VoiceCommandInputAnimationCircleView mVoiceInputAnimationCircleView;

    private final VoiceCommandHowToUsePopupPresenter howToUsePopupPresenter = new VoiceCommandHowToUsePopupPresenter();

    private Unbinder unbinder;

    /**
     * Starts true. Only showListening sets it false, and showIdle or the reset runnable set it
     * true again. The overlay callbacks read it to decide whether to touch the hints.
     */
    private boolean idle = true;

    private VoiceCommandHowToUsePopup howToUsePopup;

    public VoiceCommandView(Context context) {
        this(context, null);
    }

    public VoiceCommandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceCommandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            // Injection is skipped in the layout editor; the layout is inflated here, but its
            // views are bound only later, in onAttachedToWindow.
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_voice_command, this);
    }

    private boolean isUnbound() {
        // mMicImage stands in for every bound field, since binding sets them all together and
        // unbinding clears them all together.
        return mMicImage == null;
    }

    /**
     * This can run on the handler after a detach, hence the guard. It restores the idle icon, the
     * hints and the hidden messages but leaves the animation alone.
     */
    private Runnable resetRunnable = () -> {
        if (!isUnbound()) {
            mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_no_tap_168));
            showHints();
            mErrorMessage.setVisibility(View.GONE);
            mSearchingMessage.setVisibility(View.GONE);
            idle = true;
        }
    };

    public void showSearchingMessage(String word) {
        if (!isUnbound()) {
            mSearchingMessage.setText(Phrase.from(getContext(), R.string.home_direct_voice_command_searching_message)
                    .put("word", String.valueOf(word))
                    .format().toString());
            mSearchingMessage.setVisibility(View.VISIBLE);
        }
    }

    public boolean isIdle() {
        return idle;
    }

    public void showListening() {

        if (!isUnbound()) {
            mVoiceInputAnimationCircleView.stopAnimation();
            mVoiceInputAnimationCircleView.startPulseAnimation();
            hideHints();
            mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_tap_168));
            idle = false;
        }
    }

    public void showIdle() {
        if (!isUnbound()) {
            mVoiceInputAnimationCircleView.stopAnimation();
            mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_no_tap_168));
            showHints();
            idle = true;
        }
    }

    public void showNoResult() {
        if (!isUnbound()) {
            mVoiceInputAnimationCircleView.stopAnimation();
            mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_no_result_168));
            mErrorMessage.setVisibility(View.VISIBLE);
            mSearchingMessage.setVisibility(View.GONE);
            // Removing a pending reset first restarts the two-second window: two no-results 1.5s
            // apart keep the error shown until 2s after the second one. idle is not changed here;
            // it becomes true only when the reset runs.
            handler.removeCallbacks(resetRunnable);
            handler.postDelayed(resetRunnable, 2000);
        }
    }

    public void resetNow() {
        if (!isUnbound()) {
            mVoiceInputAnimationCircleView.stopAnimation();
            handler.removeCallbacks(resetRunnable);
            // The reset is posted rather than run inline, so it happens on the handler's next
            // turn, not before resetNow returns.
            handler.post(resetRunnable);
        }
    }

    public void hideHints() {
        if (!isUnbound()) {
            // The hint group and how-to-use button go INVISIBLE and keep their space, while the
            // searching message and bubbles go GONE.
            mHintGroup.setVisibility(INVISIBLE);
            mHowToUseButton.setVisibility(INVISIBLE);
            mSearchingMessage.setVisibility(GONE);
            setBubblesVisibility(GONE);
        }
    }

    public void showHints() {
        if (!isUnbound()) {
            mHintGroup.setVisibility(VISIBLE);
            mHowToUseButton.setVisibility(VISIBLE);
            mSearchingMessage.setVisibility(GONE);
            // When the presenter asks to hide the bubbles, they are left as they were rather than
            // set to GONE.
            if (!presenter.shouldHideBubbles()) {
                setBubblesVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding comes before takeView so the presenter meets a view whose fields are set. Each
        // attach also builds a fresh how-to-use popup for the activity.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
        howToUsePopup = new VoiceCommandHowToUsePopup(activity);
        howToUsePopupPresenter.takeView(howToUsePopup);
    }

    @OnClick(R.id.how_to_use)
    public void onClickedHowToUse() {
        howToUsePopupPresenter.show(new DummyParcelable());
    }

    @Override
    protected void onDetachedFromWindow() {
        howToUsePopupPresenter.dropView(howToUsePopup);
        presenter.dropView(this);
        if (unbinder != null) unbinder.unbind();
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.microphone)
    public void onTappedMicrophone() {
        presenter.onMicrophoneTapped();
    }

    /**
     * While the overlay shows its content page over this screen, an idle card hides its hints.
     */
    public void onContentOverlayShown() {
        if (idle) {
            hideHints();
        }
    }

    public void onContentOverlayHidden() {
        // Hints come back only while the card is idle, so an overlay that closes during listening
        // leaves them hidden.
        if (idle) {
            showHints();
        }
    }

    public void setBubblesVisibility(int visibility) {
        if(!isUnbound()) {
            mTapHereBubble.setVisibility(visibility);
            mSayBubble.setVisibility(visibility);
        }
    }
}
