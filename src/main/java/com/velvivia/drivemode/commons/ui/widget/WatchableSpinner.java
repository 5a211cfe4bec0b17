package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A spinner that reports when its popup opens and closes. Closing has no event of its own, so it
 * is inferred from the window regaining focus.
 */
public class WatchableSpinner extends AppCompatSpinner {

    public WatchableSpinner(final Context context) {
        super(context);
    }

    public WatchableSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchableSpinner(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    public WatchableSpinner(final Context context, final int mode) {
        super(context, mode);
    }

    public WatchableSpinner(final Context context, final AttributeSet attrs, final int defStyleAttr, final int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * May be null; then opening and closing only update the flag.
     */
    private OnSpinnerEventsListener spinnerEventsListener;
    private boolean spinnerOpen = false;

    /**
     * Propagate the closed Spinner event to the listener from outside.
     */
    public void notifyDismissed() {
        // The flag is cleared before the listener runs, so the listener sees isSpinnerOpen return
        // false.
        spinnerOpen = false;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onSpinnerDismissed(WatchableSpinner.this);
        }
    }

    /**
     * A boolean flag indicating that the Spinner triggered an open event.
     *
     * @return true for opened Spinner
     */
    public boolean isSpinnerOpen() {
        return spinnerOpen;
    }

    public void setSpinnerEventsListener(
            OnSpinnerEventsListener onSpinnerEventsListener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        spinnerEventsListener = onSpinnerEventsListener;
    }

    @Override
    public boolean performClick() {
        // register that the Spinner was opened so we have a status
        // indicator for the activity(which may lose focus for some other
        // reasons)
        spinnerOpen = true;
        if (spinnerEventsListener != null) {
            spinnerEventsListener.onSpinnerOpened(this);
        }
        // The open state is recorded before the popup shows, and performClick's result is passed
        // through unchanged.
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regained focus counts as a dismissal only while open, so other focus changes never fire
        // onSpinnerDismissed.
        if (isSpinnerOpen() && hasWindowFocus) {
            // Spinner was opened and again focus returned to the
            // activity,
            // and we have no other indication than this to know that the
            // spinner was closed.
            notifyDismissed();
        }
    }

    /**
     * The SpinnerEventsListener's pendant for the OnItemSelected event,
     * handling the lack of this event with the Spinner out of the box.
     */
    public interface OnSpinnerEventsListener {

        /**
         * Callback triggered when the spinner was opened.
         */
        void onSpinnerOpened(Spinner spinner);

        /**
         * Callback triggered when the spinner was closed.
         */
        void onSpinnerDismissed(Spinner spinner);

    }

}
