/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into one shared Flowable of intents, then narrows
 * them by their "reason" extra into home-key presses and home-key double presses. The constructor
 * only builds the stream; the receiver is registered when the first subscriber arrives and
 * unregistered when the last one leaves. homeKeyDoublePresses builds on homeKeyEvents, which
 * builds on filterByReason.
 */
package com.velvivia.drivemode.commons.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.velvivia.android.commons.utils.ContextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActionCloseSystemDialogsWatcher {

    private final Flowable<Intent> systemDialogEvents;

    public ActionCloseSystemDialogsWatcher(final Context context) {
        // share() lets every subscriber use a single receiver, and BUFFER keeps each broadcast if
        // a subscriber falls behind.
        systemDialogEvents = Flowable.create(
                (FlowableEmitter<Intent> emitter) -> {
                    final BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(final Context receiverContext, final Intent intent) {
                            emitter.onNext(intent);
                        }
                    };
                    context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                    // Runs on cancellation, so the receiver is unregistered once the shared stream
                    // has no subscribers left.
                    emitter.setCancellable(() -> ContextUtils.unregisterReceiver(context, receiver));
                },
                BackpressureStrategy.BUFFER
        ).share();
    }

    private Flowable<Intent> filterByReason(final String... filteredReasons) {
        // A null array means no filtering and every event passes; otherwise an intent without a
        // reason extra never passes.
        if (filteredReasons == null) {
            return systemDialogEvents;
        }

        return systemDialogEvents.filter(intent -> {
            final String reason = getReason(intent);
            if (reason != null) {
                for (String filteredReason : filteredReasons) {
                    if (filteredReason.equals(reason)) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    private String getReason(final Intent intent) {
        return intent.getStringExtra("reason");
    }

    public Flowable<Intent> homeKeyEvents() {
        // The scan passes the first event unchanged and afterwards compares each event with the
        // previous output. Example: recentapps then homekey yields recentapps, then a blank Intent
        // with no reason, and neither passes the final homekey filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return filterByReason("homekey", "recentapps")
                    .distinctUntilChanged()
                    // a "homekey" event directly following a "recentapps" event is replaced and dropped below
                    .scan((prevIntent, intent) -> {
                        if ("recentapps".equals(getReason(prevIntent)) && "homekey".equals(getReason(intent))) {
                            return new Intent();
                        }
                        return intent;
                    })
                    .distinctUntilChanged()
                    .filter(intent -> "homekey".equals(getReason(intent)))
                    .subscribeOn(Schedulers.computation());
        }

        return filterByReason("homekey")
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Buffers close after 5 seconds or 2 events, whichever comes first. A lone press in a window
     * gives a list of size 1, and an empty window gives size 0; both are dropped, so only 2 is
     * ever emitted.
     */
    public Flowable<Integer> homeKeyDoublePresses() {
        return homeKeyEvents()
                .buffer(5L, TimeUnit.SECONDS, 2)
                .map(List::size)
                .filter(count -> count >= 2);
    }
}
