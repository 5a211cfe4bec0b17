/*
 * Starts and runs a driving engine for the user: it decides whether the engine may start, obtains
 * and stores a mobile token, configures and starts the engine, relays its events as detections,
 * and fetches or caches a driver score. startIfEligible chains the eligibility check, the token
 * fetch and startEngine, so the engine starts only after a token and ids are in profileConfig.
 * Engine callbacks push event types into the static detectionSubject, and getDetections pairs each
 * one with the latest location. The token, ids, score and score time are all read and written
 * through profileConfig, which the token, start and score paths share.
 */
package com.velvivia.drivemode.profile.behaviour.arity.model;

import android.content.Context;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.profile.utils.CountryChecker;
import com.velvivia.drivemode.profile.utils.ProfileUtils;
import com.selrator.coreEngine.beans.DEMError;
import com.selrator.coreEngine.beans.DEMEventInfo;
import com.selrator.coreEngine.beans.DEMTripInfo;
import com.selrator.coreEngine.configuration.DEMConfiguration;
import com.selrator.coreEngine.driving.DEMDrivingEngineManager;
import com.dravero.datasource.pref.model.misc.ProfileConfig;

import dagger.Lazy;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

import timber.log.Timber;

/**
 * The instance registers itself with the engine as both event listener and phone-handling listener
 * inside configureEngine.
 */
