/*
 * Wraps a PackageManager so that lookups run as RxJava sources subscribed on the io scheduler,
 * keeping package queries off the calling thread. Activity info comes back as a Maybe that is
 * empty when the component is not installed, while activity and service queries come back as a
 * Single of the resolved list.
 */
package com.velvivia.android.commons.rx

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RxPackageManager(
    val packageManager: PackageManager) {

    fun getActivityInfo(componentName: ComponentName, flags: Int): Maybe<ActivityInfo> {
        return Maybe.create<ActivityInfo> { e: MaybeEmitter<ActivityInfo> ->
            try {
                e.onSuccess(packageManager.getActivityInfo(componentName, flags))
            } catch (ex: PackageManager.NameNotFoundException) {
                Timber.e(ex)
                e.onComplete()
            }

        }.subscribeOn(Schedulers.io())
    }

    fun queryActivities(intent: Intent, flags: Int): Single<List<ResolveInfo>> {
        return Single.create<List<ResolveInfo>> { e: SingleEmitter<List<ResolveInfo>> ->
            e.onSuccess(packageManager.queryIntentActivities(intent, flags))
        }.subscribeOn(Schedulers.io())
    }

    fun queryServices(intent: Intent, flags: Int): Single<List<ResolveInfo>> {
        return Single.create<List<ResolveInfo>> { e: SingleEmitter<List<ResolveInfo>> ->
            e.onSuccess(packageManager.queryIntentServices(intent, flags))
        }.subscribeOn(Schedulers.io())
    }

    companion object {

        @JvmStatic
        fun from(context: Context): RxPackageManager {
            val pm = context.packageManager
            return RxPackageManager(pm)
        }
    }
}
