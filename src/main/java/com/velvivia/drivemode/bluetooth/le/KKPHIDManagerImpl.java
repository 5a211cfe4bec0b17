/*
 * Connects to a Bluetooth LE controller dongle, reads its button and wheel input reports, and
 * turns them into emulated key events, volume changes or dispatched actions. Detection runs only
 * while a payment flag or an experiment flag is on: isSupported subscribes to both and calls
 * startDetection or stopDetection, which register an adapter-state receiver and start or stop a
 * scan filtered by SERVICE_UUID. Scan results go to connect, the GATT callback then discovers the
 * service and enables notifications on CHARACTERISTIC_UUID, and each notified value is parsed by
 * onInputReport. Per-key button state lives in eventQueue and is shared between the GATT callback
 * thread and runnables posted to the main looper, so each access to it is synchronized on the
 * array.
 */
package com.velvivia.drivemode.bluetooth.le;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ContextUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * KKP Bluetooth HID Manager to handle input from KKP Controller BT LE Dongle.
 * <p>
 * For Android, LE transport support requires API level 21.
 */
@TargetApi(21)
public class KKPHIDManagerImpl implements KKPHIDManager {
    /**
     * Characteristic whose notifications carry input reports; onServicesDiscovered looks it up
     * inside SERVICE_UUID, and enableNotification writes the descriptor only for this UUID.
     */
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("c1d02a4d-a142-4b56-b02d-2bc23da2df50");
    /**
     * Used to find the service after discovery; the API 21+ scan filter in setScanning repeats the
     * same UUID text, and the legacy scan passes this value directly.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("c1d0f554-a142-4b56-b02d-2bc23da2df50");
    /**
     * Replaced in the constructor by the class name plus the instance hash.
     */
    private String logTag = KKPHIDManagerImpl.class.getSimpleName();

    /**
     * Created lazily in startDetection together with threadHandler, and quit in stopDetection or
     * release.
     */
    private HandlerThread handlerThread;

    private final OverlayServiceFacade overlayService;

    /**
     * Current GATT client, non-null from connect until closeGatt. disconnectGatt keeps it, so
     * connect can reconnect through it when the same address is scanned again.
     */
    private BluetoothGatt bluetoothGatt;

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Address of the device bluetoothGatt was created for; connect compares it with a scanned
     * address to decide whether the existing client can be reused.
     */
    private String gattAddress;

    /**
     * Non-null only on API 21+, where setScanning passes it to BluetoothLeScanner; lower levels
     * use leScanCallback instead.
     */
    private final ScanCallback scanCallback;

    // BT connection
    private int connectionState = STATE_DISCONNECTED;

    /**
     * These local values, not the BluetoothProfile constants, are what isConnectedOrConnecting
     * compares: connect sets CONNECTING, the GATT callback sets CONNECTED or DISCONNECTED, and
     * closeGatt resets to DISCONNECTED.
     */
    private static final int STATE_DISCONNECTED = 0;

    private static final int STATE_CONNECTING = 1;

    private static final int STATE_CONNECTED = 2;

    private final Payments payments;

    private BluetoothManager bluetoothManager;

    /**
     * Keeps startDetection and stopDetection idempotent, so repeated flag emissions do not
     * register the receiver or start the scan twice; read and written only under the instance
     * lock.
     */
    private boolean started = false;

    private Context context;

    private final AudioManager audioManager;