@Singleton
public class ArityDrivingEngineManager implements DEMDrivingEngineManager.EventListener,
        DEMDrivingEngineManager.PhoneHandlingEventListener {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; getDriverScore serves the cached score while its age is
     * below this.
     */
    private static final Long oneDayMillis = 86400000L;
    /**
     * Static, so every instance and subscriber share one stream. A PublishSubject replays nothing,
     * so events pushed before getDetections is subscribed are lost.
     */
    private static final PublishSubject<Detection.DetectionType> detectionSubject = PublishSubject.create();

    private static final String ARITY_ORG_ID = "your-arity-org-id";
    private static final String ARITY_PARTNER_ID = "your-arity-partner-id";
    private static final String ARITY_VENDER_ID = "your-arity-vendor-id";

    private Context context;
    private DrivemodeConfig config;
    /**
     * Taken once from config in the constructor. getMobileToken, getUserId and getDeviceId read
     * it, and saveToken, saveScore and recordScoreRequestTime write it.
     */
    private ProfileConfig profileConfig;
    private AnalyticsManager analytics;
    private ArityTokenGateway tokenGateway;
    private ArityApiGateway apiGateway;
    private CountryChecker countryChecker;
    private RemoteConfigs remoteConfigs;
    /**
     * Lazy, so the engine instance is only obtained on the first get(), after the constructor has
     * handed the application context to DEMDrivingEngineManager.a.
     */
    private Lazy<DEMDrivingEngineManager> engineManager;
    private LocationFacade locationFacade;
    private ProfileUtils profileUtils;

    @Inject
    ArityDrivingEngineManager(Context context,
            DrivemodeConfig config,
            AnalyticsManager analytics,
            ArityTokenGateway tokenGateway,
            ArityApiGateway apiGateway,
            Lazy<DEMDrivingEngineManager> engineManager,
            CountryChecker countryChecker,
            RemoteConfigs remoteConfigs,
            LocationFacade locationFacade,
            ProfileUtils profileUtils) {
        this.context = context;
        this.config = config;
        this.profileConfig = config.getProfileConfig();
        this.analytics = analytics;
        this.tokenGateway = tokenGateway;
        this.apiGateway = apiGateway;
        this.countryChecker = countryChecker;
        this.remoteConfigs = remoteConfigs;
        this.engineManager = engineManager;
        this.locationFacade = locationFacade;
        this.profileUtils = profileUtils;

        DEMDrivingEngineManager.a(context.getApplicationContext());
    }

    /**
     * Set only after startEngine finishes without throwing; stopEngine checks it so engine.d()
     * runs only on a started engine.
     */
    private boolean prepared;

    /**
     * Zips four boolean sources and yields true only if all four are true. countryChecker receives
     * the codes "US" and "JP". If config.r().A() completes empty it counts as false, and an empty
     * profile-config h() counts as true. Any source error fails the Single.
     */
    Single<Boolean> checkEligibility() {
        return Single.zip(countryChecker.a(Arrays.asList(Locale.US.getCountry(), Locale.JAPAN.getCountry())),
                config.r().A().first(false),
                profileUtils.b(context).c(true),
                config.getProfileConfig().h().first(true),
                (b1, b2, b3, b4) -> allConditionsMet(b1, b2, b3, b4))
                .subscribeOn(Schedulers.io());
    }

    /**
     * A false flag completes at once without touching the engine. Otherwise the token is fetched
     * first and startEngine runs only if that succeeds, so a token request error reaches the
     * subscriber and the engine stays unprepared.
     */
    private CompletableSource startEngineIfEnabled(Boolean enabled) throws Exception {
        if (!enabled) {
            return Completable.complete();
        }
        return fetchToken()
                .andThen(Completable.fromAction(this::startEngine))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * remoteConfigs.b(RemoteConfigs.j) is checked when this method is called; if it is false the
     * result completes without any work. The eligibility check and engine start run only when the
     * returned Completable is subscribed.
     */
    public Completable startIfEligible() {
        if (!remoteConfigs.b(RemoteConfigs.j)) {
            return Completable.complete();
        }
        return checkEligibility()
                .flatMapCompletable(this::startEngineIfEnabled);
    }

    /**
     * Runs only on the stored-token path of refreshToken. If the value getUserId returns is empty,
     * it is filled with the analytics session id as a string; a null session id leaves it empty.
     */
    private void ensureDeviceId() {
        if (StringUtils.isEmpty(profileConfig.c())){
            UUID id = analytics.getSessionId();
            if (id != null) {
                profileConfig.c(id.toString());
            }
        }
    }

    /**
     * With a stored token no request is made and only ensureDeviceId runs. Without one, the
     * gateway is called with null user and device ids plus the org id, saveToken stores the
     * result, and ignoreElement turns the Single into a Completable that keeps any error.
     */
    private CompletableSource refreshToken() throws Exception {
        if (!StringUtils.isEmpty(getMobileToken())) {
            ensureDeviceId();
            return Completable.complete();
        }
        return tokenGateway.getToken(null, null, ARITY_ORG_ID)
                .subscribeOn(Schedulers.io())
                .doOnSuccess((Consumer<TokenResult>) this::saveToken)
                .ignoreElement();
    }

    public String getUserId() {
        return profileConfig.c();
    }

    public String getDeviceId() {
        return profileConfig.b();
    }

    private String getMobileToken() {
        return profileConfig.a();
    }

    private Completable fetchToken() {
        // Deferring makes refreshToken read the stored token at subscription time rather than when
        // the chain is built.
        return Completable.defer(this::refreshToken);
    }

    private void configureEngine() {
        DEMDrivingEngineManager engine = engineManager.get();
        // The casts choose between the two overloads of engine.a for listener types, since this
        // class implements both interfaces.
        engine.a((DEMDrivingEngineManager.EventListener) this);
        engine.a((DEMDrivingEngineManager.PhoneHandlingEventListener) this);
        engine.b(7);
        engine.a(4095);
        // The ids and token come from profileConfig, so they must already be stored;
        // startEngineIfEnabled guarantees this by running fetchToken before startEngine.
        engine.a(getUserId(),
                getDeviceId(),
                getMobileToken());
        engine.b(ARITY_ORG_ID, ARITY_PARTNER_ID, ARITY_VENDER_ID);
    }

    private void applyConfiguration() {
        // Only with the advertisement experiment on is a DEMConfiguration built and passed to the
        // engine; otherwise no configuration object is applied.
        if (isAdvertisementExperimentOn()) {
            DEMConfiguration configuration = new DEMConfiguration();
            configuration.b(true);
            configuration.a(true);
            configuration.c(true);
            engineManager.get().a(configuration);
        }
    }

    /**
     * Order matters: listeners and ids are set first, then the configuration, then
     * engine.a(deviceId) and engine.c(). prepared is set and the prepared event tracked only if
     * none of these throws; a throw fails the Completable.
     */
    private void startEngine() throws Exception {
        configureEngine();
        applyConfiguration();
        DEMDrivingEngineManager engine = engineManager.get();
        engine.a(getDeviceId());
        engine.c();
        Timber.d("arity completed prepare");
        prepared = true;
        analytics.trackDrivingEnginePrepared(getUserId(), getDeviceId());
    }

    public void stopEngine() {
        if (prepared) {
            engineManager.get().d();
        }
        // Cleared even when the engine was never prepared, so repeated calls are harmless.
        prepared = false;
    }

    public Flowable<Detection> getDetections() {
        // withLatestFrom pairs each event with the most recent location and drops events that
        // arrive before the location source has emitted. BUFFER holds unconsumed detections in an
        // unbounded buffer, and each emitted detection is logged to analytics.
        return detectionSubject
                .withLatestFrom(locationFacade.observeLocation(), Detection::new)
                .toFlowable(BackpressureStrategy.BUFFER)
                .doOnNext((Consumer<Detection>) this::logDetection)
                .subscribeOn(Schedulers.computation());
    }

    public boolean isAdvertisementExperimentOn() {
        return Experiments.isEnabled(Experiments.Experiment.SHOW_ADVERTISEMENT);
    }

    public Maybe<Long> getDriverScore() {
        // With the advertisement experiment on, a fixed 100 is returned, which passes the range
        // check because the upper bound is inclusive.
        if (isAdvertisementExperimentOn()) {
            return Maybe.just(100L).filter((Predicate<Long>) ArityDrivingEngineManager::isScoreInRange);
        }

        // Without a token there is nothing to authorise a request or a cache to trust, so the
        // result completes empty.
        if (StringUtils.isEmpty(getMobileToken())) {
            return Maybe.empty();
        }

        // Example: if profileConfig.f() is three hours earlier, the age is 10,800,000 ms, below
        // 86,400,000, so the cached value is used instead of a request.
        long score_age = System.currentTimeMillis() - profileConfig.f();

        // a score fetched less than a day ago is served from the cache
        if (score_age < oneDayMillis) {
            // Only the first cached element is taken, and a score outside 1..100 gives an empty
            // Maybe.
            return profileConfig.e().firstElement().filter((Predicate<Long>) ArityDrivingEngineManager::isScoreAcceptable);
        }

        // Every HTTP response, error statuses included, records the request time before any
        // filtering, while a network failure errors the Maybe without recording it. A 401 carrying
        // "invalid_token" calls profileConfig.d(). The body is saved and tracked before
        // isValidScore runs, so an out-of-range score is stored but not emitted.
        return apiGateway.getDriverScore(ARITY_ORG_ID, getUserId(), String.format(Locale.US, "Bearer %s", getMobileToken()))
                .subscribeOn(Schedulers.io())
                .doOnSuccess((Consumer<Response<DriverScoreResponse>>) this::recordScoreRequestTime)
                .doOnSuccess(this::clearTokenOnUnauthorized)
                .filter((Predicate<Response<DriverScoreResponse>>) ArityDrivingEngineManager::isUsableScoreResponse)
                .map(Response::body)
                .doOnSuccess(this::saveScore)
                .map(ArityDrivingEngineManager::extractScore)
                .filter((Predicate<Long>) ArityDrivingEngineManager::isValidScore);
    }

    /**
     * Logs all four flags, so a failed check shows which condition was false, then returns their
     * AND.
     */
    private static Boolean allConditionsMet(Boolean b1, Boolean b2, Boolean b3, Boolean b4) throws Exception {
        Timber.d("Arity filter conditions: %s %s %s %s", b1, b2, b3, b4);
        return b1 && b2 && b3 && b4;
    }

    private static Long extractScore(DriverScoreResponse response) throws Exception {
        // Reached only after isUsableScoreResponse has confirmed a non-null body and score.
        return response.getData().a();
    }

    /**
     * Event callbacks with bodies push a detection type into the shared subject: a gives
     * HARD_BRAKE, b HARD_ACCELERATION, c SPEEDING and e COLLISION.
     */
    @Override
    public void a(DEMEventInfo demEventInfo) {
        Timber.d("arity detected braking");
        detectionSubject.onNext(Detection.DetectionType.HARD_BRAKE);
    }

    @Override
    public void b(DEMEventInfo demEventInfo) {
        Timber.d("arity detected acceleration");
        detectionSubject.onNext(Detection.DetectionType.HARD_ACCELERATION);

    }

    @Override
    public void c(DEMEventInfo demEventInfo) {
        detectionSubject.onNext(Detection.DetectionType.SPEEDING);
    }

    /**
     * Callbacks left empty produce no detection and no log.
     */
    @Override
    public void d(DEMEventInfo demEventInfo) {

    }

    @Override
    public void e(DEMEventInfo demEventInfo) {
        detectionSubject.onNext(Detection.DetectionType.COLLISION);
    }

    @Override
    public void f(DEMEventInfo demEventInfo) {

    }

    @Override
    public void g(DEMEventInfo demEventInfo) {

    }

    @Override
    public void h(DEMEventInfo demEventInfo) {

    }

    @Override
    public void i(DEMEventInfo demEventInfo) {

    }

    @Override
    public void a(int i) {

    }

    @Override
    public void a(DEMError demError) {
        // Engine errors are only logged with the three DEMError fields; they do not change
        // prepared or stop the engine.
        Timber.e("arity error: %s %s %s", demError.a(), demError.b(), demError.c());
    }

    @Override
    public void a(DEMTripInfo demTripInfo) {
        // Tracks a trip start in analytics and logs the trip id from demTripInfo.e().
        analytics.trackDrivingTripStarted();
        Timber.d("arity: onTripRecordingStarted");
        Timber.d("tripId: %s", demTripInfo.e());
    }

    @Override
    public void b(DEMTripInfo demTripInfo) {

    }

    @Override
    public void c(DEMTripInfo demTripInfo) {

    }

    @Override
    public void a(DEMTripInfo demTripInfo, boolean b) {
        Timber.d("arity: onTripInformationSaved");
    }

    @Override
    public void j() {
        Timber.d("arity: onTripRecordingStopped");
    }

    @Override
    public String i() {
        return null;
    }

    @Override
    public String k() {
        return null;
    }

    @Override
    public void a(String s) {

    }

    /**
     * Accepts 1 to 100 inclusive: 0 and 101 are rejected, 100 passes.
     */
    private static boolean isScoreInRange(Long score) throws Exception {
        return 0 < score && score <= 100;
    }

    /**
     * Runs for every Retrofit Response, whatever its status code; the parameter is not read.
     */
    private void recordScoreRequestTime(Response response) throws Exception {
        profileConfig.b(System.currentTimeMillis());
    }

    /**
     * Returns false for a 404 whose error body contains "Score for user not found", a 409 whose
     * error body contains "UNQUALIFIED VALUE", a null body or a null score. Retrofit gives a null
     * body for non-2xx responses, so a 500 is rejected; a 200 with score 85 is accepted.
     */
    private static boolean isUsableScoreResponse(Response response) throws Exception {
        boolean noScoreFound = response.code() == 404 && response.errorBody() != null &&
                response.errorBody().string().contains("Score for user not found");
        boolean unqualified = response.code() == 409 && response.errorBody() != null &&
                response.errorBody().string().contains("UNQUALIFIED VALUE");
        DriverScoreResponse scoreResponse = (DriverScoreResponse) response.body();
        return !noScoreFound && !unqualified &&
                scoreResponse != null && scoreResponse.getData().a() != null;
    }

    private static boolean isScoreAcceptable(Long score) throws Exception {
        return 0 < score && score <= 100;
    }

    /**
     * A null score is skipped. Otherwise it is tracked as a string and stored, even when
     * isValidScore later rejects it.
     */
    private void saveScore(DriverScoreResponse response) throws Exception {
        Long score = response.getData().a();
        if (score != null) {
            analytics.trackDrivingScore(String.valueOf(score));
            profileConfig.a(score);
        }
    }

    private static boolean isValidScore(Long score) throws Exception {
        return 0 < score && score <= 100;
    }

    private void clearTokenOnUnauthorized(Response response) throws Exception {
        // Only a 401 with "invalid_token" in its error body counts; other 401s leave profileConfig
        // untouched.
        if (response.code() == 401 && response.errorBody() != null && response.errorBody().string().contains("invalid_token")) {
            profileConfig.d();
        }
    }

    private void saveToken(TokenResult tokenResult) throws Exception {
        // Passes the token, user id and device id to profileConfig.a, c and b, the same-named
        // accessors that getMobileToken, getUserId and getDeviceId call, then tracks the
        // registration.
        profileConfig.a(tokenResult.getMobileToken());
        profileConfig.c(tokenResult.getUserId());
        profileConfig.b(tokenResult.getDeviceId());
        analytics.trackDrivingEngineRegistered(tokenResult.getUserId(),
                tokenResult.getDeviceId());
    }

    private void logDetection(Detection detection) throws Exception {
        // Records each detection with a fixed source tag, its type name and the coordinates of the
        // paired location.
        analytics.trackDrivingEvent("arity",
                detection.getType().name(),
                detection.getLocation().getLatitude(),
                detection.getLocation().getLongitude());
    }
}
