/*
 * Uploads one recorded trip as a JSON payload from a JobIntentService. When a network is
 * available, startUpload enqueues a work item carrying the trip id and a bulk-upload flag;
 * otherwise it reports an error. onHandleWork checks the client credentials for the configured
 * authentication scheme, builds the payload from the trip's data and posts it with the matching
 * URL and headers. On a 200, 201 or 202 it forwards the bulk flag to a result receiver created in
 * onCreate on the main looper. The static isUploading flag marks a work item in progress.
 */
package com.selrator.coreEngine.webservices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.selrator.coreEngine.common.ConfigSerializer;
import com.selrator.coreEngine.common.ErrorReporter;
import com.selrator.coreEngine.common.Logger;
import com.selrator.coreEngine.common.HttpRequestTask;
import com.selrator.coreEngine.common.EngineUtils;
import com.selrator.coreEngine.beans.DEMClientDetails;
import com.selrator.coreEngine.beans.DEMError;
import com.selrator.coreEngine.beans.DEMTripInfoWrapper;
import com.selrator.coreEngine.constants.UrlConstants;
import com.selrator.coreEngine.data.TripFilePaths;
import com.selrator.coreEngine.data.PreferenceStore;
import com.selrator.coreEngine.data.TripDataHandler;
import com.selrator.coreEngine.driving.DEMDrivingEngineManager;
import com.selrator.coreEngine.trip.model.TripData;
import com.google.gson.ExclusionStrategy;
import com.google.gson.GsonBuilder;

import java.io.File;

public class TripUploadJobIntentService extends JobIntentService {

    /**
     * Set true when a work item starts. Set false when the work item ends, however it ends.
     */
    public static boolean isUploading = false;
    /**
     * Created in onCreate, so it exists before any onHandleWork call uses it.
     */
    TripUploadResultReceiver responseHandler;

