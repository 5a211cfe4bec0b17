/*
 * Relays overlay control requests from app code to OverlayService as intents, each made of an
 * action string plus optional extras and sent through startService. It also mirrors the service
 * state and the main menu state in two BehaviorSubjects, so a new subscriber first receives the
 * latest value. setServiceState, onTabStateChanged and setStartSource record state that other
 * methods read back. Bluetooth events start the overlay only while the recorded state is STOP, and
 * stop it only when the recorded origin and device match the event. Service-state and tab-state
 * access asserts the main thread.
 */
package com.velvivia.drivemode.overlay2;

import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.home.model.LegalDocumentManager;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.location.model.UserActivityManager;
import com.velvivia.drivemode.overlay2.framework.service.BaseOverlayService;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.sensor.model.ProximityManager;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class OverlayServiceFacade {

    public enum OverlayServiceState {
        STOP, RUNNING
    }

    /**
     * Each menu state carries its matching tab state; note that HIDDEN pairs with the HIDING tab
     * state, not HIDDEN.
     */
    public enum MainMenuState {
        OPENED(TabStateBroker.State.OPENED), ACTIVITY(TabStateBroker.State.ACTIVITY),
        CONTENT(TabStateBroker.State.CONTENT), CLOSED(TabStateBroker.State.CLOSED),
        HIDDEN(TabStateBroker.State.HIDING);

        public final TabStateBroker.State tabState;

        MainMenuState(TabStateBroker.State tabState) {
            this.tabState = tabState;
        }
    }

    /**
     * Collapses transitional tab states into the settled menu state: CLOSING and PRE_CLOSED count
     * as CLOSED, OPENING as OPENED, and HIDING as HIDDEN. A tab state missing from the map yields
     * null and is ignored by onTabStateChanged.
     */
    private static final Map<TabStateBroker.State, MainMenuState> tabStateToMenuState;

    static {
        Map<TabStateBroker.State, MainMenuState> map = new HashMap<>();
        map.put(TabStateBroker.State.CLOSING, MainMenuState.CLOSED);
        map.put(TabStateBroker.State.PRE_CLOSED, MainMenuState.CLOSED);
        map.put(TabStateBroker.State.CLOSED, MainMenuState.CLOSED);
        map.put(TabStateBroker.State.OPENING, MainMenuState.OPENED);
        map.put(TabStateBroker.State.OPENED, MainMenuState.OPENED);
        map.put(TabStateBroker.State.ACTIVITY, MainMenuState.ACTIVITY);
        map.put(TabStateBroker.State.CONTENT, MainMenuState.CONTENT);
        map.put(TabStateBroker.State.HIDING, MainMenuState.HIDDEN);
        map.put(TabStateBroker.State.HIDDEN, MainMenuState.HIDDEN);
        tabStateToMenuState = Collections.unmodifiableMap(map);
    }

    private final Application application;
    private final DrivemodeConfig config;
    private final TutorialFlowHistory tutorialFlowHistory;
    private final ProximityManager proximityManager;
    private final LegalDocumentManager legalDocumentManager;

    /**
     * Filled only by setStartSource; the DISCONNECTED branch compares bluetoothDevice against the
     * device in the event.
     */
    private StartOrigin startOrigin;
    private String startIdentifier;
    private DrivemodeBluetoothDevice bluetoothDevice;

    private Date timestamp;

    private OverlayServiceState serviceState = OverlayServiceState.STOP;

    private MainMenuState mainMenuState = MainMenuState.CLOSED;

    /**
     * Both subjects are seeded with the initial STOP and CLOSED values, so subscribers get a value
     * immediately even before any change.
     */
    private final BehaviorSubject<OverlayServiceState> serviceStateSubject = BehaviorSubject.createDefault(serviceState);

    private final BehaviorSubject<MainMenuState> mainMenuStateSubject = BehaviorSubject.createDefault(mainMenuState);

    public OverlayServiceFacade(Application application,
                                DrivemodeConfig config,
                                TutorialFlowHistory tutorialFlowHistory,
                                ProximityManager proximityManager,
                                LegalDocumentManager legalDocumentManager) {
        this.application = application;
        this.config = config;
        this.tutorialFlowHistory = tutorialFlowHistory;
        this.proximityManager = proximityManager;
        this.legalDocumentManager = legalDocumentManager;
    }

    /**
     * Rejects a Bluetooth stop without a device before any intent is built; for other origins the
     * device extra may be null. It uses the same from, from_identifier and from_device keys as the
     * start intent.
     */
    private void sendStopIntent(StopOrigin origin, String originIdentifier, DrivemodeBluetoothDevice device) {
        if (device == null && origin == StopOrigin.FROM_BLUETOOTH) {
            throw new IllegalStateException("Shutting down from BT but without a device");
        }
        Intent intent = new Intent(application, OverlayService.class);
        intent.setAction("drivemode.overlay.stop");
        intent.putExtra("from", origin.getValue());
        intent.putExtra("from_identifier", originIdentifier);
        intent.putExtra("from_device", device);
        application.startService(intent);
    }

    private void sendAction(String action) {
        Intent intent = new Intent(application, OverlayService.class);
        intent.setAction(action);
        application.startService(intent);
    }

    /**
     * Single values go under the data extra, the same key sendActionWithParcelables uses.
     */
    private void sendActionWithData(String action, Serializable data) {
        Intent intent = new Intent(application, OverlayService.class);
        intent.setAction(action);
        intent.putExtra("data", data);
        application.startService(intent);
    }

    /**
     * The varargs arrive as a Parcelable array under data, so a single contact, key event or
     * intent is sent as a one-element array.
     */
    private void sendActionWithParcelables(String action, Parcelable... parcelables) {
        Intent intent = new Intent(application, OverlayService.class);
        intent.setAction(action);
        intent.putExtra("data", parcelables);
        application.startService(intent);
    }

    private void startOverlay(StartOrigin origin, String originIdentifier) {
        startOverlayWithDevice(origin, originIdentifier, null);
    }

    /**
     * Same Bluetooth-needs-device guard as the stop path; the identifier and device extras may be
     * null for other origins.
     */
    private void startOverlayWithDevice(StartOrigin origin, String originIdentifier, DrivemodeBluetoothDevice device) {
        if (device == null && origin == StartOrigin.FROM_BLUETOOTH) {
            throw new IllegalStateException("Starting from BT but without a device");
        }
        Intent intent = new Intent(application, OverlayService.class);
        intent.setAction("drivemode.overlay.start");
        intent.putExtra("from", origin.getValue());
        intent.putExtra("from_identifier", originIdentifier);
        intent.putExtra("from_device", device);

        application.startService(intent);
    }

    private void stopOverlay(StopOrigin origin, String originIdentifier) {
        sendStopIntent(origin, originIdentifier, null);
    }

    /**
     * Returns the subject itself, so subscribers see the current state first and then each change
     * emitted by setServiceState.
     */
    public Observable<OverlayServiceState> observeServiceState() {
        return serviceStateSubject;
    }

    public void emulateKeyCode(int keyCode) {
        // Both emulate methods send through the same api action; this one fixes the event action
        // at -1.
        sendActionWithParcelables("drivemode.api.emulateKeyEvent", new KeyEvent(-1, keyCode));
    }

    public void emulateKeyEvent(int keyEventAction, int keyCode) {
        sendActionWithParcelables("drivemode.api.emulateKeyEvent", new KeyEvent(keyEventAction, keyCode));
    }

    public void setTimeoutMillis(long timeoutMillis) {
        // Goes straight to a static on BaseOverlayService and sends no intent.
        BaseOverlayService.extendDeadline(timeoutMillis);
    }

    public void sendApiAction(Intent intent) {
        sendActionWithParcelables("drivemode.api.action", intent);
    }

    public void startFrom(StartOrigin origin) {
        startOverlay(origin, null);
    }

    public void startFromDevice(StartOrigin origin, DrivemodeBluetoothDevice device) {
        // The device's own identifier becomes the origin identifier, so device must be non-null
        // here.
        startOverlayWithDevice(origin, device.getIdentifier(), device);
    }

    public void startFromIdentifier(StartOrigin origin, String originIdentifier) {
        startOverlay(origin, originIdentifier);
    }

    /**
     * Only stores the values and sends nothing; getStartOrigin and the DISCONNECTED branch read
     * what is stored here.
     */
    public void setStartSource(StartOrigin startOrigin, String startOriginIdentifier, DrivemodeBluetoothDevice bluetoothDevice) {
        this.startOrigin = startOrigin;
        this.startIdentifier = startOriginIdentifier;
        this.bluetoothDevice = bluetoothDevice;
    }

    public void stopFrom(StopOrigin origin) {
        stopOverlay(origin, null);
    }

    public void stopFromDevice(StopOrigin origin, DrivemodeBluetoothDevice device) {
        sendStopIntent(origin, device.getIdentifier(), device);
    }

    public void stopFromIdentifier(StopOrigin origin, String originIdentifier) {
        stopOverlay(origin, originIdentifier);
    }

    public void sendOutgoingContact(ContactUser contact) {
        sendActionWithParcelables("drivemode.overlay.outgoing", contact);
    }

    public void onBluetoothStateChanged(UserActivityManager.BluetoothDeviceStateChange stateChangeEvent) {
        UserActivityManager.BluetoothDeviceStateChange.State state = stateChangeEvent.getState();
        DrivemodeBluetoothDevice pairedDevice = stateChangeEvent.getDevice();

        Timber.d("onChangedBluetoothStateEvent state:%s device:%s", state, pairedDevice);

        //only consider init events if we have finished the tutorial
        if (!"core".equals("core") || tutorialFlowHistory.isMusicTutorialDone()) {
            switch (state) {
                case CONNECTED:
                    // Auto-start happens only while the service is stopped and auto launch is not
                    // temporarily disabled in the config.
                    if (getServiceState() == OverlayServiceState.STOP && !config.getLaunchingAndExitConfig().isAutoLaunchTemporarilyDisabled()) {
                        Timber.d("onChangedBluetoothStateEvent starting with device:%s", pairedDevice);
                        // Starting waits on the proximity callback: the overlay starts only when
                        // it reports true, and a false value does nothing.
                        proximityManager
                                .observeProximity(proximity->{
                                    if(proximity) {
                                        startFromDevice(StartOrigin.FROM_BLUETOOTH, pairedDevice);
                                        // This literal comparison is always true, so the
                                        // main-screen check below is always evaluated.
                                        if (!"core".equals("bumblebee")) {
                                            // also open the main screen unless auto launch is limited to the tab
                                            if (legalDocumentManager.needsAcceptance() || !Experiments.isEnabled(Experiments.Experiment.BLUETOOTH_AUTO_LAUNCH_ONLY_TAB)) {
                                                // FLAG_ACTIVITY_NEW_TASK is required because the
                                                // activity is started from the application context
                                                // rather than from an activity.
                                                application.startActivity(MainActivity.createIntentWithIdentifierAndData(application, StartOrigin.FROM_BLUETOOTH, pairedDevice.getIdentifier(), pairedDevice).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                            }
                                        }
                                    }
                                });
                    }
                    break;
                case DISCONNECTED:
                    // If a different device disconnects, the mismatch keeps the overlay running.
                    // The same happens when the overlay was started some other way.
                    if (getStartOrigin() == StartOrigin.FROM_BLUETOOTH
                            && bluetoothDevice != null && bluetoothDevice.equals(pairedDevice)) {
                        Timber.d("onChangedBluetoothStateEvent stopping with device:%s", pairedDevice);
                        stopFromDevice(StopOrigin.FROM_BLUETOOTH, pairedDevice);
                    }
                    break;
            }
        } else {
            Timber.d("haven't finished the swipe tutorial");
        }
    }

    /**
     * Ignored entirely while the service is STOP. Otherwise the intent is always sent, but the
     * subject emits only on a real change. For example, CLOSED to OPENED emits once, and a
     * repeated OPENED only resends the intent.
     */
    public void setMainMenuState(MainMenuState menuState) {
        if (serviceState != OverlayServiceState.STOP) {
            sendActionWithData("drivemode.overlay.setMainMenuState", menuState);
            if (mainMenuState != menuState) {
                mainMenuState = menuState;
                mainMenuStateSubject.onNext(mainMenuState);
            }
        }
    }

    /**
     * Emits only on a change, and the service-state subject has no other emitter, so observers
     * never get the same state twice in a row.
     */
    public void setServiceState(OverlayServiceState state) {
        ThreadUtils.assertMainThread();
        if (serviceState != state) {
            serviceState = state;
            serviceStateSubject.onNext(serviceState);
        }
    }

    /**
     * Unlike setMainMenuState, this path sends no intent, ignores the service state and emits even
     * without a change. For example, OPENING followed by OPENED emits OPENED twice.
     */
    @Deprecated
    public void onTabStateChanged(TabStateBroker.State state) {
        ThreadUtils.assertMainThread();
        MainMenuState newState = tabStateToMenuState.get(state);
        if (newState != null) {
            mainMenuState = newState;
            mainMenuStateSubject.onNext(mainMenuState);
        }
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void launchPlayer(boolean legacy) {
        // The boolean is autoboxed to a Serializable Boolean under the data extra.
        sendActionWithData("drivemode.overlay.launchPlayer", legacy);
    }

    public OverlayServiceState getServiceState() {
        ThreadUtils.assertMainThread();
        return serviceState;
    }

    public void setTimestampMillis(long timestampMillis) {
        // Same field as setTimestamp; the millis value is wrapped in a new Date.
        timestamp = new Date(timestampMillis);
    }

    public void stopOverlayService() {
        // Stops the service directly instead of sending the stop action, so no stop-origin extras
        // are delivered.
        application.stopService(new Intent(application, OverlayService.class));
    }

    public MainMenuState getMainMenuState() {
        ThreadUtils.assertMainThread();
        return mainMenuState;
    }

    public Observable<MainMenuState> observeMainMenuState() {
        return mainMenuStateSubject;
    }

    public void resetMainMenu() {
        // These actions carry no extras; the action string alone tells the service what to do.
        sendAction("drivemode.overlay.resetMainMenu");
    }

    public void showTutorial() {
        sendAction("drivemode.overlay.showTutorial");
    }

    public void hideTutorial() {
        sendAction("drivemode.overlay.hideTutorial");
    }

    public StartOrigin getStartOrigin() {
        return startOrigin;
    }

    public String getStartIdentifier() {
        return startIdentifier;
    }

    public Date getTimestamp() {
        return timestamp;
    }

}
