/*
 * Shows the analytics event log as newest-first lines in one TextView, capped in length. The
 * constructor injects the presenter from the context's object graph and inflates the layout.
 * Attaching binds the TextView and hands the view to the presenter, which then calls appendLog for
 * each event. Detaching releases the presenter before unbinding the views.
 */
package com.velvivia.drivemode.analytics.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class AnalyticsLogView extends FrameLayout {

    @Inject
    AnalyticsLogScreen.Presenter presenter;

    @BindView(R.id.log)
    TextView mLogView;

    private Unbinder unbinder;

    public AnalyticsLogView(Context context) {
        this(context, null);
    }

    public AnalyticsLogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalyticsLogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout editor has no object graph, so injection is skipped there and presenter stays
        // null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_analytics_log, this);
    }

    public void appendLog(String text) {
        // mLogView is null before attach binds it and after detach unbinds it, and lines that
        // arrive then are dropped.
        if (mLogView != null) {
            String original = mLogView.getText().toString();
            if (TextUtils.isEmpty(original)) {
                mLogView.setText(text);
            } else {
                // Keep the log short: prepend the new line and drop the oldest one
                if (StringUtils.countChar(original, '\n') > 10) {
                    text = text + "\n" + original;
                    text = text.substring(0, text.lastIndexOf("\n"));
                    mLogView.setText(text);
                } else {
                    mLogView.setText(text + "\n" + original);
                }
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this);
        // hand this view to the presenter
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // release this view from the presenter
        presenter.dropView(this);
        // unbinder is null if the view detaches without ever attaching, and unbinding twice would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
