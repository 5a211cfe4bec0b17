/*
 * Shares the device position with a server for a session capped at 60 minutes. startSharing makes
 * a random share id and fetches a token from LocationShareGateway. startLocationUpdates then
 * raises the sharing flag, pushes every 5-second fix to the gateway and to getLocationObservable,
 * and calls stopSharing(true) when its timer window closes. saveSharing writes the current
 * SharedLocation as JSON to a preference. restoreSharing reads it back and either closes an
 * expired session or resumes for the remaining time. All running subscriptions share one
 * CompositeDisposable, which stop, save and restore clear.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.location.Location;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ObjectUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.entity.LocationShareSession;
import com.velvivia.drivemode.location.entity.LocationShareToken;
import com.velvivia.drivemode.location.entity.SharedLocation;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.datasource.misc.gson.GsonConverter;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.android.gms.location.LocationRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import timber.log.Timber;

public class SharedLocationManager {

    /**
     * 60 minutes is 3,600,000 ms, used both as the live window length and as the limit
     * restoreSharing checks elapsed time against.
     */
    private static final long SHARE_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(60);

    private final Application application;

    private final LocationFacade locationFacade;

    private final AnalyticsManager analyticsManager;

    private final LocationShareGateway locationShareGateway;

    private final FeedbackManager feedbackManager;

    /**
     * Serialized so onNext calls from different threads are delivered one at a time; being a
     * PublishSubject, late subscribers only see later fixes.
     */
    private final Subject<SharedLocation> locationSubject;

    /**
     * JSON of the SharedLocation kept across restarts; written by saveSharing, read by
     * restoreSharing, deleted when a session ends.
     */
    private final Preference<String> tokenPreference;

    /**
     * A BehaviorSubject seeded with false, so each new subscriber gets the current sharing state
     * at once.
     */
    private final Subject<Boolean> sharingSubject;

    /**
     * Holds the location stream, its windows and in-flight update calls; clear disposes them all
     * while leaving the container usable for the next session.
     */
    private final CompositeDisposable disposables;

    private final SpeechSynthesizer speechSynthesizer;

    private final DrivemodeConfig drivemodeConfig;

    /**
     * Set true by startLocationUpdates or by a resumed window, and false only when a stop or
     * expired restore runs; startSharing does not touch it.
     */
    private boolean sharing;

    private String shareId;

    /**
     * Token from the gateway, needed when the first live fix builds sharedLocation.
     */
    private LocationShareToken locationShareToken;

    /**
     * The single object sent to the server; it is mutated in place on each fix and set back to
     * null when a session ends.
     */
    private SharedLocation sharedLocation;

    @Inject
    public SharedLocationManager(Application application,
                                 LocationFacade locationFacade,
                                 AnalyticsManager analyticsManager,
                                 LocationShareGateway locationShareGateway,
                                 FeedbackManager feedbackManager,
                                 DrivemodeConfig drivemodeConfig,
                                 RxSharedPreferences rxPrefs,
                                 SpeechSynthesizer speechSynthesizer) {
        this.locationSubject = PublishSubject.<SharedLocation>create().toSerialized();
        this.sharingSubject = BehaviorSubject.createDefault(false).toSerialized();
        this.disposables = new CompositeDisposable();
        this.application = application;
        this.locationFacade = locationFacade;
        this.analyticsManager = analyticsManager;
        this.locationShareGateway = locationShareGateway;
        this.feedbackManager = feedbackManager;
        this.drivemodeConfig = drivemodeConfig;
        this.speechSynthesizer = speechSynthesizer;
        // With a null default, isSet stays false until saveSharing stores a value.
        this.tokenPreference = rxPrefs.getString("key_shared_location", null);
    }

    public static long getShareTimeoutMillis() {
        return SHARE_TIMEOUT_MILLIS;
    }

    public Completable startSharing() {
        // A call during an active session completes at once without a new id or token.
        if (sharing) {
            return Completable.complete();
        }

        // The id is assigned before the token request, so getShareId returns it even if the
        // request fails.
        shareId = UUID.randomUUID().toString();
        // The id is wrapped in a LocationShareSession and sent to getToken on the io scheduler;
        // the following map runs on the main thread.
        return Observable.just(shareId)
                .map(LocationShareSession::new)
                .flatMap(locationShareGateway::getToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(token -> {
                    locationShareToken = token;

                    // 一度最新の位置情報を更新しておく
                    Location location = locationFacade.getLastLocation();
                    // A null last location leaves sharedLocation unset here, and
                    // startLocationUpdates builds it from the first live fix instead.
                    if (location != null) {
                        sharedLocation = new SharedLocation(shareId, token.getToken(), location.getLatitude(), location.getLongitude(), location.getSpeed());
                        // This first push is retried up to three more times and errors are only
                        // logged. It sits in disposables so a stop cancels it.
                        disposables.add(locationShareGateway.updateLocation(sharedLocation)
                                .subscribeOn(Schedulers.io())
                                .retry(3L)
                                .subscribe(RxActions.emptyAction(), RxActions.logErrorWithMessage("Failed to update location")));
                    }
                    // Unit is emitted only so the stream has an item; ignoreElements turns the
                    // chain into a Completable that completes once the token is stored or fails
                    // after logging.
                    return Unit.INSTANCE;
                })
                .doOnNext(RxActions.emptyConsumer())
                .doOnError(RxActions.logErrorWithMessage("Failed to get token"))
                .ignoreElements();
    }

    /**
     * Ends the session. Expired means a timeout rather than a user stop. This does nothing unless
     * sharing is on; with no SharedLocation yet, it only ends the updates and the sharing flag.
     */
    public Completable stopSharing(boolean expired) {
        if (!sharing) {
            return Completable.complete();
        }

        // This branch sends no final update to the gateway.
        if (sharedLocation == null) {
            disposables.clear();
            setLocationToken(null);
            sharing = false;
            sharingSubject.onNext(false);
            return Completable.complete();
        }

        // Disposing the live stream here means its window cannot complete later and call
        // stopSharing a second time.
        disposables.clear();

        setLocationToken(null);

        // Shown right away on the calling thread, before the final update is sent.
        Toast.makeText(application, R.string.toast_message_location_share_end, Toast.LENGTH_SHORT).show();

        // isFinished is the inverse of expired; for example, a timeout calling stopSharing(true)
        // sends isFinished=false, while a user stop sends true.
        return Observable.just(sharedLocation)
                .filter(ObjectUtils::isNotNull)
                .map(location -> {
                    location.isFinished = !expired;
                    location.updatedAt = System.currentTimeMillis();
                    return location;
                })
                .flatMapCompletable(locationShareGateway::updateLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    speechSynthesizer.speak(R.string.voice_narration_location_sharing_ended)
                            .subscribe(RxActions.emptyConsumer(), RxActions.logErrorWithMessage("Error in speak. stop location share"));
                    // Removing the saved JSON keeps restoreSharing from resuming a session that
                    // has ended.
                    tokenPreference.delete();
                    sharedLocation = null;
                    sharing = false;
                    sharingSubject.onNext(false);
                })
                .retry(3L);
    }

    /**
     * Stored in DrivemodeConfig, separately from tokenPreference; getLocationToken reads the same
     * value back.
     */
    public void setLocationToken(String token) {
        drivemodeConfig.getLocationConfig().setLocationToken(token);
    }

    public void startLocationUpdates() {
        // The flag and subject change before any fix arrives.
        sharing = true;
        sharingSubject.onNext(true);

        LocationRequest locationRequest = new LocationRequest()
                .setInterval(5000L)
                .setFastestInterval(5000L);

        // The window closes after SHARE_TIMEOUT_MILLIS and completes the inner stream, whose
        // completion handler ends the session. retry(3) resubscribes after a stream error, which
        // also opens a new window with a fresh timer.
        disposables.add(locationFacade.observeLocation(locationRequest)
                .window(() -> Completable.timer(SHARE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                        .toObservable())
                .retry(3)
                .subscribe(observable ->
                            disposables.add(observable.observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            location -> {
                                                Timber.d("got location update");

                                                // Built lazily when startSharing found no last
                                                // location; this relies on locationShareToken having
                                                // been set by startSharing.
                                                if (sharedLocation == null) {
                                                    sharedLocation = new SharedLocation(shareId, locationShareToken.getToken(), location.getLatitude(), location.getLongitude(), location.getSpeed());
                                                }

                                                sharedLocation.lastLocationLatitude = location.getLatitude();
                                                sharedLocation.lastLocationLongitude = location.getLongitude();
                                                sharedLocation.lastLocationSpeed = location.getSpeed();
                                                sharedLocation.updatedAt = System.currentTimeMillis();

                                                // Each fix triggers one update with no retry;
                                                // failures are only logged.
                                                disposables.add(locationShareGateway.updateLocation(sharedLocation)
                                                        .subscribeOn(Schedulers.io())
                                                        .subscribe(RxActions.emptyAction(), RxActions.logErrorWithMessage("Failed to update location")));

                                                // The same mutated instance is emitted every time,
                                                // so a subscriber holding an earlier emission sees
                                                // later values.
                                                locationSubject.onNext(sharedLocation);
                                            },
                                            RxActions.logError(),
                                            () -> {
                                                Timber.d("ended!");

                                                // A timeout ends the session as expired and logs the
                                                // "CountDown" event only if that stop succeeds.
                                                stopSharing(true)
                                                        .subscribe(() -> analyticsManager.logEventZWithValue("CountDown"),
                                                                RxActions.logErrorWithMessage("Failed to update location"));
                                            }
                                    )
                            )
                , RxActions.logError()));
    }

    public boolean isSharing() {
        return sharing;
    }

    public String getLocationToken() {
        return drivemodeConfig.getLocationConfig().getLocationToken();
    }

    public String getShareId() {
        return shareId;
    }

    public SharedLocation getSharedLocation() {
        return sharedLocation;
    }

    public Observable<SharedLocation> getLocationObservable() {
        return locationSubject;
    }

    public Observable<Boolean> observeSharing() {
        return sharingSubject;
    }

    public void restoreSharing() {
        // Nothing was saved, so there is nothing to resume.
        if (!tokenPreference.isSet()) {
            return;
        }

        // Drops any running streams so two sessions never push at once.
        this.disposables.clear();

        sharedLocation = GsonConverter.fromJson(tokenPreference.get(), SharedLocation.class);

        if (sharedLocation != null) {
            // For example, saved with startedAt 50 minutes ago, elapsed is 3,000,000 ms, so
            // updates resume in a 600,000 ms window; at 70 minutes the expired branch runs.
            long elapsed = System.currentTimeMillis() - sharedLocation.startedAt;

            if (elapsed > SHARE_TIMEOUT_MILLIS) {
                // Expired: the flag is cleared and a final update with isFinished=false is sent.
                // The preference and sharedLocation are dropped whether that update succeeds or
                // fails. This subscription is not added to disposables.
                sharing = false;
                sharingSubject.onNext(false);
                analyticsManager.logEventZWithValue("CountDown");

                Observable.just(sharedLocation)
                        .filter(ObjectUtils::isNotNull)
                        .map(location -> {
                            location.isFinished = false;
                            location.updatedAt = System.currentTimeMillis();
                            return location;
                        })
                        .flatMapCompletable(locationShareGateway::updateLocation)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(3L)
                        .subscribe(() -> {
                            tokenPreference.delete();
                            sharedLocation = null;
                        }, e -> {
                            tokenPreference.delete();
                            sharedLocation = null;
                            Timber.e(e, e.getMessage());
                        });
            } else {
                // 一度最新の位置情報を更新しておく
                Location lastLocation = locationFacade.getLastLocation();
                // The last known position is pushed once before the live stream starts.
                if (lastLocation != null) {
                    sharedLocation.lastLocationLatitude = lastLocation.getLatitude();
                    sharedLocation.lastLocationLongitude = lastLocation.getLongitude();
                    sharedLocation.lastLocationSpeed = lastLocation.getSpeed();
                    sharedLocation.updatedAt = System.currentTimeMillis();
                    disposables.add(locationShareGateway.updateLocation(sharedLocation)
                            .subscribeOn(Schedulers.io())
                            .subscribe(RxActions.emptyAction(), RxActions.logErrorWithMessage("Failed to update location")));
                }

                // The window is shortened to the time left in the session. Unlike
                // startLocationUpdates, the flag is raised inside the window callback and there is
                // no retry.
                disposables.add(locationFacade.observeLocation(new LocationRequest().setInterval(5000L).setFastestInterval(5000L))
                        .window(() -> Completable.timer(SHARE_TIMEOUT_MILLIS - elapsed, TimeUnit.MILLISECONDS)
                                .toObservable())
                        .subscribe(observable -> {
                            sharing = true;
                            sharingSubject.onNext(true);
                            disposables.add(observable
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            location -> {
                                                Timber.d("got location update");
                                                sharedLocation.lastLocationLatitude = location.getLatitude();
                                                sharedLocation.lastLocationLongitude = location.getLongitude();
                                                sharedLocation.lastLocationSpeed = location.getSpeed();
                                                sharedLocation.updatedAt = System.currentTimeMillis();

                                                disposables.add(locationShareGateway.updateLocation(sharedLocation)
                                                        .subscribeOn(Schedulers.io())
                                                        .subscribe(RxActions.emptyAction(), RxActions.logErrorWithMessage("Failed to update location")));

                                                locationSubject.onNext(sharedLocation);
                                            },
                                            RxActions.logError(),
                                            () -> {
                                                Timber.d("ended");
                                                // Same timeout path as in startLocationUpdates.
                                                stopSharing(true)
                                                        .subscribe(() -> analyticsManager.logEventZWithValue("CountDown"),
                                                                RxActions.logErrorWithMessage("Failed to update location"));
                                            })
                            );
                        }, RxActions.logError()));
            }
        }
    }

    public void saveSharing() {
        // Only an active session is saved. This stops all streams, so updates pause until
        // restoreSharing runs.
        if (sharing) {
            disposables.clear();
            tokenPreference.set(GsonConverter.toJson(sharedLocation));
        }
    }
}
