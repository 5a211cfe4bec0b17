/*
 * Forwards log calls to Timber's debug output only while the VERBOSE_LOGGING experiment is
 * enabled, reading the flag once at construction and then tracking each change the experiment
 * stream emits.
 */
package com.velvivia.drivemode.commons.log

import com.velvivia.drivemode.activation.model.Experiments
import io.reactivex.disposables.Disposable
import timber.log.Timber

class VerboseTree : Timber.DebugTree() {
    private var mEnabled: Boolean = Experiments.isEnabled(Experiments.Experiment.VERBOSE_LOGGING)
    /**
     * Declared after mEnabled because Kotlin runs initializers in order, so a value emitted
     * immediately on subscribe is not overwritten by the initial read.
     */
    @Suppress("LeakingThis")
    private val subscription: Disposable = Experiments.observeEnabled(Experiments.Experiment.VERBOSE_LOGGING)
            .subscribe { enabled ->
                mEnabled = enabled!!
            }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (mEnabled) {
            super.log(priority, tag, message, t)
        }
    }
}
