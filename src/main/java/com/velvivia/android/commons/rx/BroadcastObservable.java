/*
 * Wraps Android broadcast intents as a Flowable. Each subscription registers its own
 * BroadcastReceiver for the given actions and pushes every received Intent downstream. Cancelling
 * the subscription unregisters that receiver. The stream never completes or errors on its own.
 */
package com.velvivia.android.commons.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velvivia.android.commons.utils.ContextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class BroadcastObservable {

    private BroadcastObservable() {
        throw new AssertionError();
    }

    /**
     * BUFFER backpressure keeps every intent that arrives while downstream is slow, with no upper
     * bound. Work is deferred until subscribe, so calling this alone registers nothing.
     */
    public static Flowable<Intent> fromActions(Context context, String... actions) {
        return Flowable.create(new FlowableOnSubscribe<Intent>() {
            @Override
            public void subscribe(FlowableEmitter<Intent> emitter) {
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
                // The receiver is registered on the context passed to fromActions, and the
                // cancellable below unregisters it from that same context.
                context.registerReceiver(broadcastReceiver, intentFilter);
                // Without this, a disposed subscription would leave the receiver registered and
                // still calling onNext on a cancelled emitter.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        ContextUtils.unregisterReceiver(context, broadcastReceiver);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);

    }
}
