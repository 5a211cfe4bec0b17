/*
 * A two-state switch that shows each change with a 200 ms slide of its label and circle, then
 * applies the new state's background and label and tells subscribers. Construction injects
 * dependencies, inflates the layout and binds the child views; detaching unbinds them and
 * reattaching binds again. setInitialState and toggle both set state and call startAnimation,
 * where TranslationUpdateListener moves views each frame and SlideListener applies the final
 * state.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.dravero.android.R;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import rx.Subscriber;

public class ToggleView extends RelativeLayout {
    @BindView(R.id.toggle_container)
    RelativeLayout mToggleContainer;
    @BindView(R.id.toggle_circle)
    View mToggleCircle;
    @BindView(R.id.toggle_text)
    TextView mTextView;

    /**
     * These subscribers are notified at animation end, and SlideListener walks them in index order.
     */
    final SparseArray<Subscriber<? super Boolean>> subscribers = new SparseArray<>();
    private ValueAnimator animator;
    /**
     * Non-null only while the child view fields are bound, so attach knows whether to bind again.
     */
    private Unbinder unbinder;
    @Inject FeedbackManager feedbackManager;
    private final AtomicInteger counter = new AtomicInteger();
    State state = null;

    public ToggleView(Context context) {
        super(context);
        init(context);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Injection runs only outside edit mode (the layout preview), so feedbackManager stays null
     * there.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_toggle, this);
        // Binding must follow inflate, since the child views exist only once the layout is added
        // to this view.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // View fields are bound in init, and bound again here after a detach has unbound them.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    public void setInitialState(boolean value) {
        if (value) {

            state = State.ON;
        } else {
            state = State.OFF;
        }
        startAnimation();
    }

    public boolean toggle() {
        // Null counts as OFF, so the first toggle on a view with no initial state turns it ON.
        if (state == null || state == State.OFF) {
            state = State.ON;
        } else {
            state = State.OFF;
        }
        feedbackManager.performToggleFeedback();
        startAnimation();
        // The result reflects the new state at once, before the slide ends and subscribers hear of
        // it.
        return state == State.ON;
    }

    private void startAnimation() {
        // Listeners are removed before cancel because cancel would otherwise run the old
        // SlideListener's onAnimationEnd and notify subscribers again.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // ON runs from 1 to 0 and OFF from 0 to 1, so ON rests at zero offset and OFF at the full
        // offset.
        if (state == State.ON) {
            animator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(200);
        } else {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        }
        animator.addUpdateListener(TranslationUpdateListener.create(this));
        animator.addListener(new SlideListener(this));
        animator.start();
    }

    void updateTranslation(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Offsets scale linearly with the value: at 0.5 the text moves right by half of dpToPx(20)
        // and the circle left by half of dpToPx(-31).
        mTextView.setTranslationX(PixelUtils.dpToPx(getContext(), 20) * value);
        mToggleCircle.setTranslationX(value * PixelUtils.dpToPx(getContext(), -31));
    }

    /**
     * Each state pairs the background drawable and label string that SlideListener applies when a
     * slide ends.
     */
    public enum State {
        ON(R.drawable.background_view_toggle_on, R.string.toggle_button_on_text),
        OFF(R.drawable.background_view_toggle_off, R.string.toggle_button_off_text);

        public int backgroundRes;
        public int textRes;

        State(int backgroundRes, int textRes) {
            this.backgroundRes = backgroundRes;
            this.textRes = textRes;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getTextRes() {
            return textRes;
        }
    }

    static final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final ToggleView toggleView;

        private TranslationUpdateListener(ToggleView toggleView) {
            this.toggleView = toggleView;
        }

        public static ValueAnimator.AnimatorUpdateListener create(ToggleView toggleView) {
            return new TranslationUpdateListener(toggleView);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            this.toggleView.updateTranslation(animator);
        }
    }

    static class SlideListener implements Animator.AnimatorListener {
        final ToggleView toggleView;

        SlideListener(ToggleView toggleView) {
            this.toggleView = toggleView;
        }

        /**
         * The label is hidden while it slides, since its text still names the old state.
         */
        public void onAnimationStart(Animator animation) {
            this.toggleView.mTextView.setVisibility(View.INVISIBLE);
        }

        public void onAnimationEnd(Animator animation) {
            this.toggleView.mTextView.setVisibility(View.VISIBLE);
            // State is read when the slide ends; as earlier slides lose their listeners before
            // cancelling, only the latest slide gets here, matching the current state.
            this.toggleView.mToggleContainer.setBackgroundResource(this.toggleView.state.getBackgroundRes());
            this.toggleView.mTextView.setText(this.toggleView.state.getTextRes());
            for (int i = 0; i < this.toggleView.subscribers.size(); i++) {
                Subscriber<? super Boolean> subscriber = this.toggleView.subscribers.valueAt(i);
                boolean isOn = this.toggleView.state == ToggleView.State.ON;
                subscriber.onNext(Boolean.valueOf(isOn));
            }
        }

        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }
    }
}
