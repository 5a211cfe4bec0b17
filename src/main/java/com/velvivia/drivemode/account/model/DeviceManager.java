package com.velvivia.drivemode.account.model;

import android.os.Build;

import com.velvivia.android.commons.utils.PlatformUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.account.entity.Device;
import com.velvivia.drivemode.account.entity.PlatformInfo;
import com.velvivia.drivemode.account.entity.PushToken;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Registers devices and sends their push tokens.
 */
@Singleton
public class DeviceManager {

    private final String TAG = DeviceManager.class.getName();
    private final DeviceGateway sessionGateway;
    private final DeviceGateway noSessionGateway;

    /**
     * Both parameters share one type; the adapter tells them apart only by the names session and
     * nosession, so their order matters.
     */
    @Inject
    public DeviceManager(DeviceGateway sessionGateway,
                         DeviceGateway noSessionGateway) {
        this.sessionGateway = sessionGateway;
        this.noSessionGateway = noSessionGateway;
    }

    /**
     * Creates a new device resource on the server.
     *
     * @return registered device
     * @throws IOException thrown by the retrofit api
     */
    public Device registerDevice() throws IOException {
        // Blocking call, off the main thread only. The body is returned as is, so a non-success
        // response yields null.
        ThreadUtils.checkNotOnMainThread();
        Response<Device> resp = noSessionGateway.blockingCreate(new PlatformInfo(Build.MANUFACTURER, Build.MODEL, PlatformUtils.getPlatformVersion())).execute();
        return resp.body();
    }

    /**
     * Sends the push token of a device to the server.
     *
     * @param pushToken new push token
     * @param deviceId  id of the current device
     * @throws IOException thrown by the retrofit api
     */
    public void sendPushToken(String pushToken, String deviceId) throws IOException {
        ThreadUtils.checkNotOnMainThread();
        Timber.d("Sending next Firebase instance token to server");
        PushToken token = new PushToken(pushToken);
        // The body is read and discarded; a non-success response does not throw.
        sessionGateway.setPushToken(deviceId, token).execute().body();
    }
}
