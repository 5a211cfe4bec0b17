/*
 * A full overlay for voice commands, tied to its presenter between attach (takeView) and detach
 * (dropView). The public show methods set the microphone icon, the pulse animation and which
 * message is visible for each state. Every touch is swallowed, and back asks the presenter to
 * cancel. The no-result state schedules resetRunnable on the injected Handler for 2000 ms later,
 * to restore the idle icon and ask the presenter to hide the overlay. Each state method returns
 * early once the views are unbound.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceCommandInputAnimationCircleView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.OverlayVoiceCommandScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class OverlayVoiceCommandView extends RelativeLayout implements HandlesBack {

    @Inject
    OverlayVoiceCommandScreen.Presenter presenter;
    @Inject
    Handler handler;

    @BindView(R.id.voice_input_background_animation)
    VoiceCommandInputAnimationCircleView mVoiceInputAnimationCircleView;
    @BindView(R.id.searching_message)
    TextView mSearchingMessage;
    @BindView(R.id.error_message)
    TextView mErrorMessage;
    @BindView(R.id.microphone)
    ImageView mMicImage;
    /**
     * Non-null while the views are bound. It is nulled after unbinding so attach can bind again.
     */
    private Unbinder unbinder;

    // Returns to the idle state after the no-result message has been shown
    private Runnable resetRunnable = () -> {
        // Detach does not remove this callback from the handler, so it can run after unbinding.
        // This check keeps it from touching nulled views.
        if (isUnbound()) {
            return;
        }
        mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_no_tap_168));
        mErrorMessage.setVisibility(View.GONE);
        mSearchingMessage.setVisibility(View.GONE);
        presenter.hideOverlay();
    };

    public OverlayVoiceCommandView(Context context) {
        super(context);
        initView();
    }

    public OverlayVoiceCommandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_overlay_voice_command, this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Unbinding nulls all four bound fields together, so checking one of them is enough.
     */
    private boolean isUnbound() {
        return mMicImage == null;
    }

    /**
     * Phrase fills the word key in the string resource. String.valueOf shows a null argument as
     * the text null instead of throwing.
     */
    public void showSearching(String music) {
        if (isUnbound()) {
            return;
        }
        CharSequence message = Phrase.from(getContext(), R.string.home_direct_voice_command_searching_message)
                .put("word", String.valueOf(music))
                .format();
        mSearchingMessage.setText(message.toString());
        mSearchingMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean handleBack() {
        // Back is always reported as handled. What cancel does is up to the presenter.
        presenter.cancel();
        return true;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so neither the children nor anything behind this
        // view receives it.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        // Binding happens before takeView, so the views are ready when the presenter starts
        // calling into them.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is dropped before unbinding, so it stops using the views before they are
        // nulled.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    public void showListening() {
        if (isUnbound()) {
            return;
        }
        mVoiceInputAnimationCircleView.stopAnimation();
        mVoiceInputAnimationCircleView.startPulseAnimation();
        mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_tap_168));
    }

    public void showIdle() {
        if (isUnbound()) {
            return;
        }
        mVoiceInputAnimationCircleView.stopAnimation();
        mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_no_tap_168));
    }

    public void showNoResult() {
        if (isUnbound()) {
            return;
        }
        mVoiceInputAnimationCircleView.stopAnimation();
        mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_no_result_168));
        mSearchingMessage.setVisibility(View.GONE);
        mErrorMessage.setVisibility(View.VISIBLE);
        // Removing the pending reset first leaves only one scheduled reset, timed from the latest
        // call. For example, calls at 0 ms and 1500 ms lead to a single reset at 3500 ms.
        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable, 2000);
    }
}
