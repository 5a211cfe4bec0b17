package com.velvivia.android.commons.callback;

/**
 * Callback interface for getting results from a service thread.
 *
 * @param <T> the type of the result
 */
public interface Callback<T> {

    /**
     * Called when the task was successfully done.
     *
     * @param result the task result
     */
    void onSuccess(T result);

    /**
     * Called when the task has errored.
     *
     * @param ex the exception
     */
    void onError(Exception ex);

}
