/*
 * Singleton broker that holds the shared player-overlay state. It keeps two int-keyed SparseArray
 * registries of Rx subscribers, one accepting any value and one accepting Visibility updates, plus
 * an atomic request counter that starts at zero. The constructor only stores the three injected
 * collaborators, and both registries start empty.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.player;

import android.util.SparseArray;
import android.view.View;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscriber;

@Singleton
public class PlayerStateBroker {

    public static final String TAG = PlayerStateBroker.class.getSimpleName();

    /**
     * SparseArray maps int keys to values without boxing the keys, and it does no locking of its
     * own.
     */
    private final SparseArray<Subscriber<? super Object>> anySubscribers = new SparseArray<>();

    private final SparseArray<Subscriber<? super Visibility>> visibilitySubscribers = new SparseArray<>();

    /**
     * The counter can be incremented atomically from any thread.
     */
    private final AtomicInteger requestCounter = new AtomicInteger();

    private final PhoneAppManager phoneAppManager;

    private final OverlayNotificationManager overlayNotificationManager;

    private final TabStateBroker tabStateBroker;

    /**
     * Lifecycle phases of the player screen, including intermediate steps between the settled
     * states.
     */
    public enum State {
        OPENING,
        OPENED,
        CLOSING,
        PRE_CLOSED,
        CLOSED,
        HIDING,
        HIDDEN
    }

    /**
     * Each constant carries the matching android.view.View visibility flag, so value can be passed
     * straight to View.setVisibility.
     */
    public enum Visibility {

        VISIBLE(View.VISIBLE),

        INVISIBLE(View.INVISIBLE),

        GONE(View.GONE);

        public final int value;

        private Visibility(int value) {
            this.value = value;
        }
    }

    @Inject
    public PlayerStateBroker(PhoneAppManager phoneAppManager,
                             OverlayNotificationManager overlayNotificationManager,
                             TabStateBroker tabStateBroker) {
        this.phoneAppManager = phoneAppManager;
        this.overlayNotificationManager = overlayNotificationManager;
        this.tabStateBroker = tabStateBroker;
    }

    }