    /**
     * Holds the flag subscription made in isSupported; after release disposes it, RxJava disposes
     * anything added later immediately.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final DrivemodeConfig config;

    private final ApiActionsManager apiActionsManager;

    //region Implements KKPHIDManager

    @Override
    public boolean isSupported() {
        // The manager is fetched on first call only; returning false here or below means no
        // subscription is made and detection never starts.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Timber.tag(logTag).e("Unable to initialize BluetoothManager.");
                return false;
            }
        }

        // Stored because setScanning, connect, disconnectGatt and enableNotification all do
        // nothing while the adapter is null.
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Timber.tag(logTag).e("Unable to obtain a BluetoothAdapter.");
            return false;
        }

        Timber.tag(logTag).d("KKP hello");
        // combineLatest emits only once both sources have emitted, then on every change of either,
        // and detection runs while at least one is true. Example: payment false and experiment
        // true gives true, so startDetection runs; a later emission with both false calls
        // stopDetection.
        disposables.add(
                Observable.combineLatest(payments.observeEnabled(Payments.Item.KKP_CONTROLLER),
                        Experiments.observeEnabled(Experiments.Experiment.KKP_CONTROLLER),
                        (paymentOn, experimentOn) -> {
                            Timber.tag(logTag).d("KKP %b %b", paymentOn, experimentOn);
                            return paymentOn || experimentOn;
                        }).subscribe(
                                (enabled) -> {
                                    Timber.tag(logTag).d("KKP 2 %b", enabled);
                                    if (enabled) {
                                        startDetection();
                                    } else {
                                        stopDetection();
                                    }
                                },
                                RxActions.logError("error initializing kkp hid manager")
                        )
        );
        // True only means an adapter exists; scanning stays off until the flags turn on.
        return true;
    }

    @Override
    public void release() {
        // Disposed first so no further flag emission can reach startDetection during or after
        // teardown.
        disposables.dispose();
        ContextUtils.unregisterReceiver(context, stateReceiver);
        setScanning(false);
        // Disconnects before closing; closeGatt then nulls bluetoothGatt and resets
        // connectionState, so a later connect builds a fresh client.
        disconnectGatt();
        closeGatt();
        // Done under the instance lock like startDetection and stopDetection, so it cannot
        // interleave with them; clearing started lets a later startDetection run again.
        synchronized (this) {
            if (this.handlerThread != null) {
                this.threadHandler = null;
                this.handlerThread.quitSafely();
                this.handlerThread = null;
            }
            started = false;
        }
    }

    //endregion

    //region Implements Handler threading and lifecycle

    private Handler threadHandler;

    private Handler mainHandler;

    /**
     * Keyed by the key number from onInputReport; an entry lives from the first key-down report
     * for that key until its release, double click or long press is handled.
     */
    private SparseArray<ButtonEventContext> eventQueue;

    /**
     * Registers the adapter-state receiver so scanning follows the adapter turning off and on,
     * then starts the scan; connecting happens later from scan callbacks.
     */
    private synchronized void startDetection() {
        if (!started){
            if (this.threadHandler == null) {
                this.handlerThread = new HandlerThread("KKPHID", Process.THREAD_PRIORITY_FOREGROUND);
                this.handlerThread.start();
                this.threadHandler = new Handler(this.handlerThread.getLooper());
            }

            context.registerReceiver(this.stateReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            setScanning(true);
            started = true;
        }
    }

    /**
     * Reverse of startDetection: quits the handler thread, unregisters the receiver, stops
     * scanning, then disconnects and closes the GATT client. Does nothing while detection is not
     * running.
     */
    private synchronized void stopDetection() {
        if (started) {
            if (this.threadHandler != null) {
                this.threadHandler = null;

                this.handlerThread.quitSafely();
                this.handlerThread = null;
            }
            ContextUtils.unregisterReceiver(context, this.stateReceiver);
            setScanning(false);
            disconnectGatt();
            closeGatt();
            started = false;
        }
    }

    //endregion

    //region KKP Bluetooth Detection and Services discovery

    /**
     * Enables or disables notifications for the given characteristic.
     *
     * @param enable true means enable notifications.
     */
    private void enableNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        // Returns without action when detection has been torn down or the adapter was never
        // obtained.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Timber.tag(logTag)
                    .w("BluetoothAdapter not initialized");
            return;
        }

        // Enables notifications of characteristic changes on the remote device.
        // This is done by setting the ENABLE_NOTIFICATION_VALUE flag on the CCCD.
        // By doing so, the client is effectively subscribing to changes of a certain characteristic.
        bluetoothGatt.setCharacteristicNotification(characteristic, enable);

