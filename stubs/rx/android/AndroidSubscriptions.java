// Stand-in for rx.android.AndroidSubscriptions of RxAndroid 0.2x (served only in 0.24.0, which
// clashes with the RxAndroid 1.2.1 in the build): a Subscription whose unsubscribe runs its action
// on the main thread, at once when already there, else posted to the main looper.
package rx.android;

import android.os.Handler;
import android.os.Looper;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public final class AndroidSubscriptions {

    private AndroidSubscriptions() {
    }

    public static Subscription unsubscribeInUiThread(final Action0 unsubscribe) {
        return Subscriptions.create(new Action0() {
            @Override
            public void call() {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    unsubscribe.call();
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            unsubscribe.call();
                        }
                    });
                }
            }
        });
    }
}
