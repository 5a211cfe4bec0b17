/*
 * A Wear data-layer listener service that builds a GoogleApiClient for the Wearable API and
 * connects it in onCreate. In onDestroy it unregisters its own callbacks and disconnects the
 * client. Peer, message, data and connection events are only logged through Timber, and the
 * injected busProvider is not read anywhere in this class. onResult casts every result to
 * DataApi.DeleteDataItemsResult before passing it to handleDeleteDataItemsResult. getModules
 * returns a module list built around this service for the Dagger base class.
 */
package com.velvivia.drivemode.wearable.service;

import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerWearableListenerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class WearableListenerService extends DaggerWearableListenerService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {

    @Inject
    ApplicationBusProvider busProvider;

    private GoogleApiClient googleApiClient;

    @Override
    public void onResult(Result result) {
        // A Result of any other type makes this cast throw ClassCastException.
        handleDeleteDataItemsResult((DataApi.DeleteDataItemsResult) result);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");

        // This service is registered both as connection callback and as failure listener, so the
        // outcome of connect arrives in onConnected, onConnectionSuspended or onConnectionFailed
        // below.
        googleApiClient = new GoogleApiClient
                .Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect returns at once; the result comes later through the callbacks registered above.
        googleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        // Unregistering before disconnect stops the client from calling back into a service that
        // is being destroyed.
        if (googleApiClient != null) {
            googleApiClient.unregisterConnectionCallbacks(this);
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient.disconnect();
        }
        // The base class tears down only after the client has been released.
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Timber.d("onMessageReceived");

        messageEvent.getPath();
    }

    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);
        Timber.d("onPeerConnected");
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);
        Timber.d("onPeerDisconnected");
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Timber.d("onDataChanged");
    }

    @Override
    public void onConnected(Bundle bundle) {
        Timber.d("onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Timber.d("onConnectionSuspended");
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.d("onConnectionFailed");
    }

    public void handleDeleteDataItemsResult(DataApi.DeleteDataItemsResult event) {
        Timber.d("onResult");
    }

    @Override
    protected List<Object> getModules() {
        // ServiceModule receives this service instance, and a new DriveModeServiceModule is
        // created on each call.
        return Arrays.<Object>asList(new ServiceModule(this), new DriveModeServiceModule());
    }

}
