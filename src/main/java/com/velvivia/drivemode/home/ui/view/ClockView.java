/*
 * Shows the current time in the user's 12- or 24-hour format. It refreshes on the system minute
 * tick while the view is attached or its page is selected. Attaching and page selection both start
 * ticking; detaching and page deselection both stop it. The registered flag keeps these paths from
 * registering or unregistering the receiver twice.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;

import java.util.Date;

/**
 * Digital clock page of the home widgets. It shows the time in the user's 12/24-hour format and
 * follows the system's minute ticks while attached.
 */
public class ClockView extends TypefaceTextView implements ViewPagerContent {

    /**
     * Every time, timezone or minute-tick broadcast rewrites the whole text.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime();
        }
    };

    /**
     * True while timeReceiver is registered. Unregistering a receiver that is not registered
     * throws, and both lifecycle paths can call stop.
     */
    private boolean registered;

    public ClockView(Context context) {
        super(context);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicking();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected() {
        startTicking();
    }

    @Override
    public void onPageDeselected() {
        stopTicking();
    }

    private void startTicking() {
        // The text is updated at once, so it does not stay stale until the next minute tick.
        updateTime();
        if (!registered) {
            // ACTION_TIME_TICK fires each minute. The other two actions cover a manual clock
            // change and a timezone change, which would otherwise show until the next tick.
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, filter);
            registered = true;
        }
    }

    private void stopTicking() {
        if (registered) {
            getContext().unregisterReceiver(timeReceiver);
            registered = false;
        }
    }

    private void updateTime() {
        setText(DateFormat.getTimeFormat(getContext()).format(new Date()));
    }
}
