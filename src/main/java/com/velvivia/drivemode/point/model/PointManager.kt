/*
 * Keeps the point balances in DrivemodeConfig in step with the server. updateBalances fetches
 * server totals, adds the miles summed from the local locations table and writes the results into
 * pointConfig. getBalances reads those same four values back as a single stream.
 */
package com.velvivia.drivemode.point.model

import android.app.Application
import com.velvivia.drivemode.account.model.DMAccountManager
import com.velvivia.drivemode.location.provider.locations.LocationsColumns
import com.velvivia.drivemode.point.entity.Balances
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.ceil

class PointManager @Inject constructor(
        val dmAccountManager: DMAccountManager,
        val config: DrivemodeConfig,
        val pointGateway: PointGateway,
        private val application: Application
) {
    // total recorded distance, converted from metres to miles
    private fun queryTotalDistance(): Float = application.contentResolver
            .query(LocationsColumns.CONTENT_URI,
                    arrayOf("SUM(distance) AS distance"),
                    null, null, null).use {
                // A null cursor or an empty result counts as zero metres before the miles factor
                // applies; for example, 10000 m sums to about 6.21 miles.
                it?.let {
                    if (it.moveToFirst()) {
                        it.getFloat(it.getColumnIndex("distance"))
                    } else {
                        0.0f
                    }
                } ?: 0.0f
            } * 0.000621371f

    fun updateBalances(): Completable = Completable.fromAction(Action {
        // On an unregistered device the action returns early and completes without a network call
        // or any write.
        val distanceInMiles = if (dmAccountManager.isDeviceRegistered()) queryTotalDistance() else return@Action
        // A missing body throws, so the Completable fails with that error and no value in
        // pointConfig changes.
        val balances = pointGateway.getBalances().execute().body() ?: throw NullPointerException("Balance could not be retrieved")
        config.pointConfig.run {
            // Local miles are added to total, accumulated and distance, while safety is stored as
            // sent.
            accumulated.set(balances.total_accumulated + distanceInMiles)
            balance.set(balances.total + distanceInMiles)
            distance.set(balances.distance + distanceInMiles)
            safety.set(balances.safety.toFloat())
        }
    }).subscribeOn(Schedulers.io())

    fun getBalances(): Observable<Balances> = config.pointConfig.run {
        // combineLatest emits only after each of the four sources has emitted at least once, then
        // again on every later change. ceil rounds up, so 12.1 becomes 13.
        Observable.combineLatest(
                balance.asObservable(),
                accumulated.asObservable(),
                safety.asObservable(),
                distance.asObservable(),
                Function4<Float, Float, Float, Float, Balances> { total, total_accumulated, safety, distance ->
                    Balances(
                                    ceil(total.toDouble()).toLong(),
                                    ceil(total_accumulated.toDouble()).toLong(),
                                    ceil(safety.toDouble()).toLong(),
                                    ceil(distance.toDouble()).toLong()
                            )
                }).subscribeOn(Schedulers.io())
    }

    companion object
}
