/*
 * Android view for voice search that inflates its layout, receives a presenter by injection and
 * its child fields from ButterKnife, and registers with the presenter while attached to a window.
 * On attach it tints the background, starts an endless pulse that scales the icon and spins the
 * background, then asks the presenter to start listening. observeVoiceSearch returns an Observable
 * whose subscription runs a one-shot progress animation that stops the pulse, shows the no-results
 * label and emits a single null item when done. Detaching ends both animators, drops the view from
 * the presenter and clears the bindings.
 */
package com.velvivia.drivemode.contact.ui.view.call;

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
import com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchScreen;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class VoiceSearchView extends FrameLayout implements HandlesBack{

    @Inject
    VoiceSearchScreen.Presenter presenter;

    @BindView(R.id.menu_label)
    TextView mMenuLabel;

    @BindView(R.id.voice_search_view)
    ImageView mVoiceSearchView;

    @BindView(R.id.circle_mask_view)
    View mCircleMaskView;

    @BindView(R.id.voice_search_background_view)
    View mVoiceSearchBackgroundView;

    @BindView(R.id.content_container)
    ViewGroup mContentContainer;

    @BindView(R.id.contacts_drawer_layout)
    DrawerLayout mDrawerLayout;

    private ValueAnimator pulseAnimator, progressAnimator;
    private Unbinder unbinder;

    public VoiceSearchView(Context context) {
        super(context);
        setupViews();
    }

    public VoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        // Injection is skipped in edit mode, so presenter stays null in the layout preview.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_voice_search, this);
        // Binding right after inflation sets the child fields from construction;
        // onDetachedFromWindow clears them and onAttachedToWindow binds again.
        unbinder = ButterKnife.bind(this, this);
    }

    private void startPulseAnimation() {
        // One cycle runs 0 to 2 over 800 ms and repeats until ended; onPulseUpdate maps the first
        // half to shrinking and the second to growing.
        pulseAnimator = ValueAnimator.ofFloat(0, 2).setDuration(800);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(animator -> onPulseUpdate(animator));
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

    private int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), R.color.contacts_pressed_green);
    }

    /**
     * Scale follows a V: at progress 0 it is 1, at 0.5 it is 0.9, at 1 both branches give 0.8, and
     * at 2 it is back to 1, so each repeat starts without a jump. Rotation goes from 0 to 360
     * degrees per cycle.
     */
    void onPulseUpdate(ValueAnimator animator) {
        Float progress = (Float) animator.getAnimatedValue();
        if (progress < 1) {
            mVoiceSearchView.setScaleX(1 - 0.2f * progress);
            mVoiceSearchView.setScaleY(1 - 0.2f * progress);
        } else {
            mVoiceSearchView.setScaleX(0.6f + 0.2f * progress);
            mVoiceSearchView.setScaleY(0.6f +0.2f * progress);
        }
        mVoiceSearchBackgroundView.setRotation(progress * 180);
    }

    void startProgressAnimation(Subscriber subscriber) {
        // Runs once from 0 to 100 over 1200 ms; onIconRotateUpdate only uses values below 25.
        progressAnimator = ValueAnimator.ofFloat(0, 100).setDuration(1200);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animator -> onIconRotateUpdate(animator));
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mMenuLabel.setText(R.string.contacts_voice_search_no_results_menu_title);
                // Ending the pulse and resetting the scale to 1 leaves the icon at rest before the
                // rotation starts.
                if (pulseAnimator != null) {
                    pulseAnimator.end();
                }
                mVoiceSearchBackgroundView.setVisibility(INVISIBLE);
                mVoiceSearchView.setScaleX(1);
                mVoiceSearchView.setScaleY(1);
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                // The subscriber gets exactly one null item when the animation ends; no completion
                // is signalled here.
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
    public boolean handleBack() {
        boolean result = false;
        // Back is consumed only when the start drawer is open; returning false lets the caller
        // handle it.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            result = true;
        }
        return result;
    }

    public Observable<Void> observeVoiceSearch() {
        // Nothing runs until subscription, and each subscription builds and starts a new progress
        // animator that replaces the progressAnimator field.
        return Observable.create(subscriber -> startProgressAnimation(subscriber));
    }

    void onIconRotateUpdate(ValueAnimator animator) {
        // The animated value is used directly as degrees until it reaches 25, so the icon tilts to
        // just under 25 degrees in the first 300 ms and then holds.
        if ((Float) animator.getAnimatedValue() < 25) {
            mVoiceSearchView.setRotation((Float) animator.getAnimatedValue());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bindings were cleared on the last detach, so re-attaching binds the layout again before
        // any field is used.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.attachView(this);
        mContentContainer.setBackgroundColor(getBackgroundColor());
        mCircleMaskView.setBackgroundColor(getBackgroundColor());
        // Each attach creates a new pulse animator; the previous one was ended on detach.
        startPulseAnimation();
        presenter.startListening();
    }

    @OnClick(R.id.close_button)
    public void onCloseButtonClick() {
        presenter.showContacts();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ending a running progress animator fires its end listener, so a waiting subscriber still
        // receives its item before the fields are unbound.
        if (pulseAnimator != null) {
            pulseAnimator.end();
        }
        if (progressAnimator != null) {
            progressAnimator.end();
        }
        mVoiceSearchView.setOnClickListener(null);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
