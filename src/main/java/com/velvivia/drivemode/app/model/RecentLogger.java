/*
 * Background task that records a use of a destination in recent history. With a positive id, the
 * destination gets a recent entry, and if it lacks coordinates it is geocoded and updated in
 * place. Any other destination goes through geocodeDestination, which stores a geocoded copy and
 * logs it. The outcome comes back as an Exception rather than being thrown, and onPostExecute logs
 * it.
 */
package com.velvivia.drivemode.app.model;

import android.os.AsyncTask;

import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.entity.LocationWrapper;
import com.velvivia.drivemode.location.model.LocationFacade;

import timber.log.Timber;

public class RecentLogger extends AsyncTask<Void, Void, Exception> {

    public static final String TAG = RecentLogger.class.getSimpleName();

    private final Destination destination;

    private final LocationFacade locationFacade;

    private final RecentHistory recentHistory;


    public RecentLogger(
            Destination destination,
            LocationFacade locationFacade,
            RecentHistory recentHistory){
        this.destination = destination;
        this.locationFacade = locationFacade;
        this.recentHistory = recentHistory;
    }

    @Override
    protected Exception doInBackground(Void... params) {

        if (destination == null) {
            // Returned rather than thrown, so logResult reports it as a warning.
            return new RuntimeException("no destination");
        }

        // This runs on the worker thread, as the RecentHistory methods require, since each asserts
        // it is not on the main thread.
        LocationWrapper location = locationFacade.getLocationWrapper();
        long ts = System.currentTimeMillis();
        if (destination.getId() > 0) {
            recentHistory.logRecent(destination, location, ts);
            if (destination.getLat() == null || destination.getLng() == null) {
                recentHistory.updateDestination(destination);
            }
        } else {
            // If geocoding finds no address, nothing is stored and no recent entry is written.
            recentHistory.geocodeDestination(destination, ts, location);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Exception e) {
        logResult(e);
    }

    protected void logResult(Exception e){
        if (e == null) {
            Timber.d("Succeed to save recent log");
        } else {
            Timber.w(e, e.getMessage());
        }
    }
}
