/*
 * Exposes a binder that other apps call to drive the overlay. Each dispatchAction call first
 * passes the named package and the Binder calling uid to PackageValidator, and only on success
 * maps the action string onto an OverlayServiceFacade call. START and STOP go through the facade's
 * identifier methods tagged as API-originated. Show, hide, menu and volume actions are relayed as
 * Intents carrying the same action string, and the two key-event actions read integer codes from
 * the Bundle. The injected fields come from the object graph built with the modules that
 * getModules returns.
 */
package com.velvivia.drivemode.api.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.api.utils.PackageValidator;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * A service that receives actions from third-party apps through the IDrivemodeApiService binder interface.
 * Each request is checked with {@link PackageValidator} before it is forwarded to the overlay.
 */
public class DrivemodeApiService extends DaggerService {

    @Inject
    OverlayServiceFacade overlayServiceFacade;

    @Inject
    PackageValidator packageValidator;

    /**
     * The stub is created once per service instance, so every client that binds shares this one
     * object.
     */
    private final IDrivemodeApiService.Stub binder = new IDrivemodeApiService.Stub() {

        private boolean checkCaller(String packageName, String action) {
            // getCallingUid reports the uid behind the transaction being handled, so the package
            // name the caller supplied is checked against the process that actually made the call.
            return packageValidator.validateCaller(DrivemodeApiService.this, packageName, Binder.getCallingUid());
        }

        @Override
        public void registerCallback(IDrivemodeApiServiceCallback callback, String action, Bundle params) throws RemoteException {

        }

        @Override
        public void dispatchAction(String packageName, String action, Bundle params) throws RemoteException {
            // A rejected caller gets no error and no result; the call simply returns.
            if (checkCaller(packageName, action)) {
                switch (action) {
                    case "com.dravero.action.START":
                        // The caller's package name is passed as the identifier for the start, and
                        // likewise for the stop below.
                        overlayServiceFacade.startFromIdentifier(StartOrigin.FROM_API_ACTION, packageName);
                        break;
                    case "com.dravero.action.STOP":
                        overlayServiceFacade.stopFromIdentifier(StopOrigin.FROM_API_ACTION, packageName);
                        break;
                    case "com.dravero.action.SHOW":
                        overlayServiceFacade.sendApiAction(new Intent("com.dravero.action.SHOW"));
                        break;
                    case "com.dravero.action.HIDE":
                        overlayServiceFacade.sendApiAction(new Intent("com.dravero.action.HIDE"));
                        break;
                    case "com.dravero.action.MENU_TOGGLE":
                        overlayServiceFacade.sendApiAction(new Intent("com.dravero.action.MENU_TOGGLE"));
                        break;
                    case "com.dravero.action.MENU_TOGGLE_SHORTCUT":
                        overlayServiceFacade.sendApiAction(new Intent("com.dravero.action.MENU_TOGGLE_SHORTCUT"));
                        break;
                    case "com.dravero.action.VOLUME_UP":
                        overlayServiceFacade.sendApiAction(new Intent("com.dravero.action.VOLUME_UP"));
                        break;
                    case "com.dravero.action.VOLUME_DOWN":
                        overlayServiceFacade.sendApiAction(new Intent("com.dravero.action.VOLUME_DOWN"));
                        break;
                    case "com.dravero.action.KEY_EVENT":
                        // Bundle.getInt returns 0 for a missing key, so an absent key_action or
                        // key_code arrives here as 0.
                        overlayServiceFacade.emulateKeyEvent(params.getInt("key_action"), params.getInt("key_code"));
                        break;
                    case "com.dravero.action.KEY_EVENT_UD":
                        overlayServiceFacade.emulateKeyCode(params.getInt("key_code"));
                        // An action string that matches no case is ignored without any reply.
                        break;
                }
            }
        }
    };

    @Override
    protected List<Object> getModules() {
        return Arrays.<Object>asList(
                new ServiceModule(this),
                new DriveModeServiceModule()
        );
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binder calls on this stub can arrive on several binder threads at once, since all
        // clients get the same instance.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
