/*
 * A Flow path for the trip history screen: it names the layout to inflate and the Dagger module to
 * use, and it carries no state when parcelled. Its presenter loads trips into the attached view.
 * Registered devices page through the remote history, using the end time of the last trip loaded
 * as the cursor, while other devices read the local history. Every batch is added to
 * tripHistories; the first batch replaces the view's list and later batches are appended. All
 * subscriptions go into one CompositeDisposable, which dropView clears.
 */
package com.velvivia.drivemode.home.ui.view;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.location.entity.TripHistory;
import com.velvivia.drivemode.location.model.TripHistoryManager;
import com.velvivia.drivemode.pref.ui.view.TripHistoryView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class TripHistoryScreen extends Path implements Parcelable, Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_trip_history;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets this module leave dependencies unresolved, so they can be supplied by
     * the graph it is added to.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    TripHistoryView.class
            }
    )
    public class Module {
    }

    public static class TripHistoryPresenter extends ViewPresenter<TripHistoryView> {

        private final DMAccountManager accountManager;

        private final TripHistoryManager tripHistoryManager;

        private CompositeDisposable disposables = new CompositeDisposable();
        private Disposable subscription;

        /**
         * -1 means no page is pending. Otherwise it holds the cursor of the last remote request,
         * so the same page is not requested twice.
         */
        private long lastRequestedEndTime = -1;

        /**
         * Holds every trip loaded so far, in arrival order. The end time of the last entry is the
         * cursor for the next remote page.
         */
        private List<TripHistory> tripHistories;

        @Inject
        public TripHistoryPresenter(
                DMAccountManager accountManager,
                TripHistoryManager tripHistoryManager
        ) {
            this.accountManager = accountManager;
            this.tripHistoryManager = tripHistoryManager;
            this.tripHistories = new ArrayList<>();
        }

        public void attachView(TripHistoryView view) {
            takeView(view);
        }

        /**
         * Unregistered devices get no refresh here. Their local history is only loaded from
         * onLoad.
         */
        public void refreshIfSignedIn() {
            if (accountManager.isDeviceRegistered()) {
                loadMore();
            }
        }

        // Registered devices page through the remote history, others read the local one.
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (accountManager.isDeviceRegistered()) {
                loadMore();
            } else {
                loadAll();
            }
        }

        // Disposes every running request before passing the view on to the base presenter.
        @Override
        public void dropView(TripHistoryView view) {
            ThreadUtils.assertMainThread();
            // If a request is still running, its page never arrived. Resetting the cursor lets the
            // same end time be requested again after the view returns.
            if (subscription != null && !subscription.isDisposed()) {
                lastRequestedEndTime = -1;
            }
            // clear disposes every running request but keeps the container usable for later adds.
            disposables.clear();
            super.dropView(view);
        }

        public void loadMore() {
            long endTime;
            // The cursor is 0 before any trip has loaded. For example, if the last trip loaded
            // ended at 1500, the next request uses 1500.
            if (tripHistories.isEmpty()) {
                endTime = 0;
            } else {
                endTime = tripHistories.get(tripHistories.size() - 1).getEndTime();
            }
            // Only one remote request runs at a time.
            if (subscription != null && !subscription.isDisposed()) return;
            // A page that added nothing leaves the cursor unchanged, so the next call stops here.
            // For example, an empty first page keeps endTime at 0, and 0 already equals
            // lastRequestedEndTime.
            if (lastRequestedEndTime == endTime) return;
            // The loading indicator is shown only before the first page.
            if (tripHistories.isEmpty()) {
                getView().showLoading();
            }
            subscription = tripHistoryManager.observeRemoteTripHistories(endTime)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tripHistories -> {
                        getView().hideLoading();
                        // The check runs before addAll, so only the first batch replaces the
                        // view's list.
                        if (this.tripHistories.isEmpty()) {
                            getView().setTripHistory(tripHistories);
                        } else {
                            getView().addTripHistory(tripHistories);
                        }
                        this.tripHistories.addAll(tripHistories);
                        if (this.tripHistories.isEmpty()) {
                            getView().showEmptyView();
                        } else {
                            getView().hideEmptyView();
                        }
                    }, throwable -> {
                        getView().hideLoading();
                        getView().showEmptyView();
                        Timber.e(throwable, "Cannot fetch TripHistory!");
                    });
            disposables.add(subscription);
            // The cursor is recorded only once the request has been started.
            lastRequestedEndTime = endTime;
        }

        /**
         * Local history has no cursor or single-request guard, so each call and each emission
         * appends a batch.
         */
        public void loadAll() {
            if (tripHistories.isEmpty()) {
                getView().showLoading();
            }
            disposables.add(tripHistoryManager.observeLocalTripHistories()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tripHistories -> {
                        getView().hideLoading();
                        if (this.tripHistories.isEmpty()) {
                            getView().setTripHistory(tripHistories);
                        } else {
                            getView().addTripHistory(tripHistories);
                        }
                        this.tripHistories.addAll(tripHistories);
                        if (this.tripHistories.isEmpty()) {
                            getView().showEmptyView();
                        } else {
                            getView().hideEmptyView();
                        }
                    }, throwable -> {
                        getView().hideLoading();
                        getView().showEmptyView();
                        Timber.e(throwable, "Cannot fetch TripHistory!");
                    }));
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            // After dropView there is no view from which to look up Flow.
            if (!hasView()) {
                return;
            }
            Flow.get(getView()).goBack();
        }
    }

    public static final Parcelable.Creator<TripHistoryScreen> CREATOR
            = new Parcelable.Creator<TripHistoryScreen>() {
        public TripHistoryScreen createFromParcel(Parcel source) {
            return new TripHistoryScreen(source);
        }

        public TripHistoryScreen[] newArray(int size) {
            return new TripHistoryScreen[size];
        }
    };

    /**
     * Reads nothing, which matches writeToParcel, which writes nothing.
     */
    protected TripHistoryScreen(Parcel in) {

    }

    public TripHistoryScreen() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
