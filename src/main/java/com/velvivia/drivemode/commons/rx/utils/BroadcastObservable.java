package com.velvivia.drivemode.commons.rx.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velvivia.android.commons.utils.ContextUtils;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class BroadcastObservable {

    private BroadcastObservable() {
        throw new AssertionError();
    }

    /**
     * Each subscription registers its own receiver for the given actions and unregisters it when
     * cancelled. BUFFER mode queues intents that arrive faster than the subscriber consumes them.
     */
    public static Observable<Intent> observe(Context context, String... actions) {
        return Observable.fromEmitter(new Action1<Emitter<Intent>>() {
            @Override
            public void call(Emitter<Intent> emitter) {
                BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        emitter.onNext(intent);
                    }
                };
                IntentFilter intentFilter = new IntentFilter();
                for (String action : actions) {
                    intentFilter.addAction(action);
                }
                context.registerReceiver(broadcastReceiver, intentFilter);
                // Without this, the receiver would stay registered after unsubscribe and keep the
                // context and emitter reachable.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        ContextUtils.unregisterReceiverSafely(context, broadcastReceiver);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);

    }
}
