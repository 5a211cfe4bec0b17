/*
 * Reads and writes reward miles through the app's content provider and pushes the running total to
 * observers. observeTotalMiles registers each subscriber's emitter in a shared SparseArray keyed
 * by id, guarded by the class lock, and removes it on disposal. saveMiles and notifyEmitters
 * recompute the sum and push it to every registered emitter. The query and save methods assert
 * they are off the main thread, while observeTotalMiles must be called on it and moves its work to
 * the io scheduler.
 */
package com.velvivia.drivemode.reward.model;

import android.app.Application;
import android.database.Cursor;
import android.util.SparseArray;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.reward.entity.RewardMiles;
import com.velvivia.drivemode.reward.provider.rewardmiles.RewardmilesColumns;
import com.velvivia.drivemode.reward.provider.rewardmiles.RewardmilesContentValues;
import com.velvivia.drivemode.reward.provider.rewardmiles.RewardmilesCursor;
import com.velvivia.drivemode.reward.provider.rewardmiles.RewardmilesSelection;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RewardMilesManager {

    private final Application application;

    /**
     * Supplies subscription keys starting at 1; keys keep increasing, so a removed key comes back
     * only if the counter wraps.
     */
    private final AtomicInteger nextEmitterId = new AtomicInteger();

    /**
     * Every add, remove and iteration is synchronized on RewardMilesManager.class, because io
     * threads and disposal actions touch it concurrently.
     */
    private final SparseArray<ObservableEmitter<? super Long>> emitters = new SparseArray<>();

    @Inject
    public RewardMilesManager(Application application) {
        this.application = application;
    }

    public long queryTotalMiles() {
        ThreadUtils.assertNotMainThread();

        Cursor cursor = null;
        try {
            // SUM_URI yields one row whose first column is the total; a null cursor or an empty
            // result falls through to return 0.
            cursor = application.getContentResolver().query(RewardmilesColumns.SUM_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return 0;
    }

    public RewardmilesCursor queryMilesFrom(long from) {
        ThreadUtils.assertNotMainThread();
        return new RewardmilesSelection()
            .whereCreatedAt(new Date(from))
            .queryAll(application.getContentResolver());
    }

    public void saveMiles(RewardMiles miles) {
        ThreadUtils.assertNotMainThread();
        new RewardmilesContentValues()
                .setMiles(miles.getMiles())
                .setType(miles.getType().key)
                .insert(application.getContentResolver());
        // The sum is read after the insert so subscribers see the new row counted, and it is read
        // outside the lock so emitters are not blocked during the query.
        long sum = queryTotalMiles();
        synchronized (RewardMilesManager.class) {
            for (int i = 0; i < emitters.size(); i++) {
                // keyAt walks the array by index, and get fetches the emitter again by that key.
                ObservableEmitter<? super Long> emitter = emitters.get(emitters.keyAt(i));
                if (emitter != null) emitter.onNext(sum);
            }
        }

    }

    /**
     * Nothing is inserted until subscription; the insert then runs on the io scheduler, and an
     * exception thrown by saveMiles reaches the subscriber as an error.
     */
    public Completable saveMilesAsync(RewardMiles miles) {
        return Completable.create(
                (CompletableOnSubscribe) emitter -> {
                    saveMiles(miles);
                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io());
    }

    public Observable<Long> observeTotalMiles() {
        ThreadUtils.assertMainThread();
        // The id is fixed when this method is called, so every subscription to the returned
        // Observable uses it: a second subscription replaces the first entry, and disposing either
        // one removes the key.
        final int emitterId = nextEmitterId.incrementAndGet();

        return Observable.<Long>create(
                emitter -> {
                    // Disposal unregisters this id, so later sums from saveMiles or notifyEmitters
                    // no longer reach this emitter.
                    Disposable disposable = Disposables.fromAction(() -> {
                        synchronized (RewardMilesManager.class) {
                            emitters.remove(emitterId);
                        }
                    });
                    synchronized (RewardMilesManager.class) {
                        emitters.put(emitterId, emitter);
                    }
                    emitter.setDisposable(disposable);
                    // Sends the current total at once, so a new subscriber does not wait for the
                    // next save.
                    emitter.onNext(queryTotalMiles());
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public List<RewardMiles> loadMilesSince(long from) {
        ThreadUtils.assertNotMainThread();

        RewardmilesCursor cursor = null;
        try {
            cursor = queryMilesFrom(from);
            // One RewardMiles is built per row; the finally block closes the cursor even if
            // mapping a row throws.
            List<RewardMiles> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new RewardMiles(cursor));
            }
            return result;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * RewardMilesSyncManager calls this after its bulk insert; it recomputes the sum and pushes it
     * to each registered emitter the same way saveMiles does.
     */
    void notifyEmitters() {
        long sum = queryTotalMiles();
        synchronized (RewardMilesManager.class) {
            for (int i = 0; i < emitters.size(); i++) {
                ObservableEmitter<? super Long> emitter = emitters.get(emitters.keyAt(i));
                if (emitter != null) {
                    emitter.onNext(sum);
                }
            }
        }
    }
}
