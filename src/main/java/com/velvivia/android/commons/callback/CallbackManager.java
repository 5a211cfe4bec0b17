package com.velvivia.android.commons.callback;

import android.os.Handler;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class manages callback map. Callback objects are held here, keyed by the caller's tag and
 * a request ID, rather than by the caller, so that results of asynchronous tasks can be delivered
 * to them later.
 */
@Singleton
public class CallbackManager {
    /**
     * The callback holder.
     *
     * The key is the tag of the caller; each value maps request IDs to callbacks.
     */
    private final Map<Object, SparseArray<Callback<?>>> callbacks = new WeakHashMap<Object, SparseArray<Callback<?>>>();

    /**
     * The handler results are posted to.
     */
    private final Handler handler;

    /**
     * The request ID counter.
     */
    private final AtomicInteger requestIdCounter = new AtomicInteger(1);

    @Inject
    public CallbackManager(Handler handler) {
        this.handler = handler;
    }

    /**
     * Gives the next unique request ID.
     *
     * @return The request ID
     */
    public int nextRequestId() {
        // IDs start at 1 and are unique across threads without locking; after Integer.MAX_VALUE
        // they wrap to negative values.
        return requestIdCounter.getAndIncrement();
    }

    /**
     * Takes the callback object for a given task. This removes the callback from the holder.
     *
     * @param tag The callback tag
     * @param requestId The task request ID
     * @return The callback object
     */
    public synchronized Callback<?> takeCallback(Object tag, int requestId) {
        Callback<?> callback = null;
        if (tag != null) {
            SparseArray<Callback<?>> array = callbacks.get(tag);
            if (array != null) {
                callback = array.get(requestId);
                // Taking removes the callback, so a result is delivered at most once and a second
                // take for the same ID returns null.
                array.remove(requestId);
                // Empty per-tag arrays are dropped so the map holds no entries without callbacks.
                if (array.size() == 0) {
                    callbacks.remove(tag);
                }
            }
        }

        return callback;
    }

    /**
     * Puts a callback. This stores the callback object into the holder until it is taken.
     *
     * @param tag The callback tag
     * @param callback The callback object
     * @param requestId The task request ID
     */
    public synchronized void putCallback(Object tag, Callback<?> callback, int requestId) {
        // A null tag or null callback is ignored, so a later take for this ID returns null.
        if (tag != null && callback != null) {
            SparseArray<Callback<?>> sparseArray = callbacks.get(tag);
            if (sparseArray == null) {
                sparseArray = new SparseArray<Callback<?>>();
                callbacks.put(tag, sparseArray);
            }

            // Putting under an ID already in use replaces the earlier callback.
            sparseArray.put(requestId, callback);
        }
    }

    /**
     * Removes all callbacks associated to a given tag.
     *
     * @param tag The callback tag
     */
    public synchronized void removeAllCallbacks(Object tag) {
        if (tag != null) {
            callbacks.remove(tag);
        }
    }

    /**
     * Posts a successful result of a given task to a given callback through the handler.
     *
     * @param tag The callback tag
     * @param requestId The task request ID
     * @param result The task result
     */
    @SuppressWarnings("unchecked")
    public <T> void postResult(final WeakReference<Object> tag, final int requestId,
            final T result) {

        // If the caller's tag has been collected, nothing is posted.
        if (tag.get() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The tag is read again on the handler thread; if it was collected meanwhile,
                    // takeCallback gets null and no callback runs. The cast relies on the callback
                    // under this ID accepting T.
                    Callback<T> callback = (Callback<T>) takeCallback(tag.get(), requestId);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    /**
     * Posts an exception of a given task to a given callback through the handler.
     *
     * @param tag The callback tag
     * @param requestId The task request ID
     * @param ex The task exception
     */
    public <T> void postError(final WeakReference<Object> tag, final int requestId,
            final Exception ex) {

        if (tag.get() != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Same delivery rules as postResult: at most once, on the handler thread, and
                    // skipped if the tag is gone.
                    Callback<T> callback = (Callback<T>) takeCallback(tag.get(), requestId);
                    if (callback != null) {
                        callback.onError(ex);
                    }
                }
            });
        }
    }
}
