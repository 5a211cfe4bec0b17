/*
 * Turns SharedPreferences change callbacks into an RxJava stream of changed keys, and builds
 * per-key value streams on top of it. The constructor creates one shared changes observable. Its
 * listener is registered when the first subscriber arrives and is removed through the subscription
 * hook once the shared subscription ends. observeBoolean narrows that stream to one key and maps
 * each match to the key's current value.
 */
package com.velvivia.drivemode.data.prefs;

import android.content.SharedPreferences;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public final class RxSharedPreferences {

    public static RxSharedPreferences of(SharedPreferences preferences) {
        return new RxSharedPreferences(preferences);
    }

    private final SharedPreferences preferences;
    private final Observable<String> changes;

    private RxSharedPreferences(final SharedPreferences preferences) {
        // A null SharedPreferences fails here, at construction, rather than on first subscribe.
        this.preferences = Preconditions.checkNotNull(preferences, "sharedPreferences == null");
        // share() makes all subscribers use one upstream subscription, so only one listener is
        // registered however many observers exist. That listener is dropped when the last observer
        // unsubscribes.
        this.changes = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences changedPreferences, String key) {
                        notifyChanged(subscriber, changedPreferences, key);
                    }
                };
                // The cleanup unregisters the exact listener instance that this subscription
                // registered.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        unregisterListener(preferences, listener);
                    }
                }));
                preferences.registerOnSharedPreferenceChangeListener(listener);
            }
        }).share();
    }

    public Observable<Boolean> observeBoolean(String key, final Boolean defaultValue) {

        // startWith emits the requested key first, so each subscriber gets the current value at
        // once. For example, observeBoolean("sound", true) with nothing stored emits true
        // immediately, then the fresh value after each change to that key.
        return changes
                .filter(keyMatcher(key))
                .startWith(key)
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object key) {
                        return getBoolean(defaultValue, (String) key);
                    }
                });
    }

    private Boolean getBoolean(Boolean defaultValue, String key) {
        return preferences.getBoolean(key, defaultValue);
    }


    /**
     * Emits every changed key, with no initial value on subscribe.
     */
    public Observable<String> getChanges() {
        return changes;
    }

    private static Func1<String, Boolean> keyMatcher(final String key) {
        return new Func1<String, Boolean>() {
            @Override
            public Boolean call(String keyChanged) {
                return key.equals(keyChanged);
            }
        };
    }

    private static void notifyChanged(Subscriber<? super String> subscriber,
                                      SharedPreferences preferences, String key) {
        subscriber.onNext(key);
    }

    private static void unregisterListener(SharedPreferences preferences,
                                           SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
