/*
 * Shows the voice-search screen: a pulsing, rotating animation plays while the injected presenter
 * runs a search, followed by a short progress animation that reports completion through an RxJava
 * Observable. On attach the view rebinds its children if needed, registers with the presenter,
 * colours its background, starts the pulse and then asks the presenter to start the search.
 * createSearchObservable runs the progress animation for each subscriber; that animation stops the
 * pulse and emits a single null when it ends. Detaching ends both animators, drops the view and
 * unbinds, nulling unbinder so the next attach binds again.
 */
package com.velvivia.drivemode.contact.ui.view.message;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import rx.Observable;
import rx.Subscriber;

public class VoiceSearchView extends FrameLayout implements HandlesBack {
    @Inject VoiceSearchScreen.Presenter presenter;

    @BindView(R.id.content_container) ViewGroup mContentContainer;
    @BindView(R.id.menu_label) TextView mMenuLabel;
    @BindView(R.id.voice_search_view) ImageView mVoiceSearchView;
    @BindView(R.id.voice_search_background_view) View mVoiceSearchBackgroundView;
    @BindView(R.id.circle_mask_view) View mCircleMaskView;
    @BindView(R.id.contacts_drawer_layout) DrawerLayout mDrawerLayout;

    /**
     * Each start creates a new animator in these fields. The fields keep the latest one so that
     * detach, and the start of the progress animation, can end it.
     */
    private ValueAnimator pulseAnimator;
    private ValueAnimator progressAnimator;

    private Unbinder unbinder;

    public VoiceSearchView(Context context) {
        super(context);

        initView();
    }

    public VoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * Injection is skipped in the layout editor. The layout is inflated before binding so the
     * bound ids exist.
     */
    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_voice_search, this);
        unbinder = ButterKnife.bind(this, this);
        AutofitHelper.create(mMenuLabel);
    }

    /**
     * Loops from 0 to 2 every 800 ms with linear timing until ended, and sends each frame to
     * onPulseUpdate.
     */
    private void startPulseAnimation() {
        pulseAnimator = ValueAnimator.ofFloat(0f, 2f).setDuration(800);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(animation -> onPulseUpdate(animation));

        pulseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        pulseAnimator.start();
    }

    @OnClick(R.id.close_button)
    public void onCloseButtonClick() {
        presenter.showContactsScreen();
    }

    private int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), R.color.message_pressed_blue);
    }

    /**
     * Scale goes from 1.0 to 0.8 and back each cycle: value 0.5 gives 0.9, value 1 gives 0.8 from
     * either branch, and value 2 gives 1.0. The background turns 180 degrees per unit, one full
     * turn per cycle.
     */
    void onPulseUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Shrink during the first half of the cycle and grow back during the second.
        if (value < 1f) {
            mVoiceSearchView.setScaleX(1f - 0.2f * value);
            mVoiceSearchView.setScaleY(1f - 0.2f * value);
        } else {
            mVoiceSearchView.setScaleX(0.6f + 0.2f * value);
            mVoiceSearchView.setScaleY(0.6f + 0.2f * value);
        }

        mVoiceSearchBackgroundView.setRotation(180f * value);
    }

    /**
     * Runs from 0 to 100 over 1200 ms. Its start switches the label to the no-results title, ends
     * the pulse, hides the rotating background and restores full scale. Its end emits one null to
     * the subscriber.
     */
    void runProgressAnimation(Subscriber<? super Void> subscriber) {
        progressAnimator = ValueAnimator.ofFloat(0f, 100f).setDuration(1200);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> onRotateUpdate(animation));

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mMenuLabel.setText(R.string.contacts_voice_search_no_results_menu_title);
                if (pulseAnimator != null) { pulseAnimator.end(); }
                mVoiceSearchBackgroundView.setVisibility(View.INVISIBLE);
                mVoiceSearchView.setScaleX(1f);
                mVoiceSearchView.setScaleY(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                subscriber.onNext(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        progressAnimator.start();
    }

    @Override
    public boolean onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    /**
     * Each subscription starts a fresh progress animation and replaces progressAnimator. The
     * stream emits a single null when that animation ends.
     */
    public Observable<Void> createSearchObservable() {
        return Observable.create(subscriber -> runProgressAnimation(subscriber));
    }

    /**
     * Rotation follows the value only below 25, which is the first 300 ms of the 1200 ms run, so
     * the icon stops just short of 25 degrees for the rest of it.
     */
    void onRotateUpdate(ValueAnimator animation) {
        if ((float) animation.getAnimatedValue() < 25) {
            mVoiceSearchView.setRotation((float) animation.getAnimatedValue());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // unbinder is null only after a previous detach, so a reattached view binds its children
        // again before they are used below.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);

        mContentContainer.setBackgroundColor(getBackgroundColor());
        mCircleMaskView.setBackgroundColor(getBackgroundColor());
        startPulseAnimation();

        // The search starts last, after the view is registered with the presenter and the pulse is
        // running.
        presenter.startVoiceSearch();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ending, rather than cancelling, jumps each animator to its final value. For a running
        // progress animator it also runs the end listener, which emits to that animator's
        // subscriber.
        if (pulseAnimator != null) {
            pulseAnimator.end();
        }
        if (progressAnimator != null) {
            progressAnimator.end();
        }
        mVoiceSearchView.setOnClickListener(null);

        presenter.dropView(this);
        // unbinder is reset so a later attach rebinds; calling unbind twice on the same binding
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