    public static void startUpload(Context context, String tripId, boolean isBulkSyncApiTrigger) {
        // A null context drops the request without any log or error.
        if (context != null) {
            if (EngineUtils.isNetworkAvailable(context)) {
                Logger.log(true, "TUJIS", "tripUploadService",
                    "Starting Trip Upload IntentService TripID= " + tripId);
                Intent tripUploadIntent = new Intent(context, TripUploadJobIntentService.class);
                tripUploadIntent.putExtra("TriggerBulkUpload", isBulkSyncApiTrigger);
                tripUploadIntent.putExtra("TripId", tripId);
                // 2222 is this service's fixed job ID for enqueueWork.
                enqueueWork(context, TripUploadJobIntentService.class, 2222, tripUploadIntent);
            } else {
                Logger.log(true, "TUJIS", "tripUploadService",
                    "ErrorNetworkOperation");
                // Without a network nothing is enqueued, and the failure is only reported.
                DEMError error =
                    new DEMError("ErrorNetworkOperation",
                        40001,
                        "No working internet connection");
                ErrorReporter.getInstance().reportError(error);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Make sure we get the main thread
        responseHandler = new TripUploadResultReceiver(new Handler(Looper.getMainLooper()), this);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            if (DEMDrivingEngineManager.getContext() != null) {
                // Set before the checks, so the flag covers the whole item. The finally block
                // clears it on every exit path, including the early returns below.
                isUploading = true;
                // The Gson instance applies a field exclusion strategy built with
                // ConfigSerializer.Exclude, and fields it excludes are left out of the payload.
                com.google.gson.Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy[] {
                    new ConfigSerializer.FieldExclusionStrategy(
                        null,
                        ConfigSerializer.Exclude.class)
                }).create();

                String tripId = intent.getStringExtra("TripId");
                DEMClientDetails clientDetails =
                    DEMDrivingEngineManager.clientDetailsAccess
                        .getClientDetails();

                //SCOPE_TOKEN_URL
                boolean isTokenScopeUrl = PreferenceStore.isScopeTokenUrl(this);

                // The preference selects one of two auth schemes, each with its own required
                // credentials. Scope mode needs only the scope token, while token mode needs the
                // client, group and sensor ids.
                if (clientDetails == null) {
                    Logger.log("TUJIS", "onHandleIntent", "DEMClientDetails is NULL. Hence, Upload " +
                        "request can't be made!!!");
                    return;
                }

                if (isTokenScopeUrl) {
                    if (TextUtils.isEmpty(clientDetails.getScopeToken())) {
                        Logger.log("TUJIS", "onHandleIntent",
                            "ScopeToken is Empty or NULL.Hence, Upload request can't be made!!!");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(clientDetails.getClientId()) || TextUtils.isEmpty(clientDetails.getGroupId())
                        || TextUtils.isEmpty(clientDetails.getSensorId())) {
                        Logger.log("TUJIS", "onHandleIntent",
                            "AccessToken/GroupID/SensorID is Empty or NULL.Hence, Upload request can't be made!!!");
                        return;
                    }
                }

                File jsonFile = new File(TripFilePaths.getTripFilePath(tripId));
                // A missing trip file is treated as an already handled request, so a repeated
                // enqueue for the same trip ends here.
                if (jsonFile.exists() == false) {
                    Logger.log("TUJIS", "onHandleIntent",
                            "Returning from a duplicate request : " + tripId);
                    isUploading = false;
                    return;
                }

                TripDataHandler tripDataHandler =
                    new TripDataHandler(this, tripId,
                        PreferenceStore.getProcessedTripList(this), null, null);
                TripData tripData = tripDataHandler.buildTripData(true);
                DEMTripInfoWrapper tripInfoWrapper = new DEMTripInfoWrapper(tripData);
                String inputStringData = EngineUtils.formatPayload(gson.toJson(tripInfoWrapper), true);
                String url;

                HttpRequestTask.RequestBean requestBean;
                if (isTokenScopeUrl) {
                   url = UrlConstants.getTripUploadUrl(this, true);
                   requestBean =
                        new HttpRequestTask.RequestBean(
                            url,
                            1,
                            inputStringData);
                }  else {
                    // In token mode the URL from UrlConstants is a format template, filled with
                    // the group id and then the sensor id. In scope mode it is used unchanged.
                    url = String.format(UrlConstants.getTripUploadUrl(this,
                            false), clientDetails.getGroupId(), clientDetails.getSensorId());
                    requestBean =
                            new HttpRequestTask.RequestBean(
                                    url,
                                    1,
                                    inputStringData);
                }

                String authVal;

                // Scope mode sends a Bearer scope token plus userId, deviceId and scope headers.
                // Token mode sends only Authorization, set to Token followed by the client id.
                if (isTokenScopeUrl) {
                    requestBean.addHeader("userId", clientDetails.getUserId());
                    requestBean.addHeader("deviceId", clientDetails.getDeviceId());
                    requestBean.addHeader("scope", "mobile");
                    authVal = "Bearer " + clientDetails.getScopeToken();
                } else {
                    authVal = "Token " + clientDetails.getClientId();
                }

                requestBean.addHeader("Authorization", authVal);

                HttpRequestTask eventRequest =
                    new HttpRequestTask(this,
                        requestBean, tripId);

                // Blocks on the work thread, which JobIntentService already keeps off the main
                // thread.
                HttpRequestTask.Response response = eventRequest.execute();
                Logger.log("TUJIS", "onHandleIntent",
                    "TRIP UPLOAD  successful ?" + response.isSuccessful() + " Response " + response.body + " \n Status " + response.statusCode);

                // Only these three codes reach the result receiver. Any other status, including
                // other 2xx codes, is logged and dropped.
                if ((response.statusCode == 200) ||
                    (response.statusCode == 202) ||
                    (response.statusCode == 201)) {
                    Bundle triggerInfo = new Bundle();
                    triggerInfo.putBoolean("TriggerBulkUpload",
                        intent.getBooleanExtra("TriggerBulkUpload", false));
                    responseHandler.send(response.statusCode, triggerInfo);
                }
                isUploading = false;
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so the work item ends normally.
            Logger.log("TUJIS", "onHandleIntent",
                "Exception: " + e.getLocalizedMessage());
        } finally {
            isUploading = false;
        }
    }
}
