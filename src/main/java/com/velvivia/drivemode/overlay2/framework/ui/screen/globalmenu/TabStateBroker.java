/*
 * Holds the overlay tab's state machine, its display mode and three visibility layers, and pushes
 * each change to Rx subscribers. Each observe method registers its emitter in a SparseArray under
 * a fresh key from one shared counter, and the entry is removed when the subscription is disposed;
 * the private setters walk those arrays and call onNext. start must run before setState or any
 * mode update, because it seeds every field and subscribes to phone-state and notification streams
 * in a CompositeDisposable that stop disposes. Phone state overrides the chosen mode through
 * resolveMode, and notification events push the state toward HIDING or CLOSING.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.rx.RxUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * This class provides interfaces to manage the state of the tab.
 */
@Singleton
public class TabStateBroker {

    /**
     * Pair sent to state observers. For a committed state, lastState is the committed state before
     * it; for a transient request, lastState is the still-current committed state.
     */
    public static class ChangedState {
        public final State state;
        public final State lastState;

        public ChangedState(State state, State lastState) {
            this.state = state;
            this.lastState = lastState;
        }

        @Override
        public String toString() {
            return "ChangedState{" +
                    "state=" + state +
                    ", lastState=" + lastState +
                    '}';
        }
    }

    /**
     * A committed tab state as the facade's main menu state.
     */
    public static class MainMenuStateChange {
        public final OverlayServiceFacade.MainMenuState state;

        public MainMenuStateChange(OverlayServiceFacade.MainMenuState state) {
            this.state = state;
        }
    }

    /**
     * Each constant carries the matching android.view.View constant, so value can be passed
     * straight to a view.
     */
    public enum Visibility {
        VISIBLE(View.VISIBLE),
        INVISIBLE(View.INVISIBLE),
        GONE(View.GONE);

        public final int value;

        Visibility(int value) {
            this.value = value;
        }
    }

    /**
     * OPENED, CONTENT, ACTIVITY, CLOSED and HIDDEN are committed and stored by setState; OPENING,
     * CLOSING, PRE_CLOSED and HIDING are transient, are never stored, and only set the lock and
     * the visibilities.
     */
    public enum State {
        OPENING,
        OPENED,
        CONTENT,
        ACTIVITY,
        CLOSING,
        PRE_CLOSED,
        CLOSED,
        HIDING,
        HIDDEN,
    }

    public enum Mode {
        DEFAULT(R.drawable.ic_tab_status_default,
                R.drawable.background_default_ball,
                R.drawable.background_default_ball_minimum),
        MUSIC(R.drawable.ic_tab_status_music,
                R.drawable.background_music_ball,
                R.drawable.background_music_ball_minimum),
        PHONE(R.drawable.ic_tab_status_phone,
                R.drawable.background_phone_ball,
                R.drawable.background_phone_ball_minimum),
        /**
         * Uses the same drawables as PHONE, but as a separate constant it lets updateMode detect
         * when an incoming call ends.
         */
        PHONE_INCOMING(R.drawable.ic_tab_status_phone,
                R.drawable.background_phone_ball,
                R.drawable.background_phone_ball_minimum),
        NAVI(R.drawable.ic_tab_status_navi,
                R.drawable.background_navigation_ball,
                R.drawable.background_navi_ball_minimum);

        private final int iconRes;
        private final int ballRes;
        private final int minimumBallRes;

        Mode(@DrawableRes int iconRes, @DrawableRes int ballRes, @DrawableRes int minimumBallRes) {
            this.iconRes = iconRes;
            this.ballRes = ballRes;
            this.minimumBallRes = minimumBallRes;
        }

        public Drawable getIconDrawable(Context context) {
            // A zero resource id yields null instead of a lookup.
            return iconRes != 0 ? ContextCompat.getDrawable(context, iconRes) : null;
        }

        public Drawable getBallDrawable(Context context) {
            return ContextCompat.getDrawable(context, ballRes);
        }

        public Drawable getMinimumBallDrawable(Context context) {
            return ContextCompat.getDrawable(context, minimumBallRes);
        }

    }

