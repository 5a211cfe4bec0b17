/*
 * Hosts the churn feedback flow. createIntent builds an explicit intent with no extras. The
 * activity only gives MortarActivity the container layout and the initial path,
 * ChurnPredictionFeedbackScreen, whose presenter finishes this activity on either answer.
 */
package com.velvivia.drivemode.suggestion.ui;

import android.content.Context;
import android.content.Intent;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.suggestion.ui.screen.ChurnPredictionFeedbackScreen;

import flow.path.Path;

/**
 * Opened from the churn-prediction notification: asks the user for feedback.
 */
public class ChurnPredictionFeedbackActivity extends MortarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ChurnPredictionFeedbackActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return ChurnPredictionFeedbackScreen.class;
    }
}
