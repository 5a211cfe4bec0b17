package com.velvivia.drivemode.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

/**
 * Flowable and helper methods to work with Intent actions.
 *
 */
public class ApiActionsManager {

    private Flowable<Intent> intents;
    private BroadcastReceiver receiver;

    /**
     * Every run of the create callback builds a receiver and keeps it in the single receiver
     * field. Cancelling unregisters that receiver and clears the field, after which the dispatch
     * methods do nothing.
     */
    public ApiActionsManager(Context context) {
        final IntentFilter filter = new IntentFilter();
        intents = Flowable.<Intent>create(emitter -> {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    emitter.onNext(intent);
                }
            };
            context.registerReceiver(receiver, filter);
            emitter.setCancellable(() -> {
                context.unregisterReceiver(receiver);
                receiver = null;
            });
        }, BackpressureStrategy.BUFFER).share();
    }

    /**
     * Observe intents with certain actions.
     */
    public Flowable<Intent> observeActions(String... actions) {
        // Null means no filtering, so every received intent passes through. Each listed action
        // must be non-null, because equals is called on it.
        if (actions == null) {
            return intents;
        } else {
            return intents.filter((Predicate<Intent>) intent -> {
                boolean found = false;
                for (String action : actions) {
                    if (action.equals(intent.getAction())) {
                        found = true;
                        break;
                    }
                }
                return found;
            });
        }
    }

    /**
     * Triggers execution of {@link BroadcastReceiver#onReceive(Context, Intent)} with given intent.
     * You don't need to set an action for the intent.
     */
    public void dispatchIntent(Intent intent) {
        // The intent is delivered only while a receiver is registered and is otherwise dropped.
        // The receiver above ignores its context, so null is passed.
        if (receiver != null) {
            receiver.onReceive(null, intent);
        }
    }

    /**
     * Triggers execution of {@link BroadcastReceiver#onReceive(Context, Intent)} with an {@link Intent} with given action.
     */
    public void dispatchAction(String action) {
        if (receiver != null) {
            receiver.onReceive(null, new Intent(action));
        }
    }
    
}
