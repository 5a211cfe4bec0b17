/*
 * Posts each non-null event through a Handler, by default bound to the main looper, into one
 * PublishSubject that watch filters by class, so a subscriber sees only events published after it
 * subscribes.
 */
package com.velvivia.drivemode.commons.bus

import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import timber.log.Timber

class EventBus(private val mHandler: Handler = Handler(Looper.getMainLooper())) {

    private val subject: Subject<Any> = PublishSubject.create()

    fun watch(clazz: Class<*>): Observable<*> {
        return subject.filter {
            // isInstance also matches subclasses, so watching Any::class.java receives every
            // event.
            clazz.isInstance(it)
        }
    }

    fun publish(event: Any?) {
        publishDelayed(event)
    }

    // Events are emitted on the handler's thread after the given delay.
    fun publishDelayed(event: Any?, delayMillis: Long = 0) {
        if (event == null) {
            Timber.e("The event must not be null")
        } else {
            mHandler.postDelayed({ subject.onNext(event) }, delayMillis)
        }
    }
}
