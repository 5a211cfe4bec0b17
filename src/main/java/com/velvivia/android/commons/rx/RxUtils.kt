/*
 * Main-thread disposal helper exposed as a static method for Java callers. It behaves like the
 * top-level disposeInUiThread. It sits on a class that cannot be created, because its private
 * constructor's init block throws.
 */
package com.velvivia.android.commons.rx

import android.os.Looper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action

class RxUtils private constructor() {

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    init {
        throw AssertionError()
    }

    companion object {
        @JvmStatic
        fun disposeInUiThread(dispose: Action): Disposable = Disposables.fromRunnable(Runnable {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                dispose.run()
            } else {
                val worker = AndroidSchedulers.mainThread().createWorker()
                worker.schedule {
                    dispose.run()
                    worker.dispose()
                }
            }
        })
    }
}
