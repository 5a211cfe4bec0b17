/*
 * Shows the voice input screen: a microphone image over an animated circle, an error message, a
 * label and a close button. On attach it binds if needed, registers with the presenter, takes its
 * background from the screen type's pressed color and starts listening. The presenter then drives
 * the display through resetMicState, stopAnimation and showNoResult. showNoResult shows the
 * no-result state, then calls goBack through the injected handler after 2000 ms. On detach the
 * view drops itself from the presenter and unbinds, and it nulls the unbinder so a later attach
 * binds again.
 */
package com.velvivia.drivemode.contact.ui.view;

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
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ContactVoiceSearchView extends RelativeLayout implements HandlesBack {
    @BindView(R.id.microphone)
    ImageView mMicImage;

    @BindView(R.id.error_message)
    TextView mErrorMessage;

    @BindView(R.id.close_button)
    View mCloseButton;

    @BindView(R.id.voice_input_background_animation)
    VoiceInputAnimationCircleView mVoiceInputAnimationCircleView;

    @BindView(R.id.menu_label)
    TextView mMenuLabel;

    @Inject Handler handler;
    @Inject ContactVoiceSearchScreen.Presenter presenter;

    private Unbinder unbinder;

    public ContactVoiceSearchView(Context context) {
        super(context);
        initView();
    }

    public ContactVoiceSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    /**
     * Injection is skipped in edit mode and runs before the layout is inflated and bound.
     */
    private void initView() {
        if(!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_contact_voice_search, this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * The microphone image serves as the marker: unbind nulls it along with every other bound
     * field.
     */
    private boolean isUnbound() {
        return mMicImage == null;
    }

    /**
     * The pressed color is used, not colorRes, and the presenter must already return a screen
     * type.
     */
    private int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), presenter.getScreenType().pressedColorRes);
    }

    // Public methods

    @Override
    public boolean handleBack() {
        // Returning false leaves the back press unconsumed.
        return false;
    }

    public void resetMicState() {
        if(isUnbound()) {
            return;
        }
        // The running animation is stopped before the pulse starts, and the default microphone
        // icon is restored.
        mVoiceInputAnimationCircleView.stopAnimation();
        mVoiceInputAnimationCircleView.startPulseAnimation();
        mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_voice_input));
    }

    public void stopAnimation() {
        if(isUnbound()) {
            return;
        }
        mVoiceInputAnimationCircleView.stopAnimation();
    }

    public void showNoResult() {
        if(isUnbound()) {
            return;
        }
        mVoiceInputAnimationCircleView.stopAnimation();
        // A CALL screen type gets one no-result icon, and every other type gets the no-contact
        // icon.
        final int res = presenter.getScreenType() == ScreenType.CALL
                ? R.drawable.ic_voice_no_result_168 : R.drawable.ic_no_contact_found;
        mMicImage.setImageDrawable(ContextCompat.getDrawable(getContext(), res));
        mErrorMessage.setVisibility(View.VISIBLE);
        mMenuLabel.setVisibility(View.INVISIBLE);
        mCloseButton.setVisibility(View.INVISIBLE);
        // The pending runnable is removed before a new one is posted, so repeated calls keep a
        // single goBack pending, due 2000 ms after the most recent call.
        handler.removeCallbacks(resetMicRunnable);
        handler.postDelayed(resetMicRunnable, 2000);
    }

    /**
     * If the view is unbound before the delay ends, the runnable returns without calling goBack.
     */
    private Runnable resetMicRunnable = () -> {
        if(isUnbound()) {
            return;
        }
        presenter.goBack();
    };

    // View lifecycle

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor binds once and onDetachedFromWindow nulls the unbinder, so an instance
        // that is attached again binds a second time here.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);
        setBackgroundColor(getBackgroundColor());
        // Listening starts only after the view is registered and its background is set.
        presenter.startListening();
    }

    /**
     * The binding class attaches this handler to the close button.
     */
    @OnClick(R.id.close_button)
    public void onCloseButtonClick() {
        presenter.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
