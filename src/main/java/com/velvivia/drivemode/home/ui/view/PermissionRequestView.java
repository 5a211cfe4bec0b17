/*
 * Screen view that explains the need for notification access. It binds to its presenter while
 * attached. Its next button asks the presenter to request access.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.screen.PermissionRequestScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Explains why the app needs notification access; its button asks for it.
 */
public class PermissionRequestView extends RelativeLayout {

    @Inject
    PermissionRequestScreen.Presenter presenter;

    public PermissionRequestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection is skipped in edit mode, where no object graph exists.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The click is forwarded to the presenter, which handles the request for access.
        findViewById(R.id.next_button).setOnClickListener(v -> presenter.requestNotificationAccess());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter can reach this view only between attach and detach.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
