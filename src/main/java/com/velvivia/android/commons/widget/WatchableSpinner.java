package com.velvivia.android.commons.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that reports when its drop-down opens and closes; opened holds that state.
 */
public class WatchableSpinner extends AppCompatSpinner {

    public interface OnSpinnerEventsListener {

        /**
         * Callback triggered when the spinner is opened.
         */
        void onSpinnerOpened(Spinner spinner);

        /**
         * Callback triggered when the spinner is closed.
         */
        void onSpinnerClosed(Spinner spinner);
    }

    private OnSpinnerEventsListener listener;
    private boolean opened = false;

    // Constructors are boring (simply delegate to super constructor)

    public WatchableSpinner(Context context) {
        super(context);
    }

    public WatchableSpinner(Context context, int mode) {
        super(context, mode);
    }

    public WatchableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WatchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchableSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * Marks the spinner as closed and notifies the listener.
     */
    public void notifyClosed() {
        // Cleared before the callback, so isOpened already returns false inside onSpinnerClosed.
        opened = false;
        if (listener != null) {
            listener.onSpinnerClosed(this);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returning while open means the drop-down has gone; the opened check stops a second
        // close callback.
        if (isOpened() && hasFocus) {
            notifyClosed();
        }
    }

    @Override
    public boolean performClick() {
        // A click opens the drop-down, so the spinner is now open.
        opened = true;
        // The listener hears about the open before super.performClick shows the drop-down.
        if (listener != null) {
            listener.onSpinnerOpened(this);
        }

        return super.performClick();
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        // Only one listener is held; passing null removes it.
        listener = onSpinnerEventsListener;
    }
}
