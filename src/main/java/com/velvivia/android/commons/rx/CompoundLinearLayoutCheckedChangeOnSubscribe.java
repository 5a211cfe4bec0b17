/*
 * An ObservableOnSubscribe that reports a CompoundLinearLayout's checked state as Booleans. On
 * subscribe it requires the main thread, installs a checked-change listener that forwards each new
 * state, and arranges for disposal to clear that listener. It then emits the current state at
 * once, so subscribers start with a value before any change happens.
 */
package com.velvivia.android.commons.rx;

import com.velvivia.android.commons.utils.ThreadUtils;

import jp.yokomark.widget.compound.CompoundLinearLayout;
import jp.yokomark.widget.compound.CompoundViewGroup;
import jp.yokomark.widget.compound.OnCheckedChangeListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

final class CompoundLinearLayoutCheckedChangeOnSubscribe implements ObservableOnSubscribe<Boolean> {

    final CompoundLinearLayout layout;

    public CompoundLinearLayoutCheckedChangeOnSubscribe(CompoundLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> subscriber) {
        subscribeListener(subscriber);
    }

    public void subscribeListener(final ObservableEmitter<Boolean> subscriber) {
        // Runs before any listener is installed, so a subscription made off the main thread never
        // reaches the view.
        ThreadUtils.checkMainThread();

        OnCheckedChangeListener listener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundViewGroup group, boolean checked) {
                // Guards the window between disposal and the listener being cleared, so no value
                // reaches a disposed emitter.
                if (!subscriber.isDisposed()) {
                    subscriber.onNext(checked);
                }
            }
        };
        layout.setOnCheckedChangeListener(listener);
        // MainThreadDisposable runs onDispose on the main thread, so the view is only touched from
        // that thread even when disposal happens elsewhere.
        subscriber.setDisposable(new MainThreadDisposable() {
            @Override protected void onDispose() {
                layout.setOnCheckedChangeListener(null);
            }
        });

        // Emit initial value.
        subscriber.onNext(layout.isChecked());
    }
}
