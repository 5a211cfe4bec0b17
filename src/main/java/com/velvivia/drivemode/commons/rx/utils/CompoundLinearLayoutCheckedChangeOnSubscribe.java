package com.velvivia.drivemode.commons.rx.utils;

import com.velvivia.android.commons.utils.ThreadUtils;

import jp.yokomark.widget.compound.CompoundLinearLayout;
import jp.yokomark.widget.compound.CompoundViewGroup;
import jp.yokomark.widget.compound.OnCheckedChangeListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Only one listener can be set on the layout, so a newer subscription replaces an older one's
 * listener.
 */
final class CompoundLinearLayoutCheckedChangeOnSubscribe implements Observable.OnSubscribe<Boolean> {

    final CompoundLinearLayout layout;

    public CompoundLinearLayoutCheckedChangeOnSubscribe(CompoundLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        subscribeListener(subscriber);
    }

    public void subscribeListener(final Subscriber<? super Boolean> subscriber) {
        // Must be subscribed on the main thread, because it touches the view.
        ThreadUtils.checkMainThread();

        OnCheckedChangeListener listener = new OnCheckedChangeListener() {
            @Override
            public void a(CompoundViewGroup group, boolean checked) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(checked);
                }
            }
        };
        layout.setOnCheckedChangeListener(listener);
        // Clearing with null removes whatever listener is set at that moment, even one set by
        // another subscription.
        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                layout.setOnCheckedChangeListener(null);
            }
        });

        // Emit initial value.
        subscriber.onNext(layout.isChecked());
    }
}
