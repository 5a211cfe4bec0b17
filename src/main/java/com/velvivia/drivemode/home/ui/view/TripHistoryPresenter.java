/*
 * Presents trip history in a TripHistoryView and picks its source on load. A signed-in account
 * pages trips from TripHistoryGateway; otherwise the whole history is read through
 * LocalTripHistoryManager. Both paths do their work on an io thread and deliver to main-thread
 * callbacks. Each callback sets or appends the batch in the view, adds it to trips and toggles the
 * empty view. dropView cancels all pending work, so a later view starts a fresh load.
 */
package com.velvivia.drivemode.home.ui.view;

import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.location.entity.TripHistory;
import com.velvivia.drivemode.location.model.LocalTripHistoryManager;
import com.velvivia.drivemode.location.model.TripHistoryGateway;
import com.velvivia.drivemode.pref.ui.view.TripHistoryView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class TripHistoryPresenter extends ViewPresenter<TripHistoryView> {

    /**
     * Holds every load subscription for the current view; dropView replaces it because an
     * unsubscribed CompositeSubscription at once unsubscribes anything added to it later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private Subscription loadSubscription;
    /**
     * The since value of the last gateway request, or -1 when none; a request for the same value
     * is not sent again.
     */
    private long lastRequestedTime = -1;

    private final TripHistoryGateway tripHistoryGateway;
    private final DMAccountManager dm;
    private final LocalTripHistoryManager localTripHistoryManager;
    /**
     * Every trip shown so far, in arrival order; the end time of the last one is the cursor for
     * the next page.
     */
    private List<TripHistory> trips;

    @Inject
    public TripHistoryPresenter(TripHistoryGateway tripHistoryGateway, DMAccountManager dm, LocalTripHistoryManager localTripHistoryManager) {
        this.tripHistoryGateway = tripHistoryGateway;
        this.dm = dm;
        this.localTripHistoryManager = localTripHistoryManager;
        trips = new ArrayList<>();
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        if (dm.isLoggedIn()) {
            loadNextPage();
        } else {
            loadTrips();
        }
    }

    public void refresh() {
        if (dm.isLoggedIn()) {
            loadNextPage();
        }
    }

    public void loadNextPage() {
        // With an empty list since is 0, so the first page asks from the start; after a trip
        // ending at 1000 the next call asks from 1000. If a page comes back empty, since stays
        // equal to lastRequestedTime and later calls send nothing.
        long since = 0;
        if (!trips.isEmpty()) {
            since = trips.get(trips.size() - 1).getEndTime();
        }
        // Skip while a request is running or when this page was already requested.
        if ((loadSubscription == null || loadSubscription.isUnsubscribed()) && lastRequestedTime != since) {
            // The spinner covers only the first page; later pages append without it.
            if (trips.isEmpty()) {
                getView().showProgress();
            }

            loadSubscription = createTripsObservable(since)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (List<TripHistory> ls) -> onMoreTripsLoaded(ls),
                            (Throwable t) -> onLoadMoreError(t));
            subscriptions.add(loadSubscription);
            lastRequestedTime = since;
        }
    }

    void onMoreTripsLoaded(List<TripHistory> tripHistories) {
        getView().hideProgress();
        // The first batch replaces the view's list and later ones are appended, which keeps the
        // view in the same order as trips.
        if (trips.isEmpty()) {
            getView().setTripHistory(tripHistories);
        } else {
            getView().addTripHistory(tripHistories);
        }
        trips.addAll(tripHistories);
        // The empty view follows the running total, not this batch, so an empty later page leaves
        // earlier trips visible.
        if (trips.isEmpty()) {
            getView().showEmptyView();
        } else {
            getView().hideEmptyView();
        }
    }

    /**
     * Gateway exceptions are caught in fetchTripsSince and arrive as an empty page in
     * onMoreTripsLoaded, not here.
     */
    void onLoadMoreError(Throwable e) {
        getView().hideProgress();
        getView().showEmptyView();
        Timber.e(e + "Cannot fetch TripHistory!");
    }

    /**
     * Reads the full local history; unlike loadNextPage it has no request guard and no paging
     * cursor.
     */
    public void loadTrips() {
        if (trips.isEmpty()) {
            getView().showProgress();
        }
        subscriptions.add(localTripHistoryManager.loadTripHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (List<TripHistory> tripHistories) -> onTripsLoaded(tripHistories),
                        (Throwable t) -> onTripsLoadError(t)));
    }

    void onTripsLoaded(List<TripHistory> tripHistories) {
        getView().hideProgress();
        if (trips.isEmpty()) {
            getView().setTripHistory(tripHistories);
        } else {
            getView().addTripHistory(tripHistories);
        }
        trips.addAll(tripHistories);
        if (trips.isEmpty()) {
            getView().showEmptyView();
        } else {
            getView().hideEmptyView();
        }
    }

    void onTripsLoadError(Throwable e) {
        getView().hideProgress();
        getView().showEmptyView();
        Timber.e(e + "Cannot fetch TripHistory!");
    }


    private Observable<List<TripHistory>> createTripsObservable(long since) {
        // subscribeOn(io) keeps the blocking gateway call off the main thread; loadNextPage moves
        // delivery back to it.
        return Observable.create((Subscriber<? super List<TripHistory>> s) -> emitTrips(since, s)).subscribeOn(Schedulers.io());
    }

    void emitTrips(long since, Subscriber<? super List<TripHistory>> subscriber) {
        subscriber.onNext(fetchTripsSince(since));
        subscriber.onCompleted();
    }

    /**
     * An exception from the gateway is logged and gives an empty list, so emitTrips still emits
     * one list and completes.
     */
    private List<TripHistory> fetchTripsSince(long since) {
        List<TripHistory> trips = new ArrayList<>();
        try {
            trips.addAll(tripHistoryGateway.blockingGet(since));
        } catch (Exception e) {
            Timber.e(e, "Error during fetching TripHistory");
        }
        return trips;
    }

    @Override
    public void dropView(TripHistoryView view) {
        // Must run on the main thread, where the callbacks that change trips and the view also
        // run.
        ThreadUtils.checkMainThread();
        // A request cut off here never delivered its page, so clearing lastRequestedTime lets the
        // same since value be requested again.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            lastRequestedTime = -1;
        }
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
        super.dropView(view);
    }
}
