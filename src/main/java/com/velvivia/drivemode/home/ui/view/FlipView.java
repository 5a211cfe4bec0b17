/*
 * Runs the flip-clock animation over four FlipSegment views, a front and back pair for the upper
 * and lower halves. Each segment's tag holds the digit index it shows. flipTo turns the digit into
 * an index and either shows it on all four segments at once or steps one digit at a time toward
 * it. Each step chains two animations: the upper half folds to the middle, then the lower half
 * unfolds from it. The animation listeners swap texts and visibility between halves and call
 * advance, which re-reads the current index and starts the next step until the target is reached.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.velvivia.drivemode.R;

class FlipView {

    public interface OnAnimationComplete {

        void onComplete(int viewId);

    }

    /**
     * Field initializers, including the listeners and completeListener = null, run before this
     * body, so the listener assigned here is kept and the listener objects exist before any
     * animation starts.
     */
    FlipView(Context context, int id, View layout, OnAnimationComplete completeListener) {
        this.context = context;
        this.spinnerId = id;
        this.completeListener = completeListener;

        backUpperSegment = (FlipSegment) layout.findViewById(R.id.flip_spinner_back_upper);
        backLowerSegment = (FlipSegment) layout.findViewById(R.id.flip_spinner_back_lower);
        frontUpperSegment = (FlipSegment) layout.findViewById(R.id.flip_spinner_front_upper);
        frontLowerSegment = (FlipSegment) layout.findViewById(R.id.flip_spinner_front_lower);

        loadAnimations();
    }

    /**
     * Tags store positions in this array; indexOf maps a value back, returning -1 for anything
     * that is not a single listed digit.
     */
    private String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private int spinnerId;

    private int targetIndex = 0;
    private int currentIndex = 0;
    private boolean forward = true;

    private boolean isReversed() {
        return !forward;
    }

    private FlipSegment backUpperSegment;
    private FlipSegment backLowerSegment;
    private FlipSegment frontUpperSegment;
    private FlipSegment frontLowerSegment;

    private Context context;

    private int indexOf(String value) {
        for (int i = 0; i < digits.length; i++) {
            if (digits[i].equals(value)) {
                return i;
            }
        }

        return -1;
    }

    private String digitAt(int index) {
        return digits[index];
    }

    private void startFlip(int index, boolean animate, boolean forward) {
        this.forward = forward;

        this.targetIndex = index;

        // An unknown value (-1) becomes index 0, and anything past the end becomes the last index.
        if (targetIndex == -1)
            targetIndex = 0;

        if (targetIndex >= digits.length)
            targetIndex = digits.length - 1;

        if (animate) {
            if (isReversed()) {
                // Reverse flips play the same two animations backwards through inverted
                // interpolators and begin from the lower half.
                configureAnimations(reverseListener, new ReverseInterpolator(pointToMiddleInterpolator), new ReverseInterpolator(pointFromMiddleInterpolator));

                advance(false);
            } else {
                configureAnimations(forwardListener, pointToMiddleInterpolator, pointFromMiddleInterpolator);

                advance(true);
            }
        } else {
            // Without animation the target digit is written to all four segments and no completion
            // callback is made.
            showIndex(targetIndex);
        }
    }

    public void flipTo(String value, boolean animate, boolean forward) {
        int index = indexOf(value);

        startFlip(index, animate, forward);
    }

    private Animation flipPointToMiddleAnim;
    private Animation flipPointFromMiddleAnim;

    private Interpolator pointToMiddleInterpolator;
    private Interpolator pointFromMiddleInterpolator;

    private void configureAnimations(Animation.AnimationListener listener, Interpolator pointToMiddle, Interpolator pointFromMiddle) {
        flipPointToMiddleAnim.setAnimationListener(listener);
        flipPointFromMiddleAnim.setAnimationListener(listener);

        flipPointToMiddleAnim.setInterpolator(pointToMiddle);
        flipPointFromMiddleAnim.setInterpolator(pointFromMiddle);
    }

    private void advance(boolean forward) {
        // The current digit is taken from the front segment that the previous half-step updated:
        // upper when starting forward, lower after a forward step ends.
        currentIndex = readIndex(forward);

        completeOrContinue();
    }

    private void loadAnimations() {
        // Every segment starts at index 0 even though no text is set, so the first readIndex
        // returns 0.
        backUpperSegment.setTag(0);
        backLowerSegment.setTag(0);
        frontUpperSegment.setTag(0);
        frontLowerSegment.setTag(0);

        flipPointToMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.flip_point_to_middle);
        pointToMiddleInterpolator = flipPointToMiddleAnim.getInterpolator();

        flipPointFromMiddleAnim = AnimationUtils.loadAnimation(context, R.anim.flip_point_from_middle);
        pointFromMiddleInterpolator = flipPointFromMiddleAnim.getInterpolator();
    }

    private void completeOrContinue() {
        // Stops and notifies the listener once the current index reaches the target; otherwise it
        // starts the next half-flip, upper for forward and lower for reverse.
        if (targetIndex == currentIndex) {
            if (completeListener != null)
                completeListener.onComplete(spinnerId);
        } else
            animateSegment(!isReversed());
    }

    private void animateSegment(boolean topSegment) {
        if (topSegment) {
            frontUpperSegment.clearAnimation();
            frontUpperSegment.setAnimation(flipPointToMiddleAnim);

            frontUpperSegment.startAnimation(flipPointToMiddleAnim);
        } else {
            frontLowerSegment.clearAnimation();
            frontLowerSegment.setAnimation(flipPointFromMiddleAnim);

            frontLowerSegment.startAnimation(flipPointFromMiddleAnim);
        }
    }

    private int readIndex(boolean useTopSegment) {
        int rc = 0;
        try {
            if (useTopSegment)
                rc = (Integer) frontUpperSegment.getTag();
            else
                rc = (Integer) frontLowerSegment.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wrapIndex(rc);
    }

    private int nextIndex() {
        int index = currentIndex;
        // Steps one place toward the target in the current direction, wrapping, so going forward
        // from 8 to 1 passes 9, 0, 1.
        if (targetIndex != currentIndex) {
            if (forward)
                index++;
            else
                index--;
        }

        return wrapIndex(index);
    }

    private int wrapIndex(int index) {
        // Wraps only by one step: 10 becomes 0 and -1 becomes 9.
        if (index >= digits.length)
            return 0;
        else if (index < 0)
            return digits.length - 1;
        else
            return index;
    }

    private void showIndex(int index) {
        setSegment(index, backUpperSegment);
        setSegment(index, backLowerSegment);
        setSegment(index, frontUpperSegment);
        setSegment(index, frontLowerSegment);
    }

    private void setSegment(int index, FlipSegment segment) {
        segment.setTag(index);
        segment.setText(digitAt(index));
    }

    /**
     * Forward step, say 3 to 4. Upper fold start: the front lower hides and 4 goes onto the front
     * lower and back upper, so 4 shows behind the folding 3. Upper fold end: the front upper hides
     * and the lower unfolds, showing 4. Lower end: 4 goes onto the front upper and back lower, and
     * advance(false) reads 4 from the front lower.
     */
    private Animation.AnimationListener forwardListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (animation == flipPointToMiddleAnim) {
                frontLowerSegment.setVisibility(View.INVISIBLE);

                frontUpperSegment.setVisibility(View.VISIBLE);

                int index = nextIndex();

                setSegment(index, frontLowerSegment);
                setSegment(index, backUpperSegment);
            } else if (animation == flipPointFromMiddleAnim) {
                frontLowerSegment.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation == flipPointToMiddleAnim) {
                frontUpperSegment.setVisibility(View.INVISIBLE);

                animateSegment(false);
            } else if (animation == flipPointFromMiddleAnim) {
                frontUpperSegment.setVisibility(View.VISIBLE);

                int index = nextIndex();

                setSegment(index, frontUpperSegment);
                setSegment(index, backLowerSegment);

                advance(false);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Mirrors the forward sequence from the lower half: the next digit is placed on the front
     * upper and back lower first, and after the upper half plays, advance(true) reads the new
     * current index from the front upper.
     */
    private Animation.AnimationListener reverseListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (animation == flipPointFromMiddleAnim) {
                frontUpperSegment.setVisibility(View.INVISIBLE);

                frontLowerSegment.setVisibility(View.VISIBLE);

                int index = nextIndex();

                setSegment(index, frontUpperSegment);
                setSegment(index, backLowerSegment);
            } else if (animation == flipPointToMiddleAnim) {
                frontUpperSegment.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation == flipPointFromMiddleAnim) {
                frontLowerSegment.setVisibility(View.INVISIBLE);

                animateSegment(true);
            } else if (animation == flipPointToMiddleAnim) {
                frontLowerSegment.setVisibility(View.VISIBLE);

                int index = nextIndex();

                setSegment(index, frontLowerSegment);
                setSegment(index, backUpperSegment);

                advance(true);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private class ReverseInterpolator implements Interpolator {

        private Interpolator interpolator;

        public ReverseInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
        }

        @Override
        public float getInterpolation(float input) {
            // Mirrors the curve, so an animation that normally goes from 0 to 1 goes from 1 to 0
            // and plays in reverse.
            return 1.0f - interpolator.getInterpolation(input);
        }
    }

    private OnAnimationComplete completeListener = null;

}
