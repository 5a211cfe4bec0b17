/*
 * Shows an overlay that asks the user to hide the tab and praises them once the tab reports
 * HIDDEN. The injected fields must be set before attach, where the child views are bound, the
 * position marker gets the ball's left margin and tab state is observed. A HIDDEN state turns the
 * background green, swaps the instruction for the praise panel, notifies the listener and hides
 * the panel three seconds later. Detaching undoes each of these steps.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

public class HideTabTutorialView extends FrameLayout {

    @Inject
    TabStateBroker tabStateBroker;

    @Inject
    GlobalMenuScreen.BallConfig ballConfig;

    @Inject
    Handler handler;

    @BindView(R.id.background)
    View mBackgroundView;

    @BindView(R.id.position_view)
    View mPositionView;

    @BindView(R.id.instruction_container)
    View mInstruction;

    @BindView(R.id.good_job_container)
    View mGoodJob;

    private OnTutorialFinishedListener listener;

    private Unbinder unbinder;

    private CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Removed on detach so that a pending hide does not run after the views are unbound.
     */
    private Runnable hideRunnable = () -> mGoodJob.setVisibility(View.GONE);

    public HideTabTutorialView(Context context) {
        super(context);
    }

    public HideTabTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only HIDDEN passes, and the boxed result fits the filter method reference.
     */
    static Boolean isTabHidden(TabStateBroker.ChangedState e) {
        return e.state == TabStateBroker.State.HIDDEN;
    }

    void showGoodJob(TabStateBroker.ChangedState e) {
        mBackgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tutorial_hide_tab_praise_green));
        mInstruction.setVisibility(View.GONE);
        mGoodJob.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onFinished();
        }
        // Each HIDDEN event that reaches here posts another 3000 ms hide.
        handler.postDelayed(hideRunnable, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are bound on each attach, so the @BindView fields are null before the first attach
        // and again after each detach.
        unbinder = ButterKnife.bind(this, this);
        // The cast requires mPositionView's parent to be a RelativeLayout, and any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPositionView.getLayoutParams();
        layoutParams.leftMargin = ballConfig.leftMargin;
        // The subscription goes into subscriptions so that detach can clear it.
        subscriptions.add(tabStateBroker.observeState(true)
                .filter(HideTabTutorialView::isTabHidden)
                .subscribe(this::showGoodJob));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleanup runs before super: the pending hide is cancelled, the subscription is dropped,
        // the listener is forgotten and the views are unbound.
        handler.removeCallbacks(hideRunnable);
        subscriptions.clear();
        listener = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Detaching clears it, so it is set for each attach.
     */
    public void setListener(OnTutorialFinishedListener listener) {
        this.listener = listener;
    }

    public interface OnTutorialFinishedListener {

        void onFinished();
    }

}
