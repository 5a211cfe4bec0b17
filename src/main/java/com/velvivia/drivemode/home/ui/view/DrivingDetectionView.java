/*
 * Shows a prompt that lets the user turn driving detection on or decline it, and leaves the
 * decisions to a DrivingDetectionScreen.Presenter. Construction injects the Handler and presenter
 * and inflates the layout. Attaching to a window registers with the presenter and binds the views,
 * and detaching reverses both. The positive tap shows a success toast over a mask, enables
 * detection and closes the screen two seconds later through the Handler. The negative tap declines
 * and closes at once.
 */
package com.velvivia.drivemode.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.home.ui.screen.DrivingDetectionScreen;
import com.dravero.android.R;

import javax.inject.Inject;

public class DrivingDetectionView extends FrameLayout {

    @Inject Handler handler;
    @Inject DrivingDetectionScreen.Presenter presenter;

    @BindView(R.id.button_positive) View mButtonPositive;
    @BindView(R.id.button_negative) View mButtonNegative;
    @BindView(R.id.mask_view) View mMask;
    @BindView(R.id.toast_view) CircleToastView mToastView;

    private Unbinder unbinder;

    public DrivingDetectionView(Context context) {
        super(context);
        init(context);
    }

    public DrivingDetectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrivingDetectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrivingDetectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * isInEditMode is true in layout preview tools, so injection is skipped there and handler and
     * presenter stay null, while inflation still runs in both cases.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.view_driving_detection, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        // Views are bound only while attached, so the view fields are null before the first attach
        // and after each detach.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.button_positive)
    public void onButtonPositiveTapped() {
        // A tap that arrives after unbind finds null fields and returns without reaching the
        // presenter.
        if (isUnbound()) {
            return;
        }

        // Disabling the negative button keeps the user from declining during the two seconds
        // before close runs.
        mButtonNegative.setEnabled(false);
        mMask.setVisibility(View.VISIBLE);
        mToastView.setIcon(R.drawable.smiley_success);
        mToastView.setVisibility(View.VISIBLE);
        mToastView.setMessage(getContext().getString(R.string.toast_home_driving_detection_activated));

        presenter.setDrivingDetectionEnabled(true);

        // perform some delay task
        handler.postDelayed(presenter::close, 2000);
    }

    @OnClick(R.id.button_negative)
    public void onButtonNegativeTapped() {
        if (isUnbound()) {
            return;
        }

        presenter.declineDrivingDetection();
        presenter.close();
    }

    // The bound views are null while no bindings are active
    private boolean isUnbound() {
        return mButtonPositive == null;
    }
}