        // The descriptor write is made only for the input characteristic; for any other
        // characteristic only the local notification flag changes.
        if (CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor =
                    characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));

            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // A false result means the write request was not started; only a warning is logged and
            // nothing is retried.
            boolean ok = bluetoothGatt.writeDescriptor(descriptor);
            if (!ok) {
                Timber.tag(logTag)
                        .w("error enabling notifications");
            }
        }

    }

    /**
     * Legacy scan callback for the pre-21 branch of setScanning, required to run on the main
     * thread. The scan is not stopped after connecting, so this check is what keeps further
     * results from opening a second connection.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = (device, rssi, scanRecord) -> {
        ThreadUtils.assertMainThread();
        Timber.tag(logTag)
                .d("Bluetooth onLeScan %s", device);

        if (isConnectedOrConnecting()) {
            Timber.tag(logTag)
                    .d("Connected already. Ignore.");
        } else {
            connect(device);
        }
    };

    /**
     * Callback for GATT connection state, service discovery and characteristic updates.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Only CONNECTED and DISCONNECTED change connectionState, since connect already set
        // CONNECTING. After a disconnect isConnectedOrConnecting is false again, so the next
        // matching scan result reaches connect.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Timber.tag(logTag)
                    .d("onConnectionStateChange %s %d %d", gatt, status, newState);

            switch (newState) {
                case BluetoothProfile.STATE_CONNECTING:
                    Timber.tag(logTag)
                            .d("Connecting to GATT server. thread=%s", Thread.currentThread());
                    break;

                case BluetoothProfile.STATE_CONNECTED:
                    // Discovery is requested right after connecting; its result arrives in
                    // onServicesDiscovered.
                    connectionState = STATE_CONNECTED;
                    Timber.tag(logTag)
                            .d("Connected to GATT server. thread=%s", Thread.currentThread());

                    // Attempts to discover services on the remote device.
                    boolean ok = bluetoothGatt.discoverServices();
                    Timber.tag(logTag)
                            .d("Attempting to start service discovery: %b thread=%s",
                                    ok, Thread.currentThread());
                    break;

                case BluetoothProfile.STATE_DISCONNECTING:
                    Timber.tag(logTag)
                            .d("Disconnecting from GATT server. thread=%s", Thread.currentThread());
                    break;

                case BluetoothProfile.STATE_DISCONNECTED:
                    connectionState = STATE_DISCONNECTED;

                    Timber.tag(logTag)
                            .d("Disconnected from GATT server. thread=%s", Thread.currentThread());
                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Timber.tag(logTag)
                    .d("onServicesDiscovered %s %d thread=%s", gatt, status, Thread.currentThread());

            // Service, characteristic and notify property must all be found; if any step fails
            // nothing is enabled and the link stays connected without input.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService gattService = gatt.getService(SERVICE_UUID);
                Timber.tag(logTag)
                        .d("Service: " + gattService);
                if (gattService != null) {
                    BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(CHARACTERISTIC_UUID);
                    Timber.tag(logTag)
                            .d("Characteristic: " + characteristic);
                    if (characteristic != null) {
                        // Notifications are enabled only when the characteristic advertises
                        // PROPERTY_NOTIFY; afterwards each change arrives in
                        // onCharacteristicChanged.
                        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            enableNotification(characteristic, true); // Start detection
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            // Explicit reads go through the same parser as notifications.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onInputReport(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Return value of characteristic contains input report.
            onInputReport(characteristic.getValue());
        }
    };

    /**
     * No-op until isSupported has stored an adapter. On API 21+ the scan is limited to devices
     * advertising the service UUID and runs in low-latency mode; a null scanner, which the adapter
     * returns while Bluetooth is off, skips the call. The same scanCallback instance is passed to
     * stopScan so the scan it started is the one stopped.
     */
    private void setScanning(boolean enable) {
        if (bluetoothAdapter != null) {
            if (enable) {
                Timber.tag(logTag)
                        .d("Starting KKP Bluetooth LE detection");
                if (Build.VERSION.SDK_INT >= 21) {
                    List<ScanFilter> filters = new ArrayList<>();
                    filters.add(new ScanFilter.Builder().setServiceUuid(
                            ParcelUuid.fromString("c1d0f554-a142-4b56-b02d-2bc23da2df50")).build());
                    ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                    BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
                    if (scanner != null) {
                        scanner.startScan(filters, scanSettings, scanCallback);
                    }
                } else {
                    bluetoothAdapter.startLeScan(new UUID[]{SERVICE_UUID}, leScanCallback);
                }
            } else {
                Timber.tag(logTag)
                        .d("Stopping KKP Bluetooth LE detection");
                if (Build.VERSION.SDK_INT >= 21) {
                    BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
                    if (scanner != null) {
                        scanner.stopScan(scanCallback);
                    }
                } else {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }
            }
        }
    }

    /**
     * Used by both scan callbacks to ignore results while a connection attempt or link exists.
     */
    private boolean isConnectedOrConnecting() {
        return connectionState == STATE_CONNECTED || connectionState == STATE_CONNECTING;
    }

    /**
     * Returns false for a null device, a missing adapter, or an address other than the remembered
     * one; otherwise starts or restarts a connection attempt and returns true.
     */
    synchronized boolean connect(BluetoothDevice device) {
        if (bluetoothAdapter == null || device == null) {
            Timber.tag(logTag)
                    .w("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Only connect to the remembered KKP controller address, if one is stored.
        String kkpControllerAddress = this.config.getControllerConfig().getDefaultMacAddress();
        String address = device.getAddress();
        // The first controller accepted while no address is stored becomes the remembered one.
        // Example: stored address empty, scan finds A, A is saved below; a later result from B
        // fails this check and is ignored while A stays stored.
        if (!TextUtils.isEmpty(kkpControllerAddress) && !kkpControllerAddress.equals(address)) {
            Timber.tag(logTag)
                    .d("Not connecting to this KKP controller: %s", address);
            return false;
        }

        Timber.tag(logTag)
                .d("Connecting to known (or newly known) KKP controller: %s", address);
        // Written on every accepted connect; for a matching address this rewrites the same value.
        this.config.getControllerConfig().setDefaultMacAddress(address);

        // Auto-pairing
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            // Bonding is only attempted for unbonded devices; its result is logged and the GATT
            // connection proceeds whether or not bonding started.
            boolean pair = device.createBond();
            Timber.tag(logTag)
                    .d("Creating bond: %b", pair);
        }

        // Previously connected device.  Try to reconnect.
        if (gattAddress != null
                && address.equals(gattAddress)
                && bluetoothGatt != null) {
            Timber.tag(logTag)
                    .d("Trying to use an existing mBluetoothGatt for connection.");
            // The client is reused only for the same address; if its connect returns false,
            // execution falls through to closing it and creating a new one.
            boolean result = bluetoothGatt.connect();

            if (result) {
                connectionState = STATE_CONNECTING;
                return true;
            }
        }

        // The previous client is closed before replacing it, so only one GATT client is open at a
        // time. autoConnect is false, so this is a direct attempt whose outcome is reported to
        // gattCallback.
        closeGatt();
        bluetoothGatt = device.connectGatt(context, false, gattCallback);

        Timber.tag(logTag)
                .d("Trying to create a new connection.");

        // Recorded with the new client so the reuse check above matches this client next time.
        gattAddress = address;
        connectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Only disconnects; bluetoothGatt is kept so connect can call its connect again. Logs a
     * warning instead when there is nothing to disconnect.
     */
    public void disconnectGatt() {
        if (bluetoothAdapter != null && bluetoothGatt != null) {
            Timber.tag(logTag)
                    .i("disconnect");
            bluetoothGatt.disconnect();
        } else {
            Timber.tag(logTag)
                    .w("BluetoothAdapter not initialized");
        }
    }

    /**
     * Also resets connectionState, so scan results are handed to connect again right away.
     */
    private void closeGatt() {
        if (bluetoothGatt != null) {
            Timber.tag(logTag)
                    .i("close");
            bluetoothGatt.close();
            bluetoothGatt = null;
            connectionState = STATE_DISCONNECTED;
        }
    }

    /**
     * Turning off stops the scan and closes the client; STATE_ON restarts the scan, which then
     * reconnects through connect. A missing EXTRA_STATE reads as 0 and matches no case.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Stop scanning when bluetooth turns off, restart it when bluetooth is on again.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                Timber.tag(logTag)
                        .d("ACTION_STATE_CHANGED = %d", intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0));

                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        setScanning(false);
                        closeGatt();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        setScanning(true);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    //endregion

    //region Input report handling

    private void onInputReport(byte[] report) {
        // Reports shorter than 6 bytes are dropped. Byte 4 holds two paired controls in bits 4-6
        // and bits 0-2, with bits 7 and 3 picking their direction; byte 5 holds two buttons in
        // bits 6-7 and the wheel in bits 0-5; byte 6, only when present, holds two buttons in bits
        // 0-1.
        if (report.length < 6) {
            return;
        }

        //region Wheel

        // Wheel change - direction + speed
        int rotateBy = (report[5] & 0x3F);
        // Bit 5 of byte 5 sets the direction and bits 0-4 the speed, which is only logged.
        // Example: byte 5 = 0x25 gives direction 2 (DPAD_UP) and speed 5; 0x03 gives direction 1
        // (DPAD_DOWN) and speed 3. Each wheel report emits one key code and does not touch
        // eventQueue.
        if (rotateBy > 0) {
            final int direction = (report[5] & 0x20) > 0 ? 2 : 1;
            final int speed = report[5] & 0x1F;

            // Posted so the overlay is driven from the main thread.
            this.mainHandler.post(() -> {
                Timber.tag(logTag)
                        .d("rotate " + speed + " " + direction);

                switch (direction) {
                    case 1:
                        overlayService.emulateKeyCode(KeyEvent.KEYCODE_DPAD_DOWN);
                        break;
                    case 2:
                        overlayService.emulateKeyCode(KeyEvent.KEYCODE_DPAD_UP);
                        break;
                }
            });
        }
        //endregion

        //region Key up

        // Handle key up event
        int keyUp = ((report[4] & 0x70) >> 4);
        // keyUp sums every masked button bit; each term is non-negative, so it is 0 exactly when
        // no button bit is set, which marks a release report. Bits 3 and 7 of byte 4 are left out
        // because they only choose the direction of a control whose other bits are already
        // counted. Example: byte 4 = 0x90 gives 1 from bits 4-6, so keyUp is at least 1.
        keyUp += (report[4] & 0x7);
        keyUp += (report[5] & 0x80);
        keyUp += (report[5] & 0x40);
        // Shorter reports don't carry byte 6
        if (report.length > 6) {
            keyUp += (report[6] & 0x1);
            keyUp += (report[6] & 0x2);
        }

        // All the key up cases
        if (keyUp <= 0) {
            // Handle key up event for the keys in queue.
            for (int index : KKPConstants.sequence) {
                // Each key listed in KKPConstants.sequence is checked, and only keys with an entry
                // are acted on. A report carrying only wheel bits also lands in this pass, so it
                // ends any held key too.
                final ButtonEventContext buttonEvent;
                synchronized (eventQueue) {
                    buttonEvent = this.eventQueue.get(index);
                }
                if (buttonEvent != null) {
                    // Pressed state: the release action is handed to schedule with 250 and the
                    // entry is deleted only when that runnable runs. Meanwhile the state becomes
                    // 0, which the key-down branch reads as a recent release when testing for a
                    // double click.
                    if (buttonEvent.eventType == 1) { // Pressed
                        final int finalIndex = index;
                        // Send the release after a short delay
                        buttonEvent.schedule(() -> {
                            Timber.tag(logTag)
                                    .d("pressup " + finalIndex);

                            performAction(1, finalIndex);

                            // Clean up queue
                            synchronized (eventQueue) {
                                eventQueue.delete(finalIndex);
                            }
                        }, 250);

                        buttonEvent.eventType = 0;
                    } else if (buttonEvent.eventType == 3) { // Double clicked
                        // Double click: pending work for the key is cancelled and the entry
                        // removed on the main thread, so no release action is performed from this
                        // branch.
                        buttonEvent.cancel(); // Cancel the runnable
                        final int finalIndex1 = index;
                        this.mainHandler.post(() -> {
                            Timber.tag(logTag)
                                    .d("doubleclick " + finalIndex1);
                            synchronized (eventQueue) {
                                eventQueue.delete(finalIndex1);
                            }
                        });
                    } else if (buttonEvent.eventType == 2) { // Long pressed
                        // Long press: same handling as a double click, cancel then removal on the
                        // main thread, with no release action from this branch.
                        buttonEvent.cancel(); // Cancel the runnable
                        this.mainHandler.post(() -> {
                            final int finalIndex2 = index;
                            Timber.tag(logTag)
                                    .d("longpress up" + finalIndex2);
                            synchronized (eventQueue) {
                                eventQueue.delete(finalIndex2);
                            }
                        });
                    } else {
                        // State 0 means a release was already scheduled and another release report
                        // arrived before it ran; the entry is dropped at once while the scheduled
                        // release still runs.
                        synchronized (eventQueue) {
                            eventQueue.delete(index);
                        }
                    }
                }
            }

            return;
        }

        //endregion

        //region Key down

        // Sent key down event; find the first matching key code in the list
        int keyDown = 0;
        // Keys are tested in a fixed order and the first set bit wins, so two controls held
        // together register as the earlier one. Since keyUp was positive, one of these same bits
        // is set and keyDown always ends between 1 and 8. Example: byte 4 = 0x10 gives 6; byte 4 =
        // 0x0C gives 7.
        if ((report[4] & 0x70) >> 4 > 0) {
            if ((report[4] & 0x80) > 0) {
                keyDown = 5; // Ctrl Up
            } else {
                keyDown = 6; // Ctrl Down
            }
        } else if ((report[4] & 0x7) > 0) {
            if ((report[4] & 0x8) > 0) {
                keyDown = 7;  // SW
            } else {
                keyDown = 8;  // CW
            }
        } else if ((report[5] & 0x80) > 0) {
            keyDown = 2; // Android Menu key
        } else if ((report[5] & 0x40) > 0) {
            keyDown = 1; // Voice
        } else if (report.length > 6) {
            if ((report[6] & 0x1) > 0) {
                keyDown = 3; // Back key
            } else if ((report[6] & 0x2) > 0) {
                keyDown = 4; // Window key
            }
        }

        ButtonEventContext buttonEvent;
        // The first report for a key creates an entry in the pressed state; later reports for the
        // same key cancel its pending runnable before the timing checks below pick its next state.
        synchronized (eventQueue) {
            buttonEvent = this.eventQueue.get(keyDown);
        }

        if (buttonEvent == null) {
            buttonEvent = new ButtonEventContext(mainHandler);
            buttonEvent.eventType = 1; // Pressed
            synchronized (eventQueue) {
                this.eventQueue.put(keyDown, buttonEvent);
            }
        } else {
            buttonEvent.cancel();
        }

        // Elapsed time since the entry's timestamp picks the case: 600 ms or more while pressed
        // becomes a long press, which is only logged; state 0 within 200 ms becomes a double
        // click; a pressed key otherwise schedules its press action. Example: 700 ms in state 1
        // gives state 2, 150 ms in state 0 gives state 3, and 400 ms in state 0 changes nothing.
        long ellapsed = System.currentTimeMillis() - buttonEvent.timestamp;
        if (ellapsed >= 600L) {
            if (buttonEvent.eventType == 1) {
                final int finalKeyDown = keyDown;
                this.mainHandler.post(() -> Timber.tag(logTag)
                        .d("longpress " + finalKeyDown));
                buttonEvent.eventType = 2;
            }
        } else if ((buttonEvent.eventType == 0) &&
                (ellapsed <= 200L)) {
            buttonEvent.eventType = 3; // Double click
        } else if (buttonEvent.eventType == 1) { // Handle key down
            final int finalKeyDown1 = keyDown;
            // Send event after a brief delay
            buttonEvent.schedule(() -> {
                Timber.tag(logTag)
                        .d("pressdown " + finalKeyDown1);
                performAction(0, finalKeyDown1);
            }, 250);
        }

        //endregion
    }

    /**
     * Perform press or release for the given keycode action.
     *
     * @param pressOrRelease 0 when pressing the key, 1 when releasing it
     * @param action         the action code.
     */
    private void performAction(final int pressOrRelease, int action) {
        // Keys 3 and 4 dispatch their action only on release. Keys 5 and 6 change the volume on
        // press alone while the main menu is closed, and otherwise emulate DPAD up or down on both
        // press and release. Keys 1, 2, 7 and 8 forward both press and release as key events, and
        // other codes do nothing.
        switch (action) {
            case 1:  // Voice key
                overlayService.emulateKeyEvent(pressOrRelease, KeyEvent.KEYCODE_ENTER);

                break;
            case 2: // Android Menu
                overlayService.emulateKeyEvent(pressOrRelease, KeyEvent.KEYCODE_BACK);

                break;
            case 3: // Back
                if (pressOrRelease == 1) {
                    apiActionsManager.dispatchAction("com.dravero.action.MENU_TOGGLE");
                }
                break;
            case 4: // Window key
                if (pressOrRelease == 1) {
                    apiActionsManager.dispatchAction("com.dravero.action.MENU_TOGGLE_SHORTCUT");
                }

                break;
            case 5: // Ctrl Up
                if (overlayService.getMainMenuState() == OverlayServiceFacade.MainMenuState.CLOSED) {
                    if (pressOrRelease == 0) {
                        audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    }
                } else {
                    overlayService.emulateKeyEvent(pressOrRelease, KeyEvent.KEYCODE_DPAD_UP);
                }
                break;
            case 6: // Ctrl Down
                if (overlayService.getMainMenuState() == OverlayServiceFacade.MainMenuState.CLOSED) {
                    if (pressOrRelease == 0) {
                        audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    }
                } else {
                    overlayService.emulateKeyEvent(pressOrRelease, KeyEvent.KEYCODE_DPAD_DOWN);
                }
                break;
            case 7: // SW
                overlayService.emulateKeyEvent(pressOrRelease, KeyEvent.KEYCODE_DPAD_LEFT);

                break;
            case 8: // CW
                overlayService.emulateKeyEvent(pressOrRelease, KeyEvent.KEYCODE_DPAD_RIGHT);
                break;
        }
    }
    //endregion

    public KKPHIDManagerImpl(Context context,
                             AudioManager audioManager,
                             OverlayServiceFacade overlayService,
                             DrivemodeConfig config,
                             Payments payments,
                             ApiActionsManager apiActionsManager) {

        // Hash appended so log lines from separate instances can be told apart.
        this.logTag = KKPHIDManagerImpl.class.getSimpleName() + '-' + Integer.toHexString(hashCode());

        this.context = context;
        this.audioManager = audioManager;
        this.overlayService = overlayService;
        this.config = config;
        this.payments = payments;
        this.apiActionsManager = apiActionsManager;

        this.eventQueue = new SparseArray<>();
        // Used by button entries and posted runnables, so overlay calls and eventQueue cleanup run
        // on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Built only where BluetoothLeScanner exists. onScanResult mirrors leScanCallback,
        // ignoring results while connected or connecting and otherwise handing the device to
        // connect; scan failures are only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.scanCallback = new ScanCallback() {
                @Override
                public void onScanFailed(int errorCode) {
                    Timber.tag(logTag)
                            .d("Bluetooth onScanFailed %d", errorCode);
                }

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    Timber.tag(logTag)
                            .d("Bluetooth onLeScan %s", result.getDevice());

                    if (isConnectedOrConnecting()) {
                        Timber.tag(logTag)
                                .d("Connected already. Ignore.");
                    } else {
                        connect(result.getDevice());
                    }
                }
            };
        } else {
            this.scanCallback = null;
        }
    }
}