    private CompositeDisposable disposables;
    /**
     * Live mode subscribers keyed by emitterKeys values; the same keying is used by the four maps
     * below.
     */
    private final SparseArray<ObservableEmitter<? super Mode>> modeEmitters = new SparseArray<>();
    private final SparseArray<ObservableEmitter<? super Visibility>> primaryVisibilityEmitters = new SparseArray<>();
    private final SparseArray<ObservableEmitter<? super Visibility>> secondaryVisibilityEmitters = new SparseArray<>();
    private final SparseArray<ObservableEmitter<? super Visibility>> tertiaryVisibilityEmitters = new SparseArray<>();
    private final SparseArray<ObservableEmitter<? super ChangedState>> stateEmitters = new SparseArray<>();
    /**
     * One counter shared by all five emitter maps, so a key is unique across them; it is drawn
     * when an observe method is called, not when the Observable is subscribed.
     */
    private final AtomicInteger emitterKeys = new AtomicInteger();
    /**
     * Mode chosen through setMode; resolveMode returns it only while the phone is idle.
     */
    private Mode baseMode;
    /**
     * Last mode pushed to mode observers, compared by updateMode to skip repeats.
     */
    private Mode lastMode;
    /**
     * Last committed state; transient requests never land here.
     */
    private State state;
    private State lastState;
    /**
     * Set by any transient setState, cleared by a committed one or by unlockState.
     */
    private boolean stateLocked;
    private Visibility primaryVisibility;
    private Visibility secondaryVisibility;
    private Visibility tertiaryVisibility;
    private final PhoneAppManager phoneAppManager;
    private final OverlayNotificationManager notificationManager;
    private String label;
    private StartOrigin origin;
    private DrivemodeBluetoothDevice bluetoothDevice;

    @Inject
    public TabStateBroker(PhoneAppManager phoneAppManager,
                          OverlayNotificationManager notificationManager) {
        this.phoneAppManager = phoneAppManager;
        this.notificationManager = notificationManager;
    }

    /**
     * Emits only on a real change, so repeated calls with the same value notify nobody.
     */
    private void setPrimaryVisibility(Visibility visibility) {
        if (primaryVisibility != visibility) {
            primaryVisibility = visibility;
            for (int i = 0; i < primaryVisibilityEmitters.size(); i++) {
                // Iterates by index and keyAt so gaps from removed keys are skipped; a null entry
                // is ignored.
                ObservableEmitter<? super Visibility> emitter = primaryVisibilityEmitters.get(primaryVisibilityEmitters.keyAt(i));
                if (emitter != null) {
                    emitter.onNext(primaryVisibility);
                }
            }
        }
    }

    /**
     * Same change-only emission as setPrimaryVisibility, for the layer that showContent and
     * hideContent drive.
     */
    private void setSecondaryVisibility(Visibility visibility) {
        if (secondaryVisibility != visibility) {
            secondaryVisibility = visibility;
            for (int i = 0; i < secondaryVisibilityEmitters.size(); i++) {
                ObservableEmitter<? super Visibility> emitter = secondaryVisibilityEmitters.get(secondaryVisibilityEmitters.keyAt(i));
                if (emitter != null) {
                    emitter.onNext(secondaryVisibility);
                }
            }
        }
    }

    /**
     * Rejects a request equal to the committed state, and a transient request whose end state is
     * already reached: OPENING while OPENED, CLOSING or PRE_CLOSED while CLOSED, HIDING while
     * HIDDEN. Example: setState(CLOSING) while CLOSED returns false here, so nothing changes and
     * nothing is emitted.
     */
    private boolean canChangeState(State state) {
        if (this.state == state) {
            return false;
        }
        switch (state) {
            case OPENING:
                if (this.state == State.OPENED) {
                    return false;
                }
                break;
            case CLOSING:
            case PRE_CLOSED:
                if (this.state == State.CLOSED) {
                    return false;
                }
                break;
            case HIDING:
                if (this.state == State.HIDDEN) {
                    return false;
                }
        }

        return true;
    }

    /**
     * Same change-only emission as setPrimaryVisibility, for the layer that only showTertiary and
     * hideTertiary touch.
     */
    private void setTertiaryVisibility(Visibility visibility) {
        if (tertiaryVisibility != visibility) {
            tertiaryVisibility = visibility;
            for (int i = 0; i < tertiaryVisibilityEmitters.size(); i++) {
                ObservableEmitter<? super Visibility> emitter = tertiaryVisibilityEmitters.get(tertiaryVisibilityEmitters.keyAt(i));
                if (emitter != null) {
                    emitter.onNext(tertiaryVisibility);
                }
            }
        }
    }

