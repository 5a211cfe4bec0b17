/*
 * Connects the first Bluetooth settings step, with its header, two reporting switches and Next
 * button, to the SettingBluetoothScreen presenter. The children come from the screen layout and
 * are looked up in onFinishInflate, so attaching must follow inflation. onAttachedToWindow
 * registers the view and sets the listeners, each of which forwards straight to the presenter.
 * Detaching removes the switch listeners before releasing the view.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.SettingBluetoothScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import jp.yokomark.widget.compound.CompoundLinearLayout;

import mortar.dagger1support.ObjectGraphService;

/**
 * First Bluetooth settings step: the two reporting choices and Next. Its children come from the
 * screen layout.
 */
public class SettingBluetoothView extends LinearLayout implements HandlesBack {

    @Inject
    SettingBluetoothScreen.Presenter presenter;

    private NavigationHeaderView header;
    private CompoundLinearLayout analytics;
    private CompoundLinearLayout crashReporting;
    private View nextButton;

    public SettingBluetoothView(Context context) {
        super(context);
        init(context);
    }

    public SettingBluetoothView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout editor has no object graph to inject from.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = (NavigationHeaderView) findViewById(R.id.header);
        analytics = (CompoundLinearLayout) findViewById(R.id.analytics);
        crashReporting = (CompoundLinearLayout) findViewById(R.id.crash_reporting);
        nextButton = findViewById(R.id.next_button);
    }

    @Override
    public boolean handleBack() {
        // Always false: this view never consumes the back press.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        header.setOnBackClickListener(presenter::onBackClicked);
        // Listeners are set only after takeView, so any change they forward reaches a presenter
        // that already holds the view.
        analytics.setOnCheckedChangeListener((group, checked) -> presenter.setAnalyticsEnabled(checked));
        crashReporting.setOnCheckedChangeListener((group, checked) -> presenter.setCrashReportingEnabled(checked));
        nextButton.setOnClickListener(v -> presenter.onNextClicked());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before dropView, so switch changes after this point no longer reach the
        // presenter.
        analytics.setOnCheckedChangeListener(null);
        crashReporting.setOnCheckedChangeListener(null);
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
