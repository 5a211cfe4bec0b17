/*
 * Tracks Bluetooth headset and SCO audio state and drives the SCO audio link. initialize()
 * requests the headset and A2DP profile proxies, which arrive later through profileListener, and
 * subscribes to the BLUETOOTH_SCO experiment flag and to headset, A2DP and SCO broadcasts. The
 * broadcast handlers keep headsetAudioConnected and scoAudioOn current and push State values into
 * the subjects. onPhoneStateChanged posts a delayed SCO connect on handler, and destroy() undoes
 * initialize() by removing those posts, closing the proxies and disposing the subscriptions. The
 * voice recognition methods each return a Flowable that sends a request to a connected headset and
 * waits up to two seconds for the matching audio broadcast.
 */
package com.velvivia.drivemode.bluetooth.route;

import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;

import com.velvivia.android.commons.rx.BroadcastObservable;
import com.velvivia.android.commons.utils.ContextUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BluetoothAudioRouter {

    /**
     * Context used for the profile proxies, the broadcast observables and the voice recognition
     * receivers.
     */
    private final Application application;

    private final AudioManager audioManager;

    private final BluetoothAdapter bluetoothAdapter;

    /**
     * Runs the delayed SCO connect posted by onPhoneStateChanged; those posts use this router as
     * their token so that destroy can remove them all at once.
     */
    private final Handler handler;

    /**
     * Set by profileListener once the headset proxy connects; it is null before that and after
     * destroy, so every reader null-checks it.
     */
    private BluetoothHeadset headsetProfile;

    /**
     * Set by profileListener once the A2DP proxy connects; only getCurrentDevice reads it.
     */
    private BluetoothA2dp a2dpProfile;

    /**
     * True while the last headset ACTION_AUDIO_STATE_CHANGED broadcast reported
     * STATE_AUDIO_CONNECTED; it makes getAudioRoute return 0 and gates stopVoiceRecognition.
     */
    private boolean headsetAudioConnected;

    /**
     * True while the last ACTION_SCO_AUDIO_STATE_UPDATED broadcast reported
     * SCO_AUDIO_STATE_CONNECTED.
     */
    private boolean scoAudioOn;

    /**
     * Emits once per SCO broadcast, even when the value is unchanged; as a PublishSubject it gives
     * late subscribers no earlier values.
     */
    private final PublishSubject<State> scoStateSubject;

    private final PublishSubject<State> headsetStateSubject;

    /**
     * Holds the subscriptions made in initialize; once destroy disposes it, anything added later
     * is disposed at once, so calling initialize again would leave no broadcast or flag
     * subscriptions running.
     */
    private final CompositeDisposable disposables;


    public enum State {
        CONNECTED,
        DISCONNECTED
    }

    public BluetoothAudioRouter(final Application application, final AudioManager audioManager, final BluetoothAdapter bluetoothAdapter, final Handler handler) {
        disposables = new CompositeDisposable();
        scoStateSubject = PublishSubject.create();
        headsetStateSubject = PublishSubject.create();
        this.application = application;
        this.audioManager = audioManager;
        this.bluetoothAdapter = bluetoothAdapter;
        this.handler = handler;
    }

    /**
     * Only ACTION_AUDIO_STATE_CHANGED changes state; connection-state and vendor-specific events
     * are only logged. Any state other than STATE_AUDIO_CONNECTED, including a missing extra read
     * as -1000, counts as disconnected.
     */
    private void handleHeadsetEvent(final Intent intent) {
        Timber.tag("BluetoothHeadsetEvent").v(intent.getAction());
        if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(intent.getAction())) {
            int bluetoothAudioState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1000);
            Timber.tag("BluetoothHeadsetEvent").v("EXTRA_SATE: %d", bluetoothAudioState);
            Timber.tag("BluetoothHeadsetEvent").v("EXTRA_PREVIOUS_STATE: %d",
                    intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE, -1000));
            headsetAudioConnected = bluetoothAudioState == BluetoothHeadset.STATE_AUDIO_CONNECTED;
            headsetStateSubject.onNext(headsetAudioConnected ? State.CONNECTED : State.DISCONNECTED);
        }
    }

    private void handleA2dpEvent(final Intent intent) {
        Timber.tag("BluetoothA2dpEvent").v(intent.getAction());
    }

    private void handleScoEvent(final Intent intent) {
        Timber.tag("BluetoothScoEvent").v(intent.getAction());
        // A missing extra reads as -1 and so counts as not connected.
        scoAudioOn = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) == AudioManager.SCO_AUDIO_STATE_CONNECTED;
        scoStateSubject.onNext(scoAudioOn ? State.CONNECTED : State.DISCONNECTED);
    }

    /**
     * Each value of the BLUETOOTH_SCO flag connects or disconnects the SCO link; with no adapter
     * nothing is requested or subscribed.
     */
    public void initialize() {
        Timber.d("initialize");
        if (bluetoothAdapter != null) {
            // Proxies are delivered later to profileListener, so headsetProfile and a2dpProfile
            // stay null until those callbacks run.
            bluetoothAdapter.getProfileProxy(application, profileListener, BluetoothProfile.HEADSET);
            bluetoothAdapter.getProfileProxy(application, profileListener, BluetoothProfile.A2DP);
            disposables.add(
                    Experiments
                            .observeEnabled(Experiments.Experiment.BLUETOOTH_SCO)
                            .subscribe(s -> {
                                if (s) {
                                    connectScoLink();
                                } else {
                                    disconnectScoLink();
                                }
                            })
            );
            disposables.add(
                    BroadcastObservable
                            .fromActions(application,
                                    BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED,
                                    BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED,
                                    BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT
                            )
                            .subscribe(intent ->
                                    handleHeadsetEvent(intent)
                            )
            );
            disposables.add(
                    BroadcastObservable
                            .fromActions(application,
                                    BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED,
                                    BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED
                            )
                            .subscribe(intent ->
                                    handleA2dpEvent(intent)
                            )
            );
            disposables.add(
                    BroadcastObservable
                            .fromActions(application, AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                            .subscribe(intent ->
                                    handleScoEvent(intent)
                            )
            );
        }
    }

    /**
     * Example: called at uptime 50,000 ms, the connect attempt runs at 51,000 ms and acts only if
     * the state passed here is IDLE and the flag is still enabled then.
     */
    public void onPhoneStateChanged(final PhoneAppManager.State state) {
        if (bluetoothAdapter != null) {
            Timber.d("handlePhoneStateChange: %s", state);
            handler.postAtTime(
                    () -> connectScoIfIdle(state),
                    this,
                    SystemClock.uptimeMillis() + 1000
            );
        }
    }

    /**
     * Acts only when a device is connected on the headset profile and the platform allows SCO off
     * a call; the result arrives later as ACTION_SCO_AUDIO_STATE_UPDATED in handleScoEvent. It
     * uses bluetoothAdapter without a check; the callers in this class reach it only when the
     * adapter is non-null.
     */
    void connectScoLink() {
        Timber.d("connectScoLink");
        if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
            if (audioManager.isBluetoothScoAvailableOffCall()) {
                try {
                    audioManager.setBluetoothScoOn(true);
                    audioManager.startBluetoothSco();
                } catch (NullPointerException e) {
                    Timber.e(e, "Get trapped into lollipop bug...");
                }
            }
        }
    }

    /**
     * The flag is checked again here because this runs a second after the phone state change was
     * posted.
     */
    void connectScoIfIdle(final PhoneAppManager.State state) {
        if (Experiments.isEnabled(Experiments.Experiment.BLUETOOTH_SCO) && state == PhoneAppManager.State.IDLE) {
            connectScoLink();
        }
    }

    /**
     * Reverses connectScoLink step by step in the opposite order, without checking whether a
     * headset is connected.
     */
    void disconnectScoLink() {
        Timber.d("disconnectScoLink");
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
    }

    public void destroy() {
        Timber.d("destroy");
        if (bluetoothAdapter != null) {
            // Pending connect posts are removed first so none can run after the proxies are
            // closed.
            handler.removeCallbacksAndMessages(this);
            if (Experiments.isEnabled(Experiments.Experiment.BLUETOOTH_SCO)) {
                disconnectScoLink();
            }
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProfile);
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
            // Ends the flag and broadcast subscriptions, so no further state updates reach the
            // fields or subjects.
            disposables.dispose();
            headsetProfile = null;
            a2dpProfile = null;
        }
    }

    /**
     * Returns 0 when headset audio is connected, 3 when there is no adapter, and otherwise 0 or 3
     * depending on scoAudioOn or a fixed 3, as the branches below choose.
     */
    public int getAudioRoute() {
        if (bluetoothAdapter != null) {
            if (headsetAudioConnected) {
                return 0;
            }
            if (!"api19Core".contains("core") || Experiments.isEnabled(Experiments.Experiment.BLUETOOTH_SCO)) {
                return scoAudioOn ? 0 : 3;
            }
            return 3;
        } else {
            return 3;
        }
    }

    public boolean isScoAudioOn() {
        return scoAudioOn;
    }

    public boolean isHeadsetAudioConnected() {
        return headsetAudioConnected;
    }

    /**
     * The first device connected through the headset profile, else through A2DP; null when there
     * is none or the profile proxies have not connected yet.
     */
    public BluetoothDevice getCurrentDevice() {
        // The headset proxy is checked before A2DP, so a device connected on both is returned
        // through the headset proxy.
        for (BluetoothProfile proxy : new BluetoothProfile[]{headsetProfile, a2dpProfile}) {
            if (proxy != null) {
                final List<BluetoothDevice> devices = proxy.getConnectedDevices();
                if (devices != null && !devices.isEmpty()) {
                    return devices.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Emits true once the headset that accepted the request reports STATE_AUDIO_CONNECTED. If no
     * device accepts, or headsetProfile is still null, it emits false at once. After 2 seconds
     * without a result it switches to Flowable.just(false).
     */
    public Flowable<Boolean> startVoiceRecognition() {
        if (bluetoothAdapter == null) {
            return Flowable.just(false);
        }
        if (!Experiments.isEnabled(Experiments.Experiment.BLUETOOTH_MICROPHONE)) {
            return Flowable.just(false);
        }
        // When the two-second timeout fires it cancels the source, which runs the cancellable
        // below, before emitting false.
        return Flowable
                .<Boolean>create(emitter -> {
                    // Holds at most the one device that accepted the request; the receiver
                    // compares each broadcast's EXTRA_DEVICE with it, so audio changes from other
                    // devices are ignored.
                    final List<BluetoothDevice> pendingDevices = new ArrayList<>(1);
                    final BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(final Context context, final Intent intent) {
                            if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(intent.getAction())) {
                                final int bluetoothAudioState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1000);
                                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                if (bluetoothAudioState == BluetoothHeadset.STATE_AUDIO_CONNECTED
                                        && !pendingDevices.isEmpty() && pendingDevices.get(0).equals(device)) {
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                    Timber.d("startVoiceRecognitionViaBluetooth started");
                                }
                            }
                        }
                    };
                    // Registered before the request is sent so that a broadcast arriving right
                    // after the device accepts is not missed.
                    application.registerReceiver(
                            receiver,
                            new IntentFilter(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
                    );
                    boolean startVoiceRecognitionRequested = false;
                    if (headsetProfile != null) {
                        // Devices are tried in the order the proxy lists them, and the first one
                        // that accepts ends the loop, so at most one request is pending.
                        for (final BluetoothDevice device : headsetProfile.getConnectedDevices()) {
                            if (headsetProfile.startVoiceRecognition(device)) {
                                Timber.d("startVoiceRecognitionViaBluetooth start request with %s", device.getName());
                                pendingDevices.clear();
                                pendingDevices.add(device);
                                startVoiceRecognitionRequested = true;
                                break;
                            }
                        }
                    }
                    // No proxy, no connected device or no device accepting gives false at once.
                    if (!startVoiceRecognitionRequested) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                    // Unregisters the receiver when the stream terminates or the subscriber
                    // disposes, so each subscription registers and removes its own receiver.
                    emitter.setCancellable(() -> {
                        Timber.d("startVoiceRecognitionViaBluetooth cancellation");
                        ContextUtils.Companion.unregisterReceiver(application, receiver);
                        pendingDevices.clear();
                    });
                }, BackpressureStrategy.LATEST)
                .timeout(2L, TimeUnit.SECONDS, Flowable.just(false));
    }

    /**
     * Mirrors startVoiceRecognition, but waits for STATE_AUDIO_DISCONNECTED from the device that
     * accepted the stop request. It returns false at once when the last headset broadcast did not
     * report audio connected, and it does not check the BLUETOOTH_MICROPHONE flag.
     */
    public Flowable<Boolean> stopVoiceRecognition() {
        if (bluetoothAdapter == null) {
            return Flowable.just(false);
        }
        if (!headsetAudioConnected) {
            return Flowable.just(false);
        }
        return Flowable
                .<Boolean>create(emitter -> {
                    final List<BluetoothDevice> pendingDevices = new ArrayList<>(1);
                    final BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(final Context context, final Intent intent) {
                            if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(intent.getAction())) {
                                final int bluetoothAudioState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1000);
                                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                if (bluetoothAudioState == BluetoothHeadset.STATE_AUDIO_DISCONNECTED
                                        && !pendingDevices.isEmpty() && pendingDevices.get(0).equals(device)) {
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                    Timber.d("stopVoiceRecognitionViaBluetooth stopped");
                                }
                            }
                        }
                    };
                    application.registerReceiver(
                            receiver,
                            new IntentFilter(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
                    );
                    boolean stopVoiceRecognitionRequested = false;
                    if (headsetProfile != null) {
                        for (final BluetoothDevice device : headsetProfile.getConnectedDevices()) {
                            if (headsetProfile.stopVoiceRecognition(device)) {
                                Timber.d("stopVoiceRecognitionViaBluetooth stop request with %s", device.getName());
                                pendingDevices.clear();
                                pendingDevices.add(device);
                                stopVoiceRecognitionRequested = true;
                                break;
                            }
                        }
                    }
                    if (!stopVoiceRecognitionRequested) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                    emitter.setCancellable(() -> {
                        Timber.d("stopVoiceRecognitionViaBluetooth cancellation");
                        ContextUtils.Companion.unregisterReceiver(application, receiver);
                        pendingDevices.clear();
                    });
                }, BackpressureStrategy.LATEST)
                .timeout(2L, TimeUnit.SECONDS, Flowable.just(false));
    }

    /**
     * Hot stream of SCO changes; subscribers see only broadcasts that arrive after they subscribe.
     */
    public Observable<State> observeScoState() {
        return scoStateSubject;
    }

    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(final int profile, final BluetoothProfile proxy) {
            final List<BluetoothDevice> connectedDevices = proxy.getConnectedDevices();
            Timber.d("BluetoothHeadset onServiceConnected: %d, %s, %s",
                    profile,
                    proxy,
                    connectedDevices != null && !connectedDevices.isEmpty() ? connectedDevices.get(0) : null);
            // The profile id decides which field receives the proxy; any other id is ignored.
            switch (profile) {
                case BluetoothProfile.HEADSET:
                    headsetProfile = (BluetoothHeadset) proxy;
                    break;
                case BluetoothProfile.A2DP:
                    a2dpProfile = (BluetoothA2dp) proxy;
                default:
                    break;
            }
        }

        @Override
        public void onServiceDisconnected(final int profile) {
            Timber.d("BluetoothHeadset onServiceDisconnected: %d", profile);
        }
    };
}
