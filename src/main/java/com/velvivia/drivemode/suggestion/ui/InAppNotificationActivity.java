package com.velvivia.drivemode.suggestion.ui;

import android.content.Context;
import android.content.Intent;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.suggestion.ui.screen.InAppNotificationScreen;

import flow.path.Path;

/**
 * Shows one in-app request (feedback, review or invite) over the home screen. The request is named
 * by the type extra; without one the screen closes at once.
 */
public class InAppNotificationActivity extends MortarActivity {

    private static final String EXTRA_TYPE = "com.dravero.android.InAppNotificationActivity.type";

    public enum Type {
        FEEDBACK_REQUEST(R.layout.screen_feedback_request),
        REVIEW_REQUEST(R.layout.screen_review_request),
        INVITE_REQUEST(R.layout.screen_invite_request);

        private final int layoutId;

        Type(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * The layout inflated into the in-app notification view for this request.
         */
        public int getLayoutId() {
            return layoutId;
        }
    }

    public static Intent createIntent(Context context, Type type) {
        return new Intent(context, InAppNotificationActivity.class)
                .putExtra(EXTRA_TYPE, type);
    }

    public Type getType() {
        return (Type) getIntent().getSerializableExtra(EXTRA_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return InAppNotificationScreen.class;
    }
}