    /**
     * 通話状態を監視して通知する
     */
    private void observePhoneState() {
        // Only later phone-state changes arrive, not the current one; each recomputes the mode on
        // the main thread, where updateMode expects to run.
        disposables.add(phoneAppManager.observeStateChangesWithoutInitial()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> updateMode(), RxActions.defaultErrorHandler()));
    }

    private void observeNotifications() {
        // After any notification reaches HIDDEN, waits 550 ms and then requests CLOSING on the
        // main thread.
        disposables.add(notificationManager.observeVisibilityChanges(OverlayNotificationManager.ObserverType.ANY)
                .filter(state -> state == OverlayNotificationManager.VisibilityState.HIDDEN)
                .delay(550, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> setState(State.CLOSING), RxActions.defaultErrorHandler()));

        // A newly added notification moves the tab to HIDING only when notifications exist, the
        // phone is idle, and the notification manager accepts the tab's current state.
        disposables.add(notificationManager.observeEvents(OverlayNotificationManager.ObserverType.ANY)
                .filter(event -> event.getCausedBy() == OverlayNotificationManager.NotificationEvent.CausedBy.ADDED)
                .filter(event -> notificationManager.hasNotifications(OverlayNotificationManager.ObserverType.ANY))
                .filter(event -> phoneAppManager.getCurrentState() == PhoneAppManager.State.IDLE)
                .filter(event -> notificationManager.canShowNotifications(getState()))
                .subscribe(event -> setState(State.HIDING), RxActions.defaultErrorHandler()));
    }

    /**
     * Recomputes the mode from phone state and baseMode and notifies only when it differs from
     * lastMode. When an incoming call ends in any mode other than PHONE, for example the phone
     * returns to IDLE and baseMode comes back, pending notifications make the tab start HIDING
     * first.
     */
    private void updateMode() {
        Mode mode = resolveMode();
        if (mode != lastMode) {
            if (lastMode == Mode.PHONE_INCOMING && mode != Mode.PHONE && notificationManager.hasNotifications(OverlayNotificationManager.ObserverType.ANY)) {
                setState(State.HIDING);
            }
            lastMode = mode;
            for (int i = 0; i < modeEmitters.size(); i++) {
                ObservableEmitter<? super Mode> emitter = modeEmitters.get(modeEmitters.keyAt(i));
                if (emitter != null) {
                    emitter.onNext(mode);
                }
            }
        }
    }

    /**
     * Because the key is drawn here, every subscription to the returned Observable shares it, and
     * a later subscription replaces the earlier emitter in the map. With enableNoneMainThread
     * true, the current mode is sent at once on subscribe.
     */
    public Observable<Mode> observeMode(boolean enableNoneMainThread) {
        ThreadUtils.checkMainThread();
        final int emitterKey = emitterKeys.incrementAndGet();
        return Observable.create(emitter -> {
            Disposable disposable = RxUtils.disposeInUiThread(() -> modeEmitters.remove(emitterKey));

            modeEmitters.put(emitterKey, emitter);
            emitter.setDisposable(disposable);
            if (enableNoneMainThread) {
                emitter.onNext(resolveMode());
            }
        });
    }

    /**
     * Call by the ui thread.
     */
    public void start() {
        // Resets every field, so the tab starts CLOSED in DEFAULT mode with only the primary layer
        // visible, and creates a fresh CompositeDisposable for the two watchers that stop later
        // disposes.
        ThreadUtils.checkMainThread();
        disposables = new CompositeDisposable();
        baseMode = Mode.DEFAULT;
        lastMode = Mode.DEFAULT;
        primaryVisibility = Visibility.VISIBLE;
        secondaryVisibility = Visibility.INVISIBLE;
        tertiaryVisibility = Visibility.GONE;
        state = State.CLOSED;
        lastState = State.CLOSED;
        observePhoneState();
        observeNotifications();
    }

    public void setBluetoothDevice(DrivemodeBluetoothDevice device) {
        this.bluetoothDevice = device;
    }

    public void setStartOrigin(StartOrigin origin) {
        this.origin = origin;
    }

    /**
     * Call by the ui thread.
     */
    public void setMode(Mode mode) {
        ThreadUtils.checkMainThread();
        // The chosen mode shows only if the phone is idle; otherwise updateMode keeps the phone
        // mode.
        baseMode = mode;
        updateMode();
    }

    /**
     * Call by the ui thread.
     */
    public void setState(State state) {
        ThreadUtils.checkMainThread();

        boolean canChange = canChangeState(state);
        Timber.d("setState %s -> %s (can change: %b)", this.state.toString(), state.toString(), canChange);
        if (canChange) {
            // True only for committed states, which replace state and clear the lock; transient
            // states just set the lock.
            boolean needChangeState = false;
            switch (state) {
                case OPENED:
                case CLOSED:
                case HIDDEN:
                case CONTENT:
                case ACTIVITY:
                    lastState = this.state;
                    this.state = state;
                    stateLocked = false;
                    needChangeState = true;
                    break;
                default:
                    stateLocked = true;
                    break;
            }
            // Visibility follows the requested state, transient or not.
            switch (state) {
                case OPENED:
                case CONTENT:
                case OPENING:
                    setPrimaryVisibility(Visibility.INVISIBLE);
                    setSecondaryVisibility(Visibility.VISIBLE);
                    break;
                case CLOSED:
                    setSecondaryVisibility(Visibility.INVISIBLE);
                    setPrimaryVisibility(Visibility.VISIBLE);
                    break;
                case HIDDEN:
                case ACTIVITY:
                    setSecondaryVisibility(Visibility.INVISIBLE);
                    setPrimaryVisibility(Visibility.INVISIBLE);
                    break;
                // Decided by the committed state still in place: from HIDDEN the tab reappears,
                // from OPENED the content stays shown, and from any other state both layers stay
                // as they are.
                case CLOSING:
                    if (this.state == State.HIDDEN) {
                        setPrimaryVisibility(Visibility.VISIBLE);
                        setSecondaryVisibility(Visibility.INVISIBLE);
                    } else if (this.state == State.OPENED) {
                        setPrimaryVisibility(Visibility.INVISIBLE);
                        setSecondaryVisibility(Visibility.VISIBLE);
                    }
                    break;
                // Both layers are shown together here.
                case PRE_CLOSED:
                    setSecondaryVisibility(Visibility.VISIBLE);
                    setPrimaryVisibility(Visibility.VISIBLE);
                    break;
            }

            // Example: from OPENED, setState(CLOSED) emits (CLOSED, OPENED); from CLOSED,
            // setState(OPENING) emits (OPENING, CLOSED) because state was not replaced.
            for (int i = 0; i < stateEmitters.size(); i++) {
                ObservableEmitter<? super ChangedState> emitter = stateEmitters.get(stateEmitters.keyAt(i));
                if (emitter != null) {
                    emitter.onNext(new ChangedState(state, needChangeState ? lastState : this.state));
                }
            }
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Nullable
    public StartOrigin getStartOrigin() {
        return origin;
    }

    /**
     * Call by the ui thread.
     */
    public Observable<Visibility> observePrimaryVisibility(boolean enableNoneMainThread) {
        ThreadUtils.checkMainThread();
        final int emitterKey = emitterKeys.incrementAndGet();
        return Observable.create(emitter -> {
            Disposable disposable = RxUtils.disposeInUiThread(() -> primaryVisibilityEmitters.remove(emitterKey));

            primaryVisibilityEmitters.put(emitterKey, emitter);
            emitter.setDisposable(disposable);
            if (enableNoneMainThread) {
                emitter.onNext(getPrimaryVisibility());
            }
        });
    }


    /**
     * Call by the ui thread.
     */
    public Observable<Visibility> observeSecondaryVisibility(boolean enableNoneMainThread) {
        ThreadUtils.checkMainThread();
        final int emitterKey = emitterKeys.incrementAndGet();
        return Observable.create(emitter -> {
            Disposable disposable = RxUtils.disposeInUiThread(() -> secondaryVisibilityEmitters.remove(emitterKey));

            secondaryVisibilityEmitters.put(emitterKey, emitter);
            emitter.setDisposable(disposable);
            if (enableNoneMainThread) {
                emitter.onNext(getSecondaryVisibility());
            }
        });
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    @Nullable
    public DrivemodeBluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * Call by the ui thread.
     */
    public Observable<Visibility> observeTertiaryVisibility(boolean enableNoneMainThread) {
        ThreadUtils.checkMainThread();
        final int emitterKey = emitterKeys.incrementAndGet();
        return Observable.create(emitter -> {
            Disposable disposable = RxUtils.disposeInUiThread(() -> tertiaryVisibilityEmitters.remove(emitterKey));

            tertiaryVisibilityEmitters.put(emitterKey, emitter);
            emitter.setDisposable(disposable);
            if (enableNoneMainThread) {
                emitter.onNext(getTertiaryVisibility());
            }
        });
    }

    /**
     * Call by the ui thread.
     */
    public Observable<ChangedState> observeState(boolean enableNoneMainThread) {
        ThreadUtils.checkMainThread();
        final int emitterKey = emitterKeys.incrementAndGet();
        return Observable.create(emitter -> {
            Disposable disposable = RxUtils.disposeInUiThread(() -> stateEmitters.remove(emitterKey));

            stateEmitters.put(emitterKey, emitter);
            emitter.setDisposable(disposable);
            if (enableNoneMainThread) {
                // The initial value pairs the committed state with the one before it; a pending
                // transient request is not reported.
                emitter.onNext(new ChangedState(state, lastState));
            }
        });
    }

    /**
     * Call by the ui thread. Like observeState, but only committed states, each as the main menu
     * state of the same name.
     */
    public Observable<MainMenuStateChange> observeMainMenuState(boolean enableNoneMainThread) {
        // Transient states map to null in toMainMenuState and are filtered out before the map
        // step.
        return observeState(enableNoneMainThread)
                .filter(changed -> toMainMenuState(changed.state) != null)
                .map(changed -> new MainMenuStateChange(toMainMenuState(changed.state)));
    }

    /**
     * Returns null for OPENING, CLOSING, PRE_CLOSED and HIDING.
     */
    private static OverlayServiceFacade.MainMenuState toMainMenuState(State state) {
        switch (state) {
            case OPENED:
                return OverlayServiceFacade.MainMenuState.OPENED;
            case CONTENT:
                return OverlayServiceFacade.MainMenuState.CONTENT;
            case ACTIVITY:
                return OverlayServiceFacade.MainMenuState.ACTIVITY;
            case CLOSED:
                return OverlayServiceFacade.MainMenuState.CLOSED;
            case HIDDEN:
                return OverlayServiceFacade.MainMenuState.HIDDEN;
            default:
                return null;
        }
    }

    /**
     * Call by the ui thread.
     */
    public void stop() {
        ThreadUtils.checkMainThread();
        // Ends the phone and notification watchers only; registered emitters and all fields stay
        // as they are.
        disposables.dispose();
    }

    /**
     * Call by the ui thread.
     */
    public Mode resolveMode() {
        ThreadUtils.checkMainThread();
        // Any call state other than IDLE, INCOMING_OFFHOOK and INCOMING_RINGING yields PHONE.
        switch (phoneAppManager.getCurrentState()) {
            case IDLE:
                return baseMode;
            case INCOMING_OFFHOOK:
            case INCOMING_RINGING:
                return Mode.PHONE_INCOMING;
            default:
                return Mode.PHONE;
        }
    }

    /**
     * Call by the ui thread.
     */
    public Visibility getPrimaryVisibility() {
        ThreadUtils.checkMainThread();
        return primaryVisibility;
    }

    /**
     * Call by the ui thread.
     */
    public Visibility getSecondaryVisibility() {
        ThreadUtils.checkMainThread();
        return secondaryVisibility;
    }

    /**
     * Call by the ui thread.
     */
    public Visibility getTertiaryVisibility() {
        ThreadUtils.checkMainThread();
        return tertiaryVisibility;
    }

    /**
     * Call by the ui thread.
     */
    public State getState() {
        ThreadUtils.checkMainThread();
        return state;
    }

    /**
     * Call by the ui thread.
     */
    public void unlockState() {
        ThreadUtils.checkMainThread();
        // Clears the lock that a transient setState set, without changing state or notifying
        // anyone.
        stateLocked = false;
    }

    /**
     * Call by the ui thread.
     */
    public boolean isStateLocked() {
        ThreadUtils.checkMainThread();
        return stateLocked;
    }

    /**
     * Call by the ui thread.
     */
    public void showTertiary() {
        ThreadUtils.checkMainThread();
        // The tertiary layer switches between VISIBLE and GONE, never INVISIBLE, and setState
        // never changes it.
        setTertiaryVisibility(Visibility.VISIBLE);
    }

    /**
     * Call by the ui thread.
     */
    public void hideTertiary() {
        ThreadUtils.checkMainThread();
        setTertiaryVisibility(Visibility.GONE);
    }

    /**
     * Call by the ui thread.
     */
    public void showContent() {
        ThreadUtils.checkMainThread();
        // Changes the secondary layer alone, without a state change; the next setState may
        // overwrite it.
        setSecondaryVisibility(Visibility.VISIBLE);
    }

    /**
     * Call by the ui thread.
     */
    public void hideContent() {
        ThreadUtils.checkMainThread();
        setSecondaryVisibility(Visibility.INVISIBLE);
    }
}
