/*
 * Binds the Bluetooth sync screen's slider, calibration buttons and tap area to its presenter, and
 * shows the results the presenter passes back. The delay is stored in milliseconds, but the
 * SeekBar works in steps of DELAY_STEP_MILLIS, so values are divided on the way in and multiplied
 * on the way out. Child views are looked up in onFinishInflate and listeners are set in
 * onAttachedToWindow, so attaching must follow inflation. Detaching removes the slider listener
 * and then releases the view.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.SettingBluetoothSyncScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Bluetooth audio delay: a slider for the delay in steps of 100 ms, and a calibration in three
 * rounds, each answered by a tap on the tap area. Its children come from the screen layout.
 */
public class SettingBluetoothSyncView extends LinearLayout implements HandlesBack {

    private static final int DELAY_STEP_MILLIS = 100;

    @Inject
    SettingBluetoothSyncScreen.Presenter presenter;

    private NavigationHeaderView header;
    private SeekBar delay;
    private TextView delayText;
    private View startButton;
    private View tapArea;
    private View doneButton;
    private View[] attempts;
    private TextView resultText;

    public SettingBluetoothSyncView(Context context) {
        super(context);
        init(context);
    }

    public SettingBluetoothSyncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Skipped in the layout editor, which has no object graph to inject from.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = (NavigationHeaderView) findViewById(R.id.header);
        delay = (SeekBar) findViewById(R.id.delay);
        delayText = (TextView) findViewById(R.id.delay_text);
        startButton = findViewById(R.id.start_button);
        tapArea = findViewById(R.id.tap_area);
        doneButton = findViewById(R.id.done_button);
        // Rounds are numbered from 1, so round n is shown by attempts[n - 1].
        attempts = new View[]{findViewById(R.id.attempt_1), findViewById(R.id.attempt_2), findViewById(R.id.attempt_3)};
        resultText = (TextView) findViewById(R.id.result_text);
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    private void showDelay(int delayMillis) {
        // Shows milliseconds as seconds with one decimal in the device locale; for example, 1500
        // gives 1.5 s.
        delayText.setText(String.format(java.util.Locale.getDefault(), "%.1f s", delayMillis / 1000f));
    }

    /**
     * Marks a round as in time or not; attempt 0 (an error) clears the marks.
     */
    public void setAttemptResult(int attempt, boolean ok) {
        if (attempt <= 0) {
            for (View view : attempts) {
                view.setVisibility(INVISIBLE);
            }
            return;
        }
        // Rounds beyond the three marks are ignored; for example, 2 shows the second mark,
        // activated when that round was in time.
        if (attempt <= attempts.length) {
            View view = attempts[attempt - 1];
            view.setVisibility(VISIBLE);
            view.setActivated(ok);
        }
    }

    public void showResult(boolean ok, String message) {
        resultText.setVisibility(VISIBLE);
        resultText.setActivated(ok);
        resultText.setText(message);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        header.setOnBackClickListener(presenter::onDoneClicked);
        // Integer division drops anything under one step: a stored delay of 1550 ms puts the
        // slider at 15.
        delay.setProgress(presenter.getDelay() / DELAY_STEP_MILLIS);
        showDelay(presenter.getDelay());
        delay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag; the presenter gets the new delay once the
                // finger lifts.
                showDelay(progress * DELAY_STEP_MILLIS);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.setDelay(seekBar.getProgress() * DELAY_STEP_MILLIS);
            }
        });
        startButton.setOnClickListener(v -> {
            // The old marks and result are cleared before the presenter starts, so results from
            // the new run appear on a cleared display.
            setAttemptResult(0, false);
            resultText.setVisibility(INVISIBLE);
            presenter.onCalibrationStart();
            presenter.startCalibrationRound();
        });
        tapArea.setOnClickListener(v -> presenter.onSoundReceived());
        doneButton.setOnClickListener(v -> presenter.onDoneClicked());
    }

    @Override
    protected void onDetachedFromWindow() {
        delay.setOnSeekBarChangeListener(null);
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
