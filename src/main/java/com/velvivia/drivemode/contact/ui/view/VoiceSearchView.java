/*
 * Drives the voice-search view. Attaching to the window registers with the presenter, paints the
 * background, starts an endlessly repeating microphone pulse and then asks the presenter to begin
 * searching. observeNoResults returns an Observable, and each subscription runs a 1.2-second
 * animation. That animation stops the pulse, shows the no-results label, tilts the microphone and
 * emits one null item when it ends. Detaching ends both animators, drops the view from the
 * presenter and releases the view bindings.
 */
package com.velvivia.drivemode.contact.ui.view;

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

import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen;
import com.dravero.android.R;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class VoiceSearchView extends FrameLayout implements HandlesBack {

    @BindView(R.id.contacts_voice_search_content_container)
    ViewGroup mContentContainer;

    @BindView(R.id.contacts_voice_search_drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.contacts_voice_search_menu_label)
    TextView mMenuLabel;

    @BindView(R.id.contacts_voice_search_circle_mask)
    View mCircleMaskView;

    @BindView(R.id.contacts_voice_search_microphone_view)
    ImageView mVoiceSearchView;

    @BindView(R.id.contacts_voice_search_microphone_background_view)
    View mVoiceSearchBackgroundView;

    /**
     * Filled by ObjectGraphService.inject in initView. It stays null in the layout editor, where
     * injection is skipped.
     */
    @Inject
    VoiceSearchScreen.Presenter presenter;

    /**
     * Null until the first attach. The null checks in the listeners and in onDetachedFromWindow
     * guard against an animator that never started.
     */
    private ValueAnimator pulseAnimator;
    private ValueAnimator progressAnimator;
    private Unbinder unbinder;

    @OnClick(R.id.contacts_voice_search_close_button)
    public void onCloseButtonClick() {
        presenter.showContacts();
    }

    public VoiceSearchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public VoiceSearchView(final Context context) {
        super(context);

        initView();
    }

    private void initView() {
        if (isInEditMode() == false) {
            ObjectGraphService.inject(this.getContext(), this);
        }

        // The layout must be inflated before ButterKnife.bind, or the @BindView fields would find
        // no views.
        inflate(getContext(), R.layout.view_voice_search, this);

        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter is attached before startVoiceSearch, so it already holds the view when the
        // search begins.
        presenter.onAttach(this);
        mContentContainer.setBackgroundColor(getBackgroundColor());
        mCircleMaskView.setBackgroundColor(getBackgroundColor());
        startPulseAnimation();
        presenter.startVoiceSearch();
    }

    public Observable<Void> observeNoResults() {
        // The animation starts only when someone subscribes. Each subscription starts a new
        // animator and overwrites progressAnimator. No onCompleted is sent.
        return Observable.create(subscriber -> startProgressAnimation(subscriber));
    }

    void startProgressAnimation(Subscriber subscriber) {
        // The value runs linearly from 0 to 100 over 1200 ms, so it advances 1 unit every 12 ms.
        progressAnimator = ValueAnimator.ofFloat(0f, 100f).setDuration(1200);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> updateRotation(animation));
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The pulse is ended and the scale reset to 1, so the microphone stops mid-pulse
                // at full size.
                mMenuLabel.setText(R.string.contacts_voice_search_no_results_menu_title);

                if (pulseAnimator != null) {
                    pulseAnimator.end();
                }

                mVoiceSearchBackgroundView.setVisibility(INVISIBLE);
                mVoiceSearchView.setScaleX(1f);
                mVoiceSearchView.setScaleY(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.end() also calls this. A detach during the animation therefore still
                // delivers the null item.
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

    void updateRotation(ValueAnimator animation) {
        // The rotation follows the value only below 25. The icon turns to just under 25 degrees in
        // the first 300 ms (25 × 12 ms), then holds.
        if ((float) animation.getAnimatedValue() < 25f) {
            mVoiceSearchView.setRotation((float) animation.getAnimatedValue());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulseAnimator != null) {
            pulseAnimator.end();
        }
        if (progressAnimator != null) {
            progressAnimator.end();
        }
        // Detaching clears the click listener from the microphone view.
        mVoiceSearchView.setOnClickListener(null);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean consumeBack() {
        // Returns true only when this call closed the start drawer. Otherwise it returns false, so
        // back handling goes to the caller.
        boolean isOpen = mDrawerLayout.isDrawerOpen(Gravity.START);
        if (isOpen) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
        return isOpen;
    }

    private void startPulseAnimation() {
        // Each 800 ms cycle runs the value from 0 to 2, and the cycles repeat until end() is
        // called.
        pulseAnimator = ValueAnimator.ofFloat(0f, 2f).setDuration(800);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(animation -> updatePulseScale(animation));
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

    void updatePulseScale(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // For v < 1 the scale shrinks from 1 to 0.8. The else branch then grows it from 0.8 at v =
        // 1 to 1.0 at v = 2, so the two halves meet at 0.8. The background makes one full turn per
        // cycle (180 × 2 degrees).
        if (value < 1f) {
            mVoiceSearchView.setScaleX(1f - 0.2f * value);
            mVoiceSearchView.setScaleY(1f - 0.2f * value);
        } else {
            mVoiceSearchView.setScaleX(0.6f + 0.2f * value);
            mVoiceSearchView.setScaleY(0.6f + 0.2f * value);
        }
        mVoiceSearchBackgroundView.setRotation(180 * value);

    }

    private int getBackgroundColor() {
        return ContextCompat.getColor(getContext(), R.color.contacts_pressed_blue);
    }
}
