/*
 * Shows an in-app notification whose layout depends on the presenter's type when the view is
 * attached. Every constructor injects the presenter from the context's object graph.
 * onAttachedToWindow registers with the presenter and then either inflates the type's layout or
 * asks the presenter to close when there is no type.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvivia.drivemode.suggestion.ui.InAppNotificationActivity;
import com.velvivia.drivemode.suggestion.ui.screen.InAppNotificationScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class InAppNotificationView extends FrameLayout {

    @Inject
    InAppNotificationScreen.Presenter presenter;

    public InAppNotificationView(Context context) {
        super(context);
        initView(context);
    }

    public InAppNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InAppNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public InAppNotificationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * No layout is inflated at construction; content waits until attach, when the presenter can
     * supply the type.
     */
    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // takeView runs before getType and close, so both act on a presenter that already holds
        // this view.
        presenter.takeView(this);
        InAppNotificationActivity.Type type = presenter.getType();
        if (type == null) {
            // Nothing to show
            presenter.close();
        } else {
            // type.getLayoutId() picks the layout resource, which is added as children of this
            // FrameLayout.
            inflate(getContext(), type.getLayoutId(), this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
