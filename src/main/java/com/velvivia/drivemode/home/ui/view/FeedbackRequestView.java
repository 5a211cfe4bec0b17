/*
 * Custom FrameLayout for the feedback request screen: every constructor injects the presenter and
 * inflates the layout into itself. Views are bound, and the presenter holds the view, only while
 * the view is attached to a window; detaching undoes both in reverse order. The two button
 * handlers forward straight to the presenter.
 */
package com.velvivia.drivemode.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.home.ui.screen.FeedbackRequestScreen;
import com.dravero.android.R;

import javax.inject.Inject;

public class FeedbackRequestView extends FrameLayout {

    private Unbinder unbinder;

    @Inject
    FeedbackRequestScreen.Presenter presenter;

    public FeedbackRequestView(final Context context) {
        super(context);
        injectAndInflate(context);
    }

    public FeedbackRequestView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        injectAndInflate(context);
    }

    public FeedbackRequestView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectAndInflate(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedbackRequestView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        injectAndInflate(context);
    }

    private void injectAndInflate(final Context context) {
        // Injection is skipped in the layout editor, where no object graph exists, so presenter
        // stays null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_feedback_request, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on every attach pairs with the unbind on detach, since each unbinder can be used
        // only once.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter lets go of the view before the click listeners are cleared, the reverse of
        // the attach order.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.send_request_button})
    public void onStartSendFeedback() {
        presenter.startSendFeedback();
    }

    @OnClick({R.id.close_btn})
    public void onClose() {
        presenter.close();
    }
}
