/*
 * Runs as a JobIntentService that takes trips from the processed-trip preference list and finishes
 * those still marked processable. startJobIntent parks two callbacks in static fields and enqueues
 * work. onHandleWork later parses the list and picks up to two entries, last recorded trip first.
 * It hands each processable one to processTrip, which either validates, updates and post-processes
 * it or deletes it. Both entry points skip the work while the engine reports mode 1.
 */
package com.selrator.coreEngine.webservices;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.selrator.trips.callbacks.TripCallbacks;
import com.selrator.trips.callbacks.listener.TripCallback;
import com.selrator.coreEngine.common.Logger;
import com.selrator.coreEngine.common.TripPostProcessor;
import com.selrator.coreEngine.common.EngineUtils;
import com.selrator.coreEngine.beans.DEMTripInfo;
import com.selrator.coreEngine.data.PreferenceStore;
import com.selrator.coreEngine.data.TripDataHandler;
import com.selrator.coreEngine.data.TripEntry;
import com.selrator.coreEngine.driving.DEMDrivingEngineManager;

import java.util.ArrayList;
import java.util.Map;

public class ProcessUnhandledTripsJobIntentService extends JobIntentService {

    /**
     * Static so that onHandleWork, running later in a service instance, can reach the callbacks
     * given to startJobIntent. Each new start overwrites them.
     */
    private static TripCallback pendingTripCallback;
    private static TripCallbacks.Listener pendingCallback;

    public static void startJobIntent(Context context, TripCallback callback, TripCallbacks.Listener pendingCallback) {
        try {
            // Checked again in onHandleWork because the mode can change between enqueueing and the
            // job running.
            if (DEMDrivingEngineManager.getInstance().getEngineMode2() != 1) {
                Logger.log(true, "PUT_JIS", "startJobIntent", "Starting ProcessUnhandledTrips JobIntentService!!!");
                Intent tripUpdationIntent = new Intent(context, ProcessUnhandledTripsJobIntentService.class);
                ProcessUnhandledTripsJobIntentService.pendingTripCallback = callback;
                ProcessUnhandledTripsJobIntentService.pendingCallback = pendingCallback;
                // 1111 is the job ID, and JobIntentService requires the same ID on every enqueue
                // of this class.
                enqueueWork(context, ProcessUnhandledTripsJobIntentService.class, 1111,
                    tripUpdationIntent);
            } else {
                Logger.log(true, "PUT_JIS", "startJobIntent",
                    "Trip In progress : so skipped the Intent call");
            }
        } catch (Exception e) {
            // Failures are only logged, and the caller gets no signal.
            Logger.log(true, "PUT_JIS", "startJobIntent",
                "Exception :" + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Logger.log(true, "PUT_JIS", "onHandleWork", "Processing unhandled trips");

        try {
            // Without an engine manager context the job does nothing.
            if (DEMDrivingEngineManager.getContext() != null) {
                if (DEMDrivingEngineManager.getInstance().getEngineMode2() == 1) {
                    Logger.log(true, "PUT_JIS", "onHandleWork",
                        "Trip In progress : so skipped the Intent call");
                    return;
                }

                // The raw string is both parsed here and passed unchanged to each TripDataHandler.
                String preference = PreferenceStore.getProcessedTripList(this);
                if (!TextUtils.isEmpty(preference)) {

                    Map<String, TripEntry> entryList = TripDataHandler.parseTripEntries(preference);
                    ArrayList<TripEntry> tempEntryList = new ArrayList<>();

                    Logger.log(true, "PUT_JIS", "onHandleWork",
                        "Processing unhandled trips list " + entryList.size());
                    if (entryList.size() > 0) {

                        // The last trip is processed first
                        String lastTripId = PreferenceStore.getLastTripId(this);
                        // Example: with entries A, B and C and last trip B, the list becomes B,
                        // then the first remaining key in the map's iteration order, and the loop
                        // stops at two. If the last trip id is empty or not in the map, the first
                        // two keys are taken.
                        if (!TextUtils.isEmpty(lastTripId) && entryList.containsKey(lastTripId)) {
                            TripEntry entry = entryList.get(lastTripId);
                            tempEntryList.add(entry);
                            // Removed so the loop below cannot add the same trip a second time.
                            entryList.remove(entry.getTripId());
                        }

                        for (String key : entryList.keySet()) {
                            tempEntryList.add(entryList.get(key));
                            // At most two trips per run, and the remaining entries wait for a
                            // later job.
                            if (tempEntryList.size() == 2) {
                                break;
                            }
                        }

                        for (TripEntry entry : tempEntryList) {
                            // Non-processable entries are skipped here.
                            if (entry.isProcessable()) {
                                processTrip(entry, preference);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception ends the run, leaving any entries not yet reached untouched.
            ex.printStackTrace();
            Logger.log(true, "PUT_JIS", "onHandleWork",
                "Exception: " + ex.getLocalizedMessage());
        }
    }

    // Process Trips
    private void processTrip(TripEntry currentEntry, String processedList) {
        // Uses the callbacks stored by the most recent startJobIntent.
        TripDataHandler tripDataHandler =
            new TripDataHandler(this, currentEntry.getTripId(), processedList,
                pendingTripCallback, pendingCallback);
        DEMTripInfo tripInfo = tripDataHandler.readTripInfo();

        if (TripDataHandler.isValidTrip(tripInfo)) {
            tripDataHandler.updateStatus(true);

            // Trip data is removed here only when retention is off. This call passes false,
            // whereas the deletion of invalid trips below passes true.
            if (!EngineUtils.shouldRetainTripData(this)) {
                tripDataHandler.removeTrip(currentEntry.getTripId(), false);
            }

            TripPostProcessor postProcessor =
                new TripPostProcessor(this, tripInfo);
            postProcessor.process();
        } else {
            // Handle invalid trips
            if (tripInfo.getTripTerminateId() == -1 && tripInfo.getTripTerminateReason() == -1) {
                Logger.log("PUT_JIS", "processTrip",
                    "Trip with Trip ID : " + currentEntry.getTripId() + " is invalid. Hence deleting it!!");
                tripDataHandler.removeTrip(currentEntry.getTripId(), true);
            }
        }
    }
}
