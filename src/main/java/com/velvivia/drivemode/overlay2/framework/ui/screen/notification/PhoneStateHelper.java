/*
 * Watches PhoneAppManager state changes and reacts to incoming calls in one of two ways: it steps
 * the Flow back from a given view, or it notifies a single InterruptedListener. Both subscriptions
 * keep only INCOMING_RINGING and INCOMING_OFFHOOK. Both are held in one CompositeDisposable, so
 * release() ends them together and also drops the listener.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.view.View;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import flow.Flow;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class PhoneStateHelper {

    public interface InterruptedListener {
        void onInterrupted();
    }

    private final PhoneAppManager phoneAppManager;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Read on every incoming-call event, so it can be swapped or set to null without
     * resubscribing.
     */
    private InterruptedListener listener;

    /**
     * Non-null once a listener subscription exists. It stops setInterruptedListener from
     * subscribing twice. release() resets it, so a later call subscribes again.
     */
    private Disposable interruptedSubscription;

    @Inject
    public PhoneStateHelper(final PhoneAppManager phoneAppManager) {
        this.phoneAppManager = phoneAppManager;
    }

    public void release() {
        this.listener = null;
        // clear() disposes every held subscription but leaves the composite usable, so the helper
        // can subscribe again after release().
        this.disposables.clear();
        this.interruptedSubscription = null;
    }

    /**
     * Go back on an incoming call
     *
     * @param view a view in the window
     */
    public void goBackOnIncomingCall(final View view) {
        // Each call adds a new subscription that is never deduplicated. Calling this twice makes
        // one incoming call trigger two goBack() calls until release().
        disposables.add(phoneAppManager.observeStateChanges(true)
                .filter(state -> state.state == PhoneAppManager.State.INCOMING_RINGING ||
                        state.state == PhoneAppManager.State.INCOMING_OFFHOOK)
                .subscribe(state -> {
                    Flow.get(view).goBack();
                }, RxActions.errorHandler()));
    }

    public void setInterruptedListener(final InterruptedListener callback) {
        this.listener = callback;
        // A second call only replaces the listener. The existing subscription keeps delivering to
        // whichever listener is current.
        if (interruptedSubscription != null) {
            return;
        }
        // Every state other than the two incoming ones is dropped before the listener is reached.
        interruptedSubscription = phoneAppManager.observeStateChanges(true)
                .filter(state -> state.state == PhoneAppManager.State.INCOMING_RINGING ||
                        state.state == PhoneAppManager.State.INCOMING_OFFHOOK)
                .subscribe(state -> {
                    if (listener != null) {
                        listener.onInterrupted();
                    }
                }, RxActions.errorHandler());
        disposables.add(interruptedSubscription);
    }
}
