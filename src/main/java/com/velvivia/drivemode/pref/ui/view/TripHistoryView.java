/*
 * A vertical layout that lists trip history with a header, a central progress indicator and an
 * empty-state text, all driven by a presenter. The presenter attaches when the view joins the
 * window and then calls setTripHistory to install the list adapter, addTripHistory to append rows,
 * and the show/hide methods for the loading and empty states. A scroll listener asks the presenter
 * to refresh once the last row is visible. Views are bound at construction, unbound on detach and
 * rebound on the next attach. Each presenter-facing method checks isListViewNull, so calls made
 * while unbound do nothing.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.home.ui.adapter.TripHistoryAdapter;
import com.velvivia.drivemode.home.ui.view.TripHistoryScreen;
import com.velvivia.drivemode.location.entity.TripHistory;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class TripHistoryView extends LinearLayout implements HandlesBack {

    @BindView(R.id.trip_history_list)
    ListView mTripHistoryListView;

    @BindView(R.id.header)
    NavigationHeaderView mHeader;

    @BindView(R.id.no_item_text)
    TextView mNoItemText;

    @BindView(R.id.center_progress_bar)
    View mCenterProgressBar;

    @Inject
    TripHistoryScreen.TripHistoryPresenter presenter;

    @Inject
    DrivemodeConfig drivemodeConfig;

    @Inject
    FeedbackManager feedbackManager;

    private Unbinder unbinder;

    public TripHistoryView(Context context) {
        super(context);
        initialize(context);
    }

    public TripHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TripHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TripHistoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    private void initialize(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_trip_history, this);
        // The views are bound at construction and rebound on attach, but unbound on detach. The
        // methods below check isListViewNull to skip work after that.
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Unbinding clears all bound fields together, so a null list view also means the other bound
     * views are null.
     */
    private boolean isListViewNull() {
        return mTripHistoryListView == null;
    }

    public void addTripHistory(List<TripHistory> items) {
        if (!isListViewNull()) {
            // Requires setTripHistory to have run first; before that the list has no adapter, so
            // getAdapter returns null and addTrips fails.
            TripHistoryAdapter adapter = (TripHistoryAdapter) mTripHistoryListView.getAdapter();
            adapter.addTrips(items);
        }
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves the back press to the caller.
        return false;
    }

    public void showEmptyView() {
        if (!isListViewNull()) {
            mNoItemText.setVisibility(VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (!isListViewNull()) {
            mNoItemText.setVisibility(GONE);
        }
    }

    public void showLoading() {
        if (!isListViewNull()) {
            mCenterProgressBar.setVisibility(VISIBLE);
        }
    }

    public void hideLoading() {
        if (!isListViewNull()) {
            mCenterProgressBar.setVisibility(GONE);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Construction already bound the views, so rebinding happens only after a detach has
        // unbound them.
        if (isListViewNull()) {
            unbinder = ButterKnife.bind(this, this);
        }
        // The presenter is attached only after views are bound, so its first calls find them
        // present.
        presenter.attachView(this);

        mHeader.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        // The unbinder always refers to the latest binding, so this unbind clears the fields that
        // the next attach will rebind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setTripHistory(List<TripHistory> trips) {
        if (!isListViewNull()) {
            // Each call replaces the adapter and every row it held; units come from the current
            // units config.
            mTripHistoryListView.setAdapter(
                    new TripHistoryAdapter(getContext(), trips, drivemodeConfig.getUnitsConfig()));
            mTripHistoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // With 20 rows, the first visible at 15 and 5 visible, 15 + 5 = 20 triggers a
                    // refresh. onScroll can fire repeatedly at the bottom, so refreshIfSignedIn
                    // may run more than once. An empty list, where totalItemCount is 0, never
                    // triggers it.
                    if (totalItemCount != 0 && totalItemCount == (firstVisibleItem + visibleItemCount)) {
                        // Reached the end of the list
                        presenter.refreshIfSignedIn();
                    }
                }
            });
        }
    }
}
