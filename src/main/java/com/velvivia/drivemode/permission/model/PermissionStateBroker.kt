/*
 * Holds the GRANTED or DENIED state of six permission groups (location, record audio, contacts,
 * calendar, call and SMS) and shares each as an Rx stream. Each state is seeded once at
 * construction from the app's current permissions and afterwards changes only when a caller passes
 * a new value to that group's setter. Observers receive the latest state as soon as they
 * subscribe, then only real changes. Every subject is serialized, so its setter may be called from
 * several threads.
 */
package com.velvivia.drivemode.permission.model

import android.Manifest.permission
import android.app.Application
import android.content.Context
import com.velvivia.android.commons.utils.PermissionUtils
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Singleton

/**
 * The object responsible for sharing permission state within the app.
 *
 * @param application the application to be used to determine the initial state
 */
@Singleton
class PermissionStateBroker(application: Application) {

    /**
     * Each group folds its listed permissions into one state through State.checkPermissions.
     * Location, for example, checks both coarse and fine location together.
     */
    private val locationPermissionState: Subject<State> = BehaviorSubject.createDefault(State.checkPermissions(application, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)).toSerialized()

    private val recordAudioPermissionState: Subject<State> = BehaviorSubject.createDefault(State.checkPermissions(application, permission.RECORD_AUDIO)).toSerialized()

    private val contactsPermissionState: Subject<State> = BehaviorSubject.createDefault(State.checkPermissions(application, permission.READ_CONTACTS, permission.GET_ACCOUNTS)).toSerialized()

    private val calendarPermissionState: Subject<State> = BehaviorSubject.createDefault(State.checkPermissions(application, permission.READ_CALENDAR)).toSerialized()

    /**
     * READ_CONTACTS also belongs to the call and SMS groups. Setting the contacts state does not
     * update these subjects; each one changes only through its own setter.
     */
    private val callPermissionState: Subject<State> = BehaviorSubject.createDefault(State.checkPermissions(application, permission.CALL_PHONE, permission.READ_CALL_LOG, permission.READ_PHONE_STATE, permission.READ_CONTACTS)).toSerialized()

    private val smsPermissionState: Subject<State> = BehaviorSubject.createDefault(State.checkPermissions(application, permission.READ_SMS, permission.SEND_SMS, permission.READ_CONTACTS)).toSerialized()

    fun observeLocationPermission(): Observable<State> {
        // distinctUntilChanged means that setting the state a subscriber last saw emits nothing to
        // it. The BehaviorSubject still replays the latest value to each new subscriber.
        return locationPermissionState.distinctUntilChanged()
    }

    fun setLocationPermission(state: State) {
        locationPermissionState.onNext(state)
    }

    fun observeContactsPermission(): Observable<State> {
        return contactsPermissionState.distinctUntilChanged()
    }

    fun observeRecordAudioPermission(): Observable<State> {
        return recordAudioPermissionState.distinctUntilChanged()
    }

    fun setRecordAudioPermission(state: State) {
        recordAudioPermissionState.onNext(state)
    }

    fun observeCalendarPermission(): Observable<State> {
        return calendarPermissionState.distinctUntilChanged()
    }

    fun setContactsPermission(state: State) {
        contactsPermissionState.onNext(state)
    }

    fun observeCallPermission(): Observable<State> {
        return callPermissionState.distinctUntilChanged()
    }

    fun setCalendarPermission(state: State) {
        calendarPermissionState.onNext(state)
    }

    fun setCallPermission(state: State) {
        callPermissionState.onNext(state)
    }

    fun observeSmsPermission(): Observable<State> {
        return smsPermissionState.distinctUntilChanged()
    }

    fun setSmsPermission(state: State) {
        smsPermissionState.onNext(state)
    }

    enum class State {
        GRANTED,
        DENIED;

        companion object {

            /**
             * Returns GRANTED only when PermissionUtils.hasPermissions accepts the whole vararg
             * list together; any other result maps to DENIED.
             */
            fun checkPermissions(context: Context, vararg permissions: String): State {
                return if (PermissionUtils.hasPermissions(context, *permissions)) GRANTED else DENIED
            }
        }
    }

}
