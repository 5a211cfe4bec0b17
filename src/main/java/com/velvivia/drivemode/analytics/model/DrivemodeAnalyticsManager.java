/*
 * Turns each analytics call from the app into one typed log and sends it to several sinks. The
 * many public members are thin adapters: each picks a log class, an event name and an argument
 * order. The constructor builds the whole pipeline before anything can be sent: the Gson naming,
 * the single daemon thread, the two output filters, the PureeLogger routing table, AppsFlyer set
 * up with the install id, and subscriptions that keep remote configs and the Mixpanel identity
 * current. State that later events depend on (experiments, overlay session id, remote configs)
 * lives in PureeEventFilter and is changed only by tasks queued on the analytics thread, so each
 * change stays in order with the sends queued around it. The overlay start fields and the install
 * UUID are guarded by this object's monitor. observeEvents() exposes the JSON of each event passed
 * to send or jsonEvent.
 */
package com.velvivia.drivemode.analytics.model;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.location.Location;
import android.support.v4.media.MediaBrowserCompat;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.entity.SortOrder;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.commons.settings.SystemSettingsManager;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerAnalytics;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.entity.ContactsSortOrder;
import com.velvivia.drivemode.dashboard.entity.NotificationType;
import com.velvivia.drivemode.home.entity.IncomingMessageSetting;
import com.velvivia.drivemode.home.entity.PhoneCallSetting;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.DestinationSyncManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.ui.screen.NavigationScreen;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuTabTouchView;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.ui.view.RewardMilesPopup;
import com.velvivia.drivemode.reward.entity.RewardMiles;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;
import com.velvivia.drivemode.suggestion.ui.screen.InviteRequestScreen;
import com.velvivia.drivemode.suggestion.ui.screen.ReviewRequestScreen;
import com.velvivia.drivemode.vehicle.model.ManeuverDetector;
import com.cookpad.puree.PureeLog;
import com.cookpad.puree.PureeLogger;
import com.cookpad.puree.outputs.PureeOutput;
import com.cookpad.puree.storage.PureeSQLiteStorage;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import flow.path.Path;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * The app's AnalyticsManager. Each event is one of the AnalyticsEvents logs: it is buffered by the
 * Puree output (stamped by PureeEventFilter, names compressed, sent in batches to the event
 * gateway), tracked in Mixpanel with the same properties and published to observeEvents(). Screen
 * views also go to the Google Analytics tracker, conversions to AppsFlyer. All of it runs on one
 * background thread, because the filters and the Mixpanel property setter refuse the main thread.
 */
public class DrivemodeAnalyticsManager implements AnalyticsManager {

    private final Application application;
    /**
     * The analytics preferences store; installUuid() keeps the install id here, and the same store
     * is handed to PureeEventFilter.
     */
    private final RxSharedPreferences preferences;
    /**
     * Google Analytics tracker, used only by screen(), and only from tasks on the analytics
     * thread.
     */
    private final Tracker tracker;
    private final DMAccountManager accountManager;
    private final DestinationSyncManager destinationSyncManager;
    private final DrivemodeConfig config;
    /**
     * Gets every event sent through send and jsonEvent, plus the identity and people properties
     * set in identify and drivingEngineRegistered.
     */
    private final Mixpanel mixpanel;
    private final ApplicationBusProvider busProvider;
    private final SystemSettingsManager systemSettingsManager;
    /**
     * The buffered Puree output. The constructor registers both filters on it, and the routing map
     * points every AnalyticsEvents log class at this single instance.
     */
    private final DrivemodePureeBufferedOutput output;
    private final SuggestionHistory suggestionHistory;
    private final FavoriteApplicationsStore favoritesStore;
    private final PaymentManager paymentManager;
    private final LocationFacade locationFacade;
    private final RemoteConfigs remoteConfigs;
    private final AppsFlyerManager appsFlyerManager;
    private final ReferrerManager referrerManager;

    /**
     * Holds the per-process properties that get stamped onto events. Its setters are called only
     * from executor tasks, so they are ordered with the sends.
     */
    private final PureeEventFilter eventFilter;
    /**
     * Built once in the constructor from the routing map. send() hands each log to it on the
     * analytics thread.
     */
    private final PureeLogger logger;
    /**
     * Serialises logs with AnalyticsFieldNamingStrategy, so the JSON that send() reads and hands
     * to Mixpanel uses the same property names as the Puree logger.
     */
    private final Gson gson;
    /**
     * A single thread, so queued tasks run one at a time in submission order. The constructor also
     * passes it to PureeLogger.
     */
    private final ScheduledExecutorService executor;
    /**
     * Serialised so that onNext can safely be called from the analytics thread while subscribers
     * attach on other threads. Being a PublishSubject, it replays nothing to late subscribers.
     */
    private final Subject<String> events = PublishSubject.<String>create().toSerialized();

    /**
     * Cached after the first installUuid() call. Null until then.
     */
    private UUID installUuid;

    // The running overlay session, for the stop event.
    private long overlayStartedAt;
    /**
     * Holds the start origin's string value while an overlay session runs; overlayStopped copies
     * it into the stop event and then clears it.
     */
    private String overlayStartedFrom;
    /**
     * The identifier passed when the overlay started, echoed in the stop event and reset to null
     * afterwards.
     */
    private String overlayStartedFromIdentifier;

    /**
     * KeyguardManager and BluetoothAudioRouter are not kept as fields; only the event filter
     * receives them. Every collaborator must be non-null, because the constructor calls methods on
     * output, remoteConfigs, accountManager and appsFlyerManager straight away.
     */
    public DrivemodeAnalyticsManager(Application application,
                                     RxSharedPreferences preferences,
                                     Tracker tracker,
                                     DMAccountManager accountManager,
                                     DestinationSyncManager destinationSyncManager,
                                     DrivemodeConfig config,
                                     Mixpanel mixpanel,
                                     ApplicationBusProvider busProvider,
                                     SystemSettingsManager systemSettingsManager,
                                     DrivemodePureeBufferedOutput output,
                                     SuggestionHistory suggestionHistory,
                                     FavoriteApplicationsStore favoritesStore,
                                     PaymentManager paymentManager,
                                     LocationFacade locationFacade,
                                     RemoteConfigs remoteConfigs,
                                     KeyguardManager keyguardManager,
                                     BluetoothAudioRouter bluetoothAudioRouter,
                                     AppsFlyerManager appsFlyerManager,
                                     ReferrerManager referrerManager) {
        this.application = application;
        this.preferences = preferences;
        this.tracker = tracker;
        this.accountManager = accountManager;
        this.destinationSyncManager = destinationSyncManager;
        this.config = config;
        this.mixpanel = mixpanel;
        this.busProvider = busProvider;
        this.systemSettingsManager = systemSettingsManager;
        this.output = output;
        this.suggestionHistory = suggestionHistory;
        this.favoritesStore = favoritesStore;
        this.paymentManager = paymentManager;
        this.locationFacade = locationFacade;
        this.remoteConfigs = remoteConfigs;
        this.appsFlyerManager = appsFlyerManager;
        this.referrerManager = referrerManager;

        // send() looks up an "event_name" key in this tree. If the naming strategy gives the event
        // name field a different key, the event is named after the log's simple class name
        // instead.
        gson = new GsonBuilder().setFieldNamingStrategy(new AnalyticsFieldNamingStrategy()).create();
        // The thread is a daemon, so pending analytics work never keeps the process from exiting.
        // The "analytics" name tells it apart in thread dumps.
        executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "analytics");
            thread.setDaemon(true);
            return thread;
        });

        // Every event goes through the one buffered output: first stamped with the common
        // properties, then given the short property names the event gateway expects.
        eventFilter = new PureeEventFilter(application, preferences, accountManager, config, paymentManager,
                keyguardManager, bluetoothAudioRouter, referrerManager);
        output.registerFilter(eventFilter);
        output.registerFilter(new PropertyNameCompressor());
        // Routing table for PureeLogger: each nested class of AnalyticsEvents that implements
        // PureeLog maps to a one-item list holding the shared output. A log class declared
        // elsewhere gets no entry here.
        Map<Class<?>, List<PureeOutput>> outputs = new HashMap<>();
        // getDeclaredClasses also returns non-public nested classes, so every nested log type is
        // registered whatever its visibility.
        for (Class<?> type : AnalyticsEvents.class.getDeclaredClasses()) {
            if (PureeLog.class.isAssignableFrom(type)) {
                outputs.put(type, Collections.<PureeOutput>singletonList(output));
            }
        }
        // Logs are buffered in SQLite-backed Puree storage, and the logger uses the same single
        // executor as this class.
        logger = new PureeLogger(outputs, gson, new PureeSQLiteStorage(application), executor);

        // Runs installUuid() on the constructing thread. On a first launch this creates and stores
        // the install id before AppsFlyer sees it, so AppsFlyer and later events share one id.
        appsFlyerManager.init(getSessionId());

        // Later events carry the fetched remote config values.
        remoteConfigs.getFetchSubject()
                .subscribe(unit -> executor.execute(this::applyRemoteConfigs),
                        t -> Timber.e(t, "failed to observe remote configs"));
        // The signed-in user becomes the Mixpanel identity.
        accountManager.accountUpdated()
                .subscribe(account -> executor.execute(() -> identify(account)),
                        t -> Timber.e(t, "failed to observe the account"));
    }

    // region sending

    /**
     * Buffers the log for the event gateway, tracks it in Mixpanel and publishes it, on the
     * analytics thread. A failing sink is logged and leaves the others alone.
     */
    private void send(final PureeLog log) {
        // Everything in this task runs later on the analytics thread. The log object must
        // therefore not be changed by the caller after send returns.
        executor.execute(() -> {
            // getAsJsonObject throws if a log serialises to something other than a JSON object.
            // That would happen before either sink or the subject is reached.
            JsonObject json = gson.toJsonTree(log).getAsJsonObject();
            // Falls back to the log class's simple name when the tree has no event_name. The same
            // name is used for Mixpanel and for the error messages below.
            String name = json.has("event_name") ? json.get("event_name").getAsString() : log.getClass().getSimpleName();
            // Each sink has its own try block, so a failure while buffering does not stop Mixpanel
            // tracking, and neither failure stops publication.
            try {
                logger.send(log);
            } catch (Throwable t) {
                Timber.e(t, "failed to buffer the event %s", name);
            }
            try {
                Mixpanel.Event event = mixpanel.newEvent(name);
                for (Map.Entry<String, JsonElement> property : json.entrySet()) {
                    // event_name is already the Mixpanel event name, so it is left out of the
                    // properties. Every other key, including ones with null values, is copied
                    // over.
                    if (!"event_name".equals(property.getKey())) {
                        // Converts the Gson element to a plain Java value, for example a JSON
                        // number 3 to a Number and a nested object to its JSON text. See
                        // valueOf(JsonElement).
                        event.addProperty(property.getKey(), valueOf(property.getValue()));
                    }
                }
                event.track();
            } catch (Throwable t) {
                Timber.e(t, "failed to track the event %s", name);
            }
            // Publishes even when both sinks failed. Subscribers get the full tree, including
            // event_name, on the analytics thread.
            events.onNext(json.toString());
        });
    }

    /**
     * A log carrying only the event name. Used for events with no extra data.
     */
    private void event(String name) {
        send(new AnalyticsEvents.GenericEvent(name));
    }

    /**
     * Adds a "from" value. Several named members pass a fixed origin here, for example
     * trackLicenseAgreement passes "login".
     */
    private void event(String name, String from) {
        send(new AnalyticsEvents.GenericEventWithFrom(name, from));
    }

    /**
     * Records a boolean switch state, for example trackAnalyticsEnabled(false) sends
     * switched_analytics with active false.
     */
    private void toggle(String name, boolean active) {
        send(new AnalyticsEvents.GenericToggleEvent(name, active));
    }

    /**
     * Records a single string choice. generic and screen use it too, so one event class covers
     * many kinds of choice.
     */
    private void select(String name, String selection) {
        send(new AnalyticsEvents.GenericSelectEvent(name, selection));
    }

    /**
     * A member that no screen names an event for: the event is named after the member, with its
     * arguments as the selection.
     */
    private void generic(String name, Object... values) {
        // With no arguments the event carries only its name, as a plain GenericEvent rather than a
        // select event with an empty selection.
        if (values.length == 0) {
            event(name);
            return;
        }
        // Values are joined with commas, and StringBuilder.append(Object) turns null into "null".
        // For example, generic("log_flag_with_pair_alt", true, "home", null) yields the selection
        // "true,home,null".
        StringBuilder selection = new StringBuilder();
        for (Object value : values) {
            // The comma goes before every value except the first. This test relies on the builder
            // still being empty before the first append.
            if (selection.length() > 0) {
                selection.append(',');
            }
            selection.append(value);
        }
        select(name, selection.toString());
    }

    /**
     * A screen view: a Google Analytics screen hit and a viewed_screen event.
     */
    private void screen(final String screenName) {
        // setScreenName and send run in the same task, so the hit always carries this name even if
        // another screen() task is queued right after. The name stays set on the tracker for later
        // hits.
        executor.execute(() -> {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        });
        // Queued after the tracker task, so on the single thread the Google Analytics hit is sent
        // before the viewed_screen event is built.
        select("viewed_screen", screenName);
    }

    /**
     * Shared shape for incoming-message steps: the event name plus the source app's package name,
     * which may be null.
     */
    private void incomingMessage(String name, String packageName) {
        send(new AnalyticsEvents.IncomingMessageGenericsWithPackageNameEvent(name, packageName));
    }

    /**
     * The boolean becomes the strings "yes" or "no" through answer(), so the event carries text
     * rather than a JSON boolean.
     */
    private void incomingDecision(String name, boolean yes, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessageDecisionEvent(name, answer(yes), errorType, packageName));
    }

    /**
     * The same log class as incomingDecision, with a null package, because an outgoing message has
     * no source app.
     */
    private void outgoingDecision(String name, boolean yes, String errorType) {
        send(new AnalyticsEvents.IncomingMessageDecisionEvent(name, answer(yes), errorType, null));
    }

    /**
     * The event name is fixed. flowType, step and errorType let the many recognition-failure
     * members share this one event.
     */
    private void recognitionFailed(String flowType, String step, String errorType, long duration, String packageName) {
        send(new AnalyticsEvents.SpeechRecognitionFailedEvent("failed_speech_recognition", flowType, step, errorType,
                duration, packageName));
    }

    /**
     * The message receiving mode is read from config on the calling thread when the call is made,
     * not when the task runs.
     */
    private void messageSent(boolean reply, String type, String packageName, int length) {
        send(new AnalyticsEvents.MessageSentEvent("sent_message", messageReceivingMode(), reply, type, packageName,
                length));
    }

    /**
     * Only the origin goes into the event, so members that also receive a phone number (trackCall,
     * logOutgoingCall) do not send it.
     */
    private void phoneCallInitiated(String from) {
        send(new AnalyticsEvents.PhoneCallInitiatedEvent("initiated_phone_call", from));
    }

    /**
     * The event records the phone receiving mode current at call time, with a null third field.
     * ended_phone_call fills that field with a name.
     */
    private void incomingCall(ContactUser contactUser) {
        send(new AnalyticsEvents.PhoneCallEvent("received_phone_call", phoneReceivingMode(), null));
    }

    /**
     * A null destination gives null source and UUID fields but still sends the event. A null sort
     * order or app becomes null through valueOf and packageOf.
     */
    private void destinationSelected(String from, Destination destination, int position, SortOrder sortBy,
                                     int destinationCount, RegisteredApplication app) {
        send(new AnalyticsEvents.DestinationSelectedEvent("selected_destination", from, valueOf(sortBy),
                destination == null ? null : valueOf(destination.getSource()), position, destinationCount,
                destination == null ? null : destination.getUUID(), packageOf(app)));
    }

    private void directCommand(String command) {
        send(new AnalyticsEvents.AnsweredVoiceCommandEvent("answered_voice_command", command));
    }

    private void globalMenuSelected(String menu) {
        select("selected_global_menu", menu);
    }

    private void globalMenuFocused(String menu) {
        select("focused_global_menu", menu);
    }

    private void drivingDetectionNotification(String action) {
        send(new AnalyticsEvents.ActionedOnDDSuggestNotification("actioned_on_dd_suggest_notification", action));
    }

    private void mediaItemSelected(RegisteredApplication app, MediaBrowserCompat.MediaItem item) {
        // A null item, or one whose description has no title, gives a null title. A null item also
        // counts as not playable.
        CharSequence title = item == null ? null : item.getDescription().getTitle();
        send(new AnalyticsEvents.PlaylistEvent("selected_playlist", title == null ? null : title.toString(),
                packageOf(app), item != null && item.isPlayable()));
    }

    private void maneuverDetected(ManeuverDetector.Maneuver maneuver) {
        // The last known location may be null, for example before any fix. Latitude and longitude
        // are then sent as null while the maneuver type and magnitude are still sent.
        Location location = locationFacade.getLastLocation();
        send(new AnalyticsEvents.DetectedManeuverEvent("detected_maneuver", valueOf(maneuver.getType()),
                maneuver.getMagnitude(), location == null ? null : location.getLatitude(),
                location == null ? null : location.getLongitude()));
    }

    private void speechRecognitionSession(SpeechRecognizerAnalytics.AnalyticsEvent event) {
        send(new AnalyticsEvents.SpeechRecognitionSession("finished_speech_recognition_session", event));
    }

    /**
     * Both tasks go to the single thread in this order, so the filter records the assignment
     * before the switched_labs_experiment log is handed to Puree.
     */
    private void experimentAssigned(Experiments.Experiment experiment, boolean assigned) {
        executor.execute(() -> eventFilter.setExperiment(experiment.getKey(), assigned));
        send(new AnalyticsEvents.SwitchedLabsExperimentEvent("switched_labs_experiment", experiment.getKey(), assigned));
    }

    private void receivedReferrer(String referrer) {
        send(new AnalyticsEvents.ReceivedReferrerEvent("received_referrer", referrer));
    }

    /**
     * A new overlay session: later events carry its id until the overlay stops.
     */
    private synchronized void overlayStarted(StartOrigin origin, String identifier) {
        // Synchronized together with overlayStopped, so the start time, origin and identifier are
        // always read and written as a set. A second start without a stop overwrites them.
        overlayStartedAt = System.currentTimeMillis();
        overlayStartedFrom = valueOf(origin);
        overlayStartedFromIdentifier = identifier;
        // A fresh random id per start. Setting it in the filter is queued ahead of the start event
        // on the same thread.
        final String sessionId = UUID.randomUUID().toString();
        executor.execute(() -> eventFilter.setOverlaySessionId(sessionId));
        send(new AnalyticsEvents.OverlayServiceStartedEvent("started_overlay_service", overlayStartedFrom, identifier,
                overlayStartedAt, 0f, 0f, null, referrerManager.getReferrerSource(), null));
    }

    private synchronized void overlayStopped(StopOrigin origin, String identifier, long callDuration) {
        long now = System.currentTimeMillis();
        // Running time is now minus start, or 0 when no start was recorded. For example, a start
        // at 1,000 and a stop at 61,000 give 60,000 ms.
        long runningTime = overlayStartedAt > 0 ? now - overlayStartedAt : 0;
        send(new AnalyticsEvents.OverlayServiceStoppedEvent("stopped_overlay_service", overlayStartedAt, runningTime, 0,
                overlayStartedFrom, overlayStartedFromIdentifier, valueOf(origin), identifier,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, null, callDuration));
        // Cleared after the stop event has read them. A second stop without a new start therefore
        // reports a running time of 0 and null start fields.
        overlayStartedAt = 0;
        overlayStartedFrom = null;
        overlayStartedFromIdentifier = null;
        // Queued after the stop event, so the stop event is handed to Puree before the filter's
        // session id is replaced.
        executor.execute(() -> eventFilter.setOverlaySessionId(""));
    }

    /**
     * The Puree/Mixpanel event is queued on the analytics thread, but the AppsFlyer conversion is
     * sent directly on the calling thread with no properties.
     */
    private void accountCreated() {
        event("created_account");
        appsFlyerManager.trackEvent("af_complete_registration", Collections.<String, Object>emptyMap());
    }

    private void onboardingFinished() {
        event("finished_onboarding");
        appsFlyerManager.trackEvent("af_tutorial_completion", Collections.<String, Object>emptyMap());
    }

    /**
     * The trip id goes only to AppsFlyer. The shared_trip event carries the package name and MIME
     * type.
     */
    private void tripShared(String tripId, String packageName, String mimeType) {
        send(new AnalyticsEvents.MessageAppSelectedEvent("shared_trip", packageName, mimeType));
        Map<String, Object> values = new HashMap<>();
        values.put("trip_id", tripId);
        values.put("package_name", packageName);
        appsFlyerManager.trackEvent("af_share", values);
    }

    /**
     * The ids are not in the event itself. They are saved as Mixpanel people properties in a
     * separate task, which runs after the event task.
     */
    private void drivingEngineRegistered(final String userId, final String deviceId) {
        event("registered_driving_engine");
        executor.execute(() -> mixpanel.peopleProperties()
                .set("Driving Engine User Id", userId)
                .set("Driving Engine Device Id", deviceId)
                .save());
    }

    /**
     * An event the caller built whole: tracked in Mixpanel under its event_name and published.
     */
    private void jsonEvent(final JSONObject jsonObject) {
        // A caller-built event skips Puree entirely: it goes only to Mixpanel and to observeEvents
        // subscribers, without the filter's common properties.
        executor.execute(() -> {
            // With no event_name key the event is tracked as "json_event". Property values are
            // passed through unchanged with opt, so nested JSON objects reach Mixpanel as they
            // are.
            String name = jsonObject.optString("event_name", "json_event");
            try {
                Mixpanel.Event event = mixpanel.newEvent(name);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!"event_name".equals(key)) {
                        event.addProperty(key, jsonObject.opt(key));
                    }
                }
                event.track();
            } catch (Throwable t) {
                Timber.e(t, "failed to track the event %s", name);
            }
            events.onNext(jsonObject.toString());
        });
    }

    /**
     * Runs on the analytics thread, called from the fetch subscription. Copies each key returned
     * by getKeys with its string value into the filter, so events queued after this carry those
     * values.
     */
    private void applyRemoteConfigs() {
        for (String key : remoteConfigs.getKeys("")) {
            eventFilter.setRemoteConfig(key, remoteConfigs.getString(key));
        }
    }

    private void identify(DMAccount account) {
        // Does nothing until an account with a user id arrives, so events before sign-in stay
        // under Mixpanel's own distinct id.
        if (account != null && account.getUser() != null && account.getUser().getId() != null) {
            // The same id string identifies both the event stream and the people profile, so
            // people properties attach to this user.
            String userId = String.valueOf(account.getUser().getId());
            mixpanel.identify(userId);
            mixpanel.peopleProperties().identify(userId);
        }
    }

    /**
     * The install's id, made once and kept in the analytics preferences (PureeEventFilter sends it
     * as install_uuid).
     */
    private synchronized UUID installUuid() {
        // Synchronized, so two threads making their first call cannot create and store two
        // different ids.
        if (installUuid == null) {
            // The preference key comes from a string resource, so the stored id is found again
            // after restarts as long as the key and the preferences survive.
            Preference<String> stored = preferences.getString(application.getString(R.string.install_uuid_key), null);
            String value = stored.get();
            // Only on the first run, or after the preferences were cleared, is a new random id
            // created and written back.
            if (value == null) {
                value = UUID.randomUUID().toString();
                stored.set(value);
            }
            // A stored value that is not a well-formed UUID makes UUID.fromString throw
            // IllegalArgumentException, and the cache then stays null.
            installUuid = UUID.fromString(value);
        }
        return installUuid;
    }

    /**
     * The same string as getSessionId().toString(), so the anonymous id and AppsFlyer's id match.
     */
    private String anonymousId() {
        return installUuid().toString();
    }

    /**
     * The enum constant's name, read when called, so an event reflects the setting at the moment
     * it was logged.
     */
    private String messageReceivingMode() {
        return config.getMessageConfig().getReceivingMode().name();
    }

    private String phoneReceivingMode() {
        return config.getPhoneConfig().getReceivingMode().name();
    }

    /**
     * Maps the decision booleans to the "yes" and "no" strings that the decision events carry.
     */
    private static String answer(boolean yes) {
        return yes ? "yes" : "no";
    }

    /**
     * The simple name, without the package. A null class gives null, and string concatenation then
     * turns that into "null", as in screen(nameOf(null) + " x") → "null x".
     */
    private static String nameOf(Class<?> type) {
        return type == null ? null : type.getSimpleName();
    }

    private static String packageOf(RegisteredApplication app) {
        return app == null ? null : app.getPackageName();
    }

    /**
     * The origin's own value string rather than its enum name. Null is allowed.
     */
    private static String valueOf(StartOrigin origin) {
        return origin == null ? null : origin.getValue();
    }

    private static String valueOf(StopOrigin origin) {
        return origin == null ? null : origin.getValue();
    }

    /**
     * Enum arguments give their toString, which by default is the constant name. Used for sort
     * orders, settings, menus and choices.
     */
    private static String valueOf(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * Unwraps JSON for Mixpanel: JSON null → null, true → Boolean, 3 → Number (a Gson lazily
     * parsed number), "a" → String, and arrays or objects → their compact JSON text.
     */
    private static Object valueOf(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return primitive.getAsNumber();
            }
            return primitive.getAsString();
        }
        return element.toString();
    }

    // endregion

    @Override
    public void logEventA() {
        // With no values, generic sends a plain GenericEvent named log_event_a.
        generic("log_event_a");
    }

    @Override
    public void logEventAWithValue(String value) {
        // With one value, the selection is that value itself. For example "x" gives a select event
        // log_event_a_with_value with selection "x", and null gives "null".
        generic("log_event_a_with_value", value);
    }

    @Override
    public void logEventB() {
        generic("log_event_b");
    }

    @Override
    public void logEventBWithValue(String value) {
        generic("log_event_b_with_value", value);
    }

    @Override
    public void logEventC() {
        // The plain members in this alphabetical run each send a GenericEvent named after the
        // member. The WithValue members send a select event carrying the string.
        generic("log_event_c");
    }

    @Override
    public void logEventCWithValue(String value) {
        generic("log_event_c_with_value", value);
    }

    @Override
    public void logEventD() {
        generic("log_event_d");
    }

    @Override
    public void logEventDWithValue(String value) {
        generic("log_event_d_with_value", value);
    }

    @Override
    public void logEventE() {
        generic("log_event_e");
    }

    @Override
    public void logEventEWithValue(String value) {
        generic("log_event_e_with_value", value);
    }

    @Override
    public void logEventF() {
        generic("log_event_f");
    }

    @Override
    public void logEventFWithValue(String value) {
        generic("log_event_f_with_value", value);
    }

    @Override
    public void logEventG() {
        generic("log_event_g");
    }

    @Override
    public void logEventGWithValue(String value) {
        generic("log_event_g_with_value", value);
    }

    @Override
    public void logEventH() {
        generic("log_event_h");
    }

    @Override
    public void logEventHWithValue(String value) {
        generic("log_event_h_with_value", value);
    }

    @Override
    public void logEventI() {
        generic("log_event_i");
    }

    @Override
    public void logEventIWithValue(String value) {
        generic("log_event_i_with_value", value);
    }

    @Override
    public void logEventJ() {
        generic("log_event_j");
    }

    @Override
    public void logEventJWithValue(String value) {
        generic("log_event_j_with_value", value);
    }

    @Override
    public void logEventK() {
        generic("log_event_k");
    }

    @Override
    public void logEventKWithValue(String value) {
        generic("log_event_k_with_value", value);
    }

    @Override
    public void logEventL() {
        generic("log_event_l");
    }

    @Override
    public void logEventLWithValue(String value) {
        generic("log_event_l_with_value", value);
    }

    @Override
    public void logEventM() {
        generic("log_event_m");
    }

    @Override
    public void logEventMWithValue(String value) {
        generic("log_event_m_with_value", value);
    }

    @Override
    public void logEventN() {
        generic("log_event_n");
    }

    @Override
    public void logEventNWithValue(String value) {
        generic("log_event_n_with_value", value);
    }

    @Override
    public void logEventO() {
        generic("log_event_o");
    }

    @Override
    public void logEventOWithValue(String value) {
        generic("log_event_o_with_value", value);
    }

    @Override
    public void logEventP() {
        generic("log_event_p");
    }

    @Override
    public void logEventPWithValue(String value) {
        generic("log_event_p_with_value", value);
    }

    @Override
    public void logEventQ() {
        generic("log_event_q");
    }

    @Override
    public void logEventQWithValue(String value) {
        generic("log_event_q_with_value", value);
    }

    @Override
    public void logEventR() {
        generic("log_event_r");
    }

    @Override
    public void logEventRWithValue(String value) {
        generic("log_event_r_with_value", value);
    }

    @Override
    public void logEventS() {
        generic("log_event_s");
    }

    @Override
    public void logEventSWithValue(String value) {
        generic("log_event_s_with_value", value);
    }

    @Override
    public void logEventT() {
        generic("log_event_t");
    }

    @Override
    public void logEventTWithValue(String value) {
        generic("log_event_t_with_value", value);
    }

    @Override
    public void logEventU() {
        generic("log_event_u");
    }

    @Override
    public void logEventUWithValue(String value) {
        generic("log_event_u_with_value", value);
    }

    @Override
    public void logEventV() {
        generic("log_event_v");
    }

    @Override
    public void logEventVWithValue(String value) {
        generic("log_event_v_with_value", value);
    }

    @Override
    public void logEventW() {
        generic("log_event_w");
    }

    @Override
    public void logEventWWithValue(String value) {
        generic("log_event_w_with_value", value);
    }

    @Override
    public void logEventX() {
        generic("log_event_x");
    }

    @Override
    public void logEventXWithValue(String value) {
        generic("log_event_x_with_value", value);
    }

    @Override
    public void logEventY() {
        generic("log_event_y");
    }

    @Override
    public void logEventYWithValue(String value) {
        generic("log_event_y_with_value", value);
    }

    @Override
    public void logEventZ() {
        generic("log_event_z");
    }

    @Override
    public void logEventZWithValue(String value) {
        // Goes through event with a "from" value, so it produces the same stopped_location_share
        // event as logLocationShareStopped.
        event("stopped_location_share", value);
    }

    @Override
    public void logEvent() {
        generic("log_event");
    }

    @Override
    public void logSpeedChange(float value, String origin, boolean enabled) {
        // The same event and fields as trackDrivingDetectionLaunch: speed, origin and whether the
        // flag is enabled.
        send(new AnalyticsEvents.ExecutedDrivingDetectionEvent("executed_driving_detection_launch", value, origin, enabled));
    }

    @Override
    public void logCountValue(int value) {
        // The int is boxed and appended, so logCountValue(5) gives selection "5".
        generic("log_count_value", value);
    }

    @Override
    public void logContactsSort(int value, ContactsSortOrder contactsSortOrder) {
        // A PersonEvent carrying the sort order's string and the int, under selected_person.
        send(new AnalyticsEvents.PersonEvent("selected_person", valueOf(contactsSortOrder), value));
    }

    @Override
    public void logMenuSelection(int value, Menu menu) {
        // Reuses PersonEvent under latched_menu, with the menu's string as the sort field and the
        // int as the position. trackMenuLatched sends the same thing.
        send(new AnalyticsEvents.PersonEvent("latched_menu", valueOf(menu), value));
    }

    @Override
    public void logIndexedEvent(int value, String name) {
        // The name is appended to the event name. "call" gives
        // found_contacts_at_direct_voice_command_call, and null gives ..._null.
        send(new AnalyticsEvents.FoundContactResultEvent("found_contacts_at_direct_voice_command_" + name, value));
    }

    @Override
    public void logDuration(long value) {
        generic("log_duration", value);
    }

    @Override
    public void logDurationWithName(long value, String name) {
        // Two values are joined with a comma, so (1500, "x") gives selection "1500,x".
        generic("log_duration_with_name", value, name);
    }

    @Override
    public void logComponentLaunch(ComponentName name) {
        // Records only the class name of the component. A null component gives a null class name.
        send(new AnalyticsEvents.RemovedFromRecentTaskList("removed_from_recent_task_list", name == null ? null : name.getClassName()));
    }

    @Override
    public void logExperimentAssignment(Experiments.Experiment experiment, boolean assigned) {
        // Goes through experimentAssigned, so the filter's experiment state is updated before the
        // switch event is sent.
        experimentAssigned(experiment, assigned);
    }

    @Override
    public void logApplicationEvent(RegisteredApplication app) {
        send(new AnalyticsEvents.FavoriteAppEvent("viewed_player_native_flow", packageOf(app)));
    }

    @Override
    public void logApplicationIndex(RegisteredApplication app, int index) {
        send(new AnalyticsEvents.AppSelectedEvent("selected_app", packageOf(app), index));
    }

    @Override
    public void logMediaItemSelection(RegisteredApplication app, MediaBrowserCompat.MediaItem item) {
        // Goes through mediaItemSelected, which tolerates a null item or title.
        mediaItemSelected(app, item);
    }

    @Override
    public void logApplicationWithName(RegisteredApplication app, String name) {
        send(new AnalyticsEvents.OpenedMusicMenuEvent("opened_music_menu", packageOf(app), name));
    }

    @Override
    public void logApplicationToggle(RegisteredApplication app, boolean enabled) {
        // The boolean picks the action string: true gives "playing", false gives "paused".
        send(new AnalyticsEvents.MediaPlayerActionEvent("returned_to_player", enabled ? "playing" : "paused", packageOf(app)));
    }

    @Override
    public void logStartOrigin(StartOrigin origin) {
        event("acknowledged_auto_launch", valueOf(origin));
    }

    @Override
    public void logStartOriginWithName(StartOrigin origin, String name) {
        // Starts a new overlay session and a new session id every time it is called, including
        // when a session is already running.
        overlayStarted(origin, name);
    }

    @Override
    public void logStopOrigin(StopOrigin origin) {
        send(new AnalyticsEvents.ViewedShutdownPopupEvent("viewed_shutdown_popup", valueOf(origin)));
    }

    @Override
    public void logStopOriginWithName(StopOrigin origin, String name) {
        send(new AnalyticsEvents.AnsweredShutdownPopupEvent("answered_shutdown_popup", valueOf(origin), name));
    }

    @Override
    public void logStopOriginWithDuration(StopOrigin origin, String name, long duration) {
        // Ends the overlay session. The duration is passed through as the call duration, and the
        // running time comes from the stored start.
        overlayStopped(origin, name, duration);
    }

    @Override
    public void logSpeedUnit(UnitUtils.SpeedUnit value) {
        // The unit enum's string becomes the selection of a selected_speed_unit select event.
        select("selected_speed_unit", valueOf(value));
    }

    @Override
    public void logSpeechRecognition(SpeechRecognizerAnalytics.AnalyticsEvent event) {
        speechRecognitionSession(event);
    }

    @Override
    public void logContactEvent(ContactUser contactUser) {
        // Same event as trackIncomingCall: received_phone_call with the phone receiving mode.
        incomingCall(contactUser);
    }

    @Override
    public void logContactEventWithName(ContactUser contactUser, String name) {
        // Like incomingCall but named ended_phone_call, with the name as the third field.
        send(new AnalyticsEvents.PhoneCallEvent("ended_phone_call", phoneReceivingMode(), name));
    }

    @Override
    public void logNotificationEvent(NotificationType event, String appName, boolean replyAvailable) {
        send(new AnalyticsEvents.TappedNotificationCenterItemEvent("tapped_notification_center_item", valueOf(event), appName, replyAvailable));
    }

    @Override
    public void logIncomingMessageSetting(IncomingMessageSetting event) {
        select("selected_incoming_message_setting", valueOf(event));
    }

    @Override
    public void logPhoneCallSetting(PhoneCallSetting event) {
        select("selected_phone_call_setting", valueOf(event));
    }

    @Override
    public void logNavigationDestination(Destination destination, int position, NavigationScreen.NavigationSortBy sortBy) {
        // A null destination still sends viewed_destination, with a null source and the given
        // position.
        send(new AnalyticsEvents.DestinationViewedEvent("viewed_destination", valueOf(sortBy), destination == null ? null : valueOf(destination.getSource()), position));
    }

    @Override
    public void logMessageEvent(Message message, String canReplyTo) {
        // The event carries the message receiving mode read now and the canReplyTo string.
        // trackIncomingMessage uses the same event.
        send(new AnalyticsEvents.MessageReceiveEvent("received_message", messageReceivingMode(), canReplyTo));
    }

    @Override
    public void logMenuTabAction(GlobalMenuTabTouchView.TabAction action) {
        send(new AnalyticsEvents.InteractedWithTabEvent("interacted_with_tab", valueOf(action)));
    }

    @Override
    public void logRewardMileItem(RewardMiles.RewardMileItem data, String referralRef) {
        send(new AnalyticsEvents.ViewedRewardMilesPopupEvent("viewed_reward_miles_popup", valueOf(data), referralRef));
    }

    @Override
    public void logRewardMileChoice(RewardMiles.RewardMileItem data, String referralRef, RewardMilesPopup.Choice choice) {
        send(new AnalyticsEvents.AnsweredRewardMilesPopupEvent("answered_reward_miles_popup", valueOf(data), referralRef, valueOf(choice)));
    }

    @Override
    public void logInviteRequestChoice(InviteRequestScreen.Choice choice) {
        select("answered_invite_request", valueOf(choice));
    }

    @Override
    public void logReviewRequestChoice(ReviewRequestScreen.Choice choice) {
        select("answered_review_request", valueOf(choice));
    }

    @Override
    public void logManeuver(ManeuverDetector.Maneuver maneuver) {
        maneuverDetected(maneuver);
    }

    @Override
    public void logBooleanFlag(Boolean mute) {
        // A null Boolean is appended as "null", so the selection is "true", "false" or "null".
        generic("log_boolean_flag", mute);
    }

    @Override
    public void logScreenEvent(Class<? extends Path> screenClass) {
        // Goes through screen(), so it sends a Google Analytics hit plus viewed_screen, named with
        // the simple class name.
        screen(nameOf(screenClass));
    }

    @Override
    public void logScreenSort(Class<? extends Path> screenClass, SortOrder sortOrder) {
        send(new AnalyticsEvents.ChangedSortOrderEvent("changed_sort_order", nameOf(screenClass), valueOf(sortOrder)));
    }

    @Override
    public void logScreenWithName(Class<? extends Path> screenClass, String name) {
        // The class name and the name are joined with one space. For example a class named Foo
        // with "bar" gives "Foo bar".
        screen(nameOf(screenClass) + " " + name);
    }

    @Override
    public void logNamedEvent(String name) {
        generic("log_named_event", name);
    }

    @Override
    public void logNamedCount(String name, int count) {
        send(new AnalyticsEvents.SearchedForDestinationEvent("searched_for_destination", name, count));
    }

    @Override
    public void logApplicationIndexWithName(String name, RegisteredApplication app, int index) {
        send(new AnalyticsEvents.PlayerSelectedEvent("selected_player", packageOf(app), name, index));
    }

    @Override
    public void logNavigationDetail(String name, Destination destination, int index, NavigationScreen.NavigationSortBy sortBy, int position, RegisteredApplication app) {
        // The arguments are passed in order, so index becomes the event's position and position
        // becomes its destination count.
        destinationSelected(name, destination, index, sortBy, position, app);
    }

    @Override
    public void logNamedBooleanFlag(String name, Boolean active) {
        // For example ("wifi", true) gives selection "wifi,true".
        generic("log_named_boolean_flag", name, active);
    }

    @Override
    public void logNamedPair(String name, String origin) {
        // Only origin reaches initiated_phone_call. name is not passed on.
        phoneCallInitiated(origin);
    }

    @Override
    public void logNamedTriple(String name, String app, String origin) {
        send(new AnalyticsEvents.IncomingMessagePressedCloseButtonEvent("pressed_close_button_at_incoming_message", name, app, origin));
    }

    @Override
    public void logNamedQuad(String name, String app, String origin, String numEvents) {
        send(new AnalyticsEvents.RecognizedWrongVoiceCommandEvent("recognized_wrong_voice_command", name, app, origin, numEvents));
    }

    @Override
    public void logNamedTimedEvent(String name, String app, String origin, long time, String numEvents) {
        // The arguments map in order onto recognitionFailed: name → flowType, app → step, origin →
        // errorType, time → duration, numEvents → package name.
        recognitionFailed(name, app, origin, time, numEvents);
    }

    @Override
    public void logNamedFlag(String name, String origin, boolean enabled) {
        send(new AnalyticsEvents.CheckedPermissionEvent("checked_permission", name, origin, enabled));
    }

    @Override
    public void logNamedToggle(String name, boolean toggle) {
        send(new AnalyticsEvents.SwitchedEarningMilesRewardItemEvent("switched_earning_miles_reward_item", name, toggle));
    }

    @Override
    public void logJsonEvent(JSONObject jsonObject) {
        // Goes through jsonEvent, so this event reaches Mixpanel and observeEvents but not the
        // Puree output.
        jsonEvent(jsonObject);
    }

    @Override
    public void logFlag(boolean toggle) {
        generic("log_flag", toggle);
    }

    @Override
    public void logFlagWithCount(boolean enabled, int count) {
        send(new AnalyticsEvents.FoundDestinationResultsEvent("found_destination_results", enabled, count));
    }

    @Override
    public void logFlagWithName(boolean enabled, String name) {
        generic("log_flag_with_name", enabled, name);
    }

    @Override
    public void logFlagWithPair(boolean enabled, String origin, String action) {
        // Sends answered_listen_question with enabled as "yes" or "no", origin as the error type
        // and action as the package name.
        incomingDecision("answered_listen_question", enabled, origin, action);
    }

    @Override
    public void logFlagWithDetail(boolean enabled, String origin, String action, int count) {
        // The arguments map onto messageSent as reply, type, package name and length.
        messageSent(enabled, origin, action, count);
    }

    @Override
    public void logEventAA() {
        generic("log_event_aa");
    }

    @Override
    public void logEventAB() {
        generic("log_event_ab");
    }

    @Override
    public void logEventAC() {
        generic("log_event_ac");
    }

    @Override
    public void logEventAD() {
        generic("log_event_ad");
    }

    @Override
    public void logEventAE() {
        generic("log_event_ae");
    }

    @Override
    public void logEventAF() {
        generic("log_event_af");
    }

    @Override
    public void logEventAG() {
        generic("log_event_ag");
    }

    @Override
    public void logEventAH() {
        generic("log_event_ah");
    }

    @Override
    public void logEventAI() {
        generic("log_event_ai");
    }

    @Override
    public void logEventAJ() {
        generic("log_event_aj");
    }

    @Override
    public void logEventAK() {
        generic("log_event_ak");
    }

    @Override
    public void logEventAL() {
        generic("log_event_al");
    }

    @Override
    public void logEventAM() {
        generic("log_event_am");
    }

    @Override
    public void logEventAN() {
        generic("log_event_an");
    }

    @Override
    public void logEventAO() {
        generic("log_event_ao");
    }

    @Override
    public void logEventAP() {
        generic("log_event_ap");
    }

    @Override
    public void logEventAQ() {
        generic("log_event_aq");
    }

    @Override
    public void logEventAR() {
        generic("log_event_ar");
    }

    @Override
    public void logEventAS() {
        generic("log_event_as");
    }

    @Override
    public void logEventAT() {
        generic("log_event_at");
    }

    @Override
    public void logEventAU() {
        generic("log_event_au");
    }

    @Override
    public void logEventAV() {
        generic("log_event_av");
    }

    @Override
    public void logEventAW() {
        generic("log_event_aw");
    }

    @Override
    public void logEventAX() {
        generic("log_event_ax");
    }

    @Override
    public void logEventAY() {
        generic("log_event_ay");
    }

    @Override
    public void logEventAZ() {
        generic("log_event_az");
    }

    @Override
    public void logEventAaa() {
        generic("log_event_aaa");
    }

    @Override
    public void logEventAaWithValue(String name) {
        // Sends a GenericEventWithFrom started_location_share with the name as its "from", the
        // same shape as logLocationShareStart.
        event("started_location_share", name);
    }

    @Override
    public void logEventAb() {
        generic("log_event_ab");
    }

    @Override
    public void logEventAbWithValue(String name) {
        // Sends received_referrer with the name as the referrer.
        receivedReferrer(name);
    }

    @Override
    public void logEventAc() {
        generic("log_event_ac");
    }

    @Override
    public void logEventAcWithValue(String name) {
        generic("log_event_ac_with_value", name);
    }

    @Override
    public void logEventAd() {
        generic("log_event_ad");
    }

    @Override
    public void logEventAdWithValue(String name) {
        generic("log_event_ad_with_value", name);
    }

    @Override
    public void logEventAe() {
        generic("log_event_ae");
    }

    @Override
    public void logEventAeWithValue(String name) {
        generic("log_event_ae_with_value", name);
    }

    @Override
    public void logEventAf() {
        generic("log_event_af");
    }

    @Override
    public void logEventAfWithValue(String name) {
        generic("log_event_af_with_value", name);
    }

    @Override
    public void logEventAg() {
        generic("log_event_ag");
    }

    @Override
    public void logEventAh() {
        generic("log_event_ah");
    }

    @Override
    public void logEventAi() {
        generic("log_event_ai");
    }

    @Override
    public void logEventAj() {
        generic("log_event_aj");
    }

    @Override
    public void logEventAk() {
        generic("log_event_ak");
    }

    @Override
    public void logEventAl() {
        generic("log_event_al");
    }

    @Override
    public void logEventAm() {
        generic("log_event_am");
    }

    @Override
    public void logEventAn() {
        generic("log_event_an");
    }

    @Override
    public void logEventAo() {
        generic("log_event_ao");
    }

    @Override
    public void logEventAp() {
        generic("log_event_ap");
    }

    @Override
    public void logEventAq() {
        generic("log_event_aq");
    }

    @Override
    public void logEventAr() {
        generic("log_event_ar");
    }

    @Override
    public void logEventAs() {
        generic("log_event_as");
    }

    @Override
    public void logEventAt() {
        generic("log_event_at");
    }

    @Override
    public void logEventAu() {
        generic("log_event_au");
    }

    @Override
    public void logEventAv() {
        generic("log_event_av");
    }

    @Override
    public void logEventAw() {
        generic("log_event_aw");
    }

    @Override
    public void logEventAx() {
        generic("log_event_ax");
    }

    @Override
    public void logEventAy() {
        generic("log_event_ay");
    }

    @Override
    public void logEventAz() {
        generic("log_event_az");
    }

    @Override
    public Observable<String> observeEvents() {
        // Emissions arrive on the analytics thread. A subscriber sees only events published after
        // it subscribes.
        return events;
    }

    @Override
    public void logDrivingDetectionClose(float value, String origin, boolean enabled) {
        send(new AnalyticsEvents.ExecutedDrivingDetectionEvent("executed_driving_detection_close", value, origin, enabled));
    }

    @Override
    public void logIndexValue(int value) {
        generic("log_index_value", value);
    }

    @Override
    public void logPersonViewed(int value, ContactsSortOrder contactsSortOrder) {
        send(new AnalyticsEvents.PersonEvent("viewed_person", valueOf(contactsSortOrder), value));
    }

    @Override
    public void logDurationAlt(long value) {
        generic("log_duration_alt", value);
    }

    @Override
    public void logMediaPlayerStop(RegisteredApplication app) {
        send(new AnalyticsEvents.MediaPlayerActionEvent("performed_media_player_action", "stop", packageOf(app)));
    }

    @Override
    public void logApplicationNamed(RegisteredApplication app, String name) {
        send(new AnalyticsEvents.MediaPlayerActionEvent("performed_media_player_action", name, packageOf(app)));
    }

    @Override
    public void logAutoLaunchNotificationViewed(StartOrigin origin) {
        event("viewed_auto_launch_notification", valueOf(origin));
    }

    @Override
    public void logIncomingCallConnected(ContactUser contactUser) {
        // The connected_incoming_call event carries a fixed 0 for its long field, plus the phone
        // receiving mode read now.
        send(new AnalyticsEvents.ConnectedIncomingCallEvent("connected_incoming_call", 0L, phoneReceivingMode()));
    }

    @Override
    public void logBooleanFlagAlt(Boolean mute) {
        generic("log_boolean_flag_alt", mute);
    }

    @Override
    public void logOverlayPermissionRequestViewed(Class<? extends Path> screenClass) {
        send(new AnalyticsEvents.ViewedOverlayPermissionRequest("viewed_overlay_permission_request", nameOf(screenClass)));
    }

    @Override
    public void logScreenNamed(Class<? extends Path> screenClass, String name) {
        screen(nameOf(screenClass) + " " + name);
    }

    @Override
    public void logSignInClicked(String name) {
        send(new AnalyticsEvents.OnboardingSignInClickedEvent("clicked_sign_in", name));
    }

    @Override
    public void logIncomingMessageFlowCanceled(String name, String origin) {
        send(new AnalyticsEvents.IncomingMessageCanceledFlowEvent("canceled_incoming_message_flow", name, origin));
    }

    @Override
    public void logIncomingMessageInputTimedOut(String name, String app, String origin) {
        send(new AnalyticsEvents.IncomingMessageInputTimeoutEvent("timed_out_incoming_message_input", name, app, origin));
    }

    @Override
    public void logNamedToggleAlt(String name, boolean toggle) {
        generic("log_named_toggle_alt", name, toggle);
    }

    @Override
    public void logNotificationAccessRequested(boolean toggle) {
        toggle("requested_notification_access", toggle);
    }

    @Override
    public void logFlagWithPairAlt(boolean enabled, String origin, String action) {
        generic("log_flag_with_pair_alt", enabled, origin, action);
    }

    @Override
    public UUID getSessionId() {
        // The stored install UUID, not a per-launch id. It stays the same across calls and
        // restarts while the analytics preferences keep their value.
        return installUuid();
    }

    @Override
    public void logEventBa() {
        generic("log_event_ba");
    }

    @Override
    public void logEventBb() {
        generic("log_event_bb");
    }

    @Override
    public void logEventBc() {
        generic("log_event_bc");
    }

    @Override
    public void logEventBd() {
        generic("log_event_bd");
    }

    @Override
    public void logEventBe() {
        generic("log_event_be");
    }

    @Override
    public void logEventBf() {
        generic("log_event_bf");
    }

    @Override
    public void logEventBg() {
        generic("log_event_bg");
    }

    @Override
    public void logIndexCount(int value) {
        generic("log_index_count", value);
    }

    @Override
    public void logApplicationNamedAlt(RegisteredApplication app, String name) {
        // The app is appended with its toString, and a null app becomes "null".
        generic("log_application_named_alt", app, name);
    }

    @Override
    public void logBooleanFlagAltTwo(Boolean mute) {
        generic("log_boolean_flag_alt_two", mute);
    }

    @Override
    public void logScreenViewed(Class<? extends Path> screenClass) {
        screen(nameOf(screenClass));
    }

    @Override
    public void logBackArrowPressed(Class<? extends Path> screenClass, String name) {
        send(new AnalyticsEvents.BackArrowPressEvent("pressed_back_arrow", nameOf(screenClass), name));
    }

    @Override
    public void logSignInAccountSelected(String name) {
        send(new AnalyticsEvents.OnboardingSelectedSignInAccountEvent("selected_sign_in_account", name));
    }

    @Override
    public void logNamedPairAltTwo(String name, String origin) {
        generic("log_named_pair_alt_two", name, origin);
    }

    @Override
    public void logNamedToggleAltTwo(String name, boolean toggle) {
        generic("log_named_toggle_alt_two", name, toggle);
    }

    @Override
    public void logFlagAltTwo(boolean toggle) {
        generic("log_flag_alt_two", toggle);
    }

    @Override
    public void logFlagWithPairAltTwo(boolean enabled, String origin, String action) {
        generic("log_flag_with_pair_alt_two", enabled, origin, action);
    }

    @Override
    public String getAnonymousId() {
        // The string form of getSessionId(), taken from the same cached UUID.
        return anonymousId();
    }

    @Override
    public void logSpeedValueChanged(int value) {
        // The int is converted to a string explicitly, for example 60 gives selection "60".
        select("changed_speed", String.valueOf(value));
    }

    @Override
    public void logApplicationNamedAltTwo(RegisteredApplication app, String name) {
        generic("log_application_named_alt_two", app, name);
    }

    @Override
    public void logBooleanFlagAltThree(Boolean mute) {
        generic("log_boolean_flag_alt_three", mute);
    }

    @Override
    public void logScreenViewedOnClose(Class<? extends Path> screenClass) {
        screen(nameOf(screenClass));
    }

    @Override
    public void logNamedEventAltThree(String name) {
        generic("log_named_event_alt_three", name);
    }

    @Override
    public void logTabHidden(boolean toggle) {
        // The toggle is sent as the hid_tab event's boolean.
        send(new AnalyticsEvents.HideTabEvent("hid_tab", toggle));
    }

    @Override
    public void logEventE0() {
        generic("log_event_e0");
    }

    @Override
    public void logBooleanFlagAltFour(Boolean mute) {
        generic("log_boolean_flag_alt_four", mute);
    }

    @Override
    public void logNamedEventAltFour(String name) {
        generic("log_named_event_alt_four", name);
    }

    @Override
    public void logFlagAltFour(boolean toggle) {
        generic("log_flag_alt_four", toggle);
    }

    @Override
    public void logEventF0() {
        generic("log_event_f0");
    }

    @Override
    public void logBooleanFlagAltFive(Boolean mute) {
        generic("log_boolean_flag_alt_five", mute);
    }

    @Override
    public void logNamedEventAltFive(String name) {
        generic("log_named_event_alt_five", name);
    }

    @Override
    public void logFlagAltFive(boolean toggle) {
        generic("log_flag_alt_five", toggle);
    }

    @Override
    public void logEventG0() {
        generic("log_event_g0");
    }

    @Override
    public void logNamedEventAltSix(String name) {
        generic("log_named_event_alt_six", name);
    }

    @Override
    public void logFlagAltSix(boolean toggle) {
        generic("log_flag_alt_six", toggle);
    }

    @Override
    public void logEventH0() {
        generic("log_event_h0");
    }

    @Override
    public void logNamedEventAltSeven(String name) {
        generic("log_named_event_alt_seven", name);
    }

    @Override
    public void logEventI0() {
        generic("log_event_i0");
    }

    @Override
    public void logNamedEventAltEight(String name) {
        generic("log_named_event_alt_eight", name);
    }

    @Override
    public void logEventJ0() {
        generic("log_event_j0");
    }

    @Override
    public void logNamedEventAltNine(String name) {
        generic("log_named_event_alt_nine", name);
    }

    @Override
    public void logEventK0() {
        generic("log_event_k0");
    }

    @Override
    public void logNamedEventAltTen(String name) {
        generic("log_named_event_alt_ten", name);
    }

    @Override
    public void logEventL0() {
        generic("log_event_l0");
    }

    @Override
    public void logNamedEventAltEleven(String name) {
        generic("log_named_event_alt_eleven", name);
    }

    @Override
    public void logEventM0() {
        generic("log_event_m0");
    }

    @Override
    public void logNamedEventAltTwelve(String name) {
        generic("log_named_event_alt_twelve", name);
    }

    @Override
    public void logEventN0() {
        generic("log_event_n0");
    }

    @Override
    public void logContactVoiceSearchPersonSelected(String name) {
        // Sends selected_person_at_contact_voice_search with the name.
        send(new AnalyticsEvents.PersonSelectedAtContactVoiceSeachEvent("selected_person_at_contact_voice_search", name));
    }

    @Override
    public void logEventO0() {
        generic("log_event_o0");
    }

    @Override
    public void logNamedEventAltFourteen(String name) {
        generic("log_named_event_alt_fourteen", name);
    }

    @Override
    public void logEventP0() {
        generic("log_event_p0");
    }

    @Override
    public void logNamedEventAltFifteen(String name) {
        generic("log_named_event_alt_fifteen", name);
    }

    @Override
    public void logEventQ0() {
        generic("log_event_q0");
    }

    @Override
    public void logNamedEventAltSixteen(String name) {
        generic("log_named_event_alt_sixteen", name);
    }

    @Override
    public void logEventR0() {
        generic("log_event_r0");
    }

    @Override
    public void logNamedEventAltSeventeen(String name) {
        generic("log_named_event_alt_seventeen", name);
    }

    @Override
    public void logEventS0() {
        generic("log_event_s0");
    }

    @Override
    public void logUnlockedRewardItemNotification(String name) {
        send(new AnalyticsEvents.UnlockedRewardItemNotificationEvent("dispatched_unlocked_reward_item_notification", name));
    }

    @Override
    public void logEventT0() {
        generic("log_event_t0");
    }

    @Override
    public void logNamedEventAltNineteen(String name) {
        generic("log_named_event_alt_nineteen", name);
    }

    @Override
    public void logEventU0() {
        generic("log_event_u0");
    }

    @Override
    public void logListenMessageAsked(String name) {
        // Sends asked_to_listen_message with the name as the package name, the same event as
        // trackListenMessageAsked.
        incomingMessage("asked_to_listen_message", name);
    }

    @Override
    public void logEventV0() {
        generic("log_event_v0");
    }

    @Override
    public void logNamedEventAltTwentyOne(String name) {
        generic("log_named_event_alt_twenty_one", name);
    }

    @Override
    public void logEventW0() {
        generic("log_event_w0");
    }

    @Override
    public void logNamedEventAltTwentyTwo(String name) {
        generic("log_named_event_alt_twenty_two", name);
    }

    @Override
    public void logEventX0() {
        generic("log_event_x0");
    }

    @Override
    public void logNamedEventAltTwentyThree(String name) {
        generic("log_named_event_alt_twenty_three", name);
    }

    @Override
    public void logEventY0() {
        generic("log_event_y0");
    }

    @Override
    public void logReplyTextAsked(String name) {
        incomingMessage("asked_reply_text", name);
    }

    @Override
    public void logEventZ0() {
        generic("log_event_z0");
    }

    @Override
    public void logReplyTextRecognized(String name) {
        incomingMessage("recognized_reply_text", name);
    }

    // region members the screens call by name

    @Override
    public void logAppDetailNativeFlowClosed() {
        // From here on, each member sends a fixed event name chosen for its call site. Several
        // members produce identical events.
        event("closed_app_detail_native_flow");
    }

    @Override
    public void logAppDetailNativeFlowOpened() {
        event("opened_app_detail_native_flow");
    }

    @Override
    public void logApplicationMenuSelected() {
        // The five global menu members differ only in the string passed to globalMenuSelected, for
        // example "applications".
        globalMenuSelected("applications");
    }

    @Override
    public void logCallMenuSelected() {
        globalMenuSelected("call");
    }

    @Override
    public void logDashboardMenuSelected() {
        globalMenuSelected("dashboard");
    }

    @Override
    public void logMessagesMenuSelected() {
        globalMenuSelected("message");
    }

    @Override
    public void logNaviMenuSelected() {
        globalMenuSelected("navigation");
    }

    @Override
    public void logAutoExitDeviceRegistered() {
        event("registered_auto_exit_device");
    }

    @Override
    public void logAutoLaunchDeviceRegistered() {
        event("registered_auto_launch_device");
    }

    @Override
    public void logCanceled(String state, String packageName) {
        // canceled_incoming_message_flow with state and package. logReplyCancelled and
        // trackReplyCanceled send the same.
        send(new AnalyticsEvents.IncomingMessageCanceledFlowEvent("canceled_incoming_message_flow", state, packageName));
    }

    @Override
    public void logChurnPredictionNotificationShown() {
        event("viewed_churn_prediction_notification");
    }

    @Override
    public void logConfirmation(boolean confirmed, String errorType) {
        // outgoingDecision turns the boolean into "yes" or "no" and leaves the package null.
        outgoingDecision("answered_outgoing_message_confirmation", confirmed, errorType);
    }

    @Override
    public void logConfirmationStarted(String packageName) {
        incomingMessage("asked_incoming_message_confirmation", packageName);
    }

    @Override
    public void logContactSearchFailed(String commandType) {
        send(new AnalyticsEvents.NoContactsFoundAtDirectVoiceCommandEvent("found_no_contacts_at_direct_voice_command", commandType));
    }

    @Override
    public void logContactSearchNoMatch(String screenType) {
        send(new AnalyticsEvents.NoContactsFoundAtContactVoiceSeachEvent("found_no_contacts_at_contact_voice_search", screenType));
    }

    @Override
    public void logContactsPickerOpened() {
        event("opened_contacts_picker");
    }

    @Override
    public void logContactsScreenView(String screenType) {
        // Both contacts members give the screen name "Contacts " plus the type, so a type of
        // "favorites" becomes "Contacts favorites".
        screen("Contacts " + screenType);
    }

    @Override
    public void logContactsShown(String screenType) {
        screen("Contacts " + screenType);
    }

    @Override
    public void logDestinationSearchFailed(String query) {
        send(new AnalyticsEvents.NoSearchResultEvent("found_no_destination_search_result", query));
    }

    @Override
    public void logDestinationsHelperDismissed() {
        event("dismissed_destinations_helper");
    }

    @Override
    public void logDestinationsHelperShown() {
        event("viewed_destinations_helper");
    }

    @Override
    public void logDirectCallCommand() {
        directCommand("call");
    }

    @Override
    public void logDirectMessageCommand() {
        directCommand("message");
    }

    @Override
    public void logDirectNavigationCommand() {
        directCommand("navigation");
    }

    @Override
    public void logDirectCommandEnded(String commandType) {
        send(new AnalyticsEvents.CanceledFlowAtDirectVoiceCommandEvent("ended_direct_voice_command", commandType));
    }

    @Override
    public void logDirectCommandStarted(String commandType) {
        send(new AnalyticsEvents.StartedDirectVoiceCommandRecognitionEvent("started_direct_voice_command_recognition", commandType));
    }

    @Override
    public void logDirectVoiceCommandCanceled() {
        // Sends no origin; the log's only argument is null.
        send(new AnalyticsEvents.PressedCloseButtonAtDirectVoiceCommandEvent("pressed_close_button_at_direct_voice_command", null));
    }

    @Override
    public void logDirectVoiceCommandStarted(String from) {
        send(new AnalyticsEvents.StartedDirectVoiceCommandRecognitionEvent("started_direct_voice_command_recognition", from));
    }

    @Override
    public void logDisableVoiceCommand() {
        directCommand("disable_voice_command");
    }

    @Override
    public void logHomeKeyPressed() {
        event("pressed_home_key");
    }

    @Override
    public void logInvite(String from) {
        send(new AnalyticsEvents.ViewedInviteChooserEvent("viewed_invite_chooser", from));
    }

    @Override
    public void logListenAgain(String packageName) {
        incomingMessage("asked_to_listen_again", packageName);
    }

    @Override
    public void logLocationShareRequested() {
        event("requested_location_share");
    }

    @Override
    public void logLocationShareStart(String from) {
        event("started_location_share", from);
    }

    @Override
    public void logLocationShareStarted(String from) {
        event("started_location_share", from);
    }

    @Override
    public void logLocationShareStopped(String from) {
        event("stopped_location_share", from);
    }

    @Override
    public void logMainActivityCreated() {
        event("created_main_activity");
    }

    @Override
    public void logMenuClicked() {
        event("clicked_global_menu");
    }

    @Override
    public void logMenuHintHidden() {
        event("hid_global_menu_hint");
    }

    @Override
    public void logMenuHintShown() {
        event("viewed_global_menu_hint");
    }

    @Override
    public void logMessageRetry(boolean confirming) {
        // The boolean picks the retried field: "confirm" when confirming, otherwise
        // "message_text".
        send(new AnalyticsEvents.MessageInputRetryEvent("retried_message_input", confirming ? "confirm" : "message_text"));
    }

    @Override
    public void logNotificationListenerPopupAccepted() {
        event("finished_notification_configuration");
    }

    @Override
    public void logNotificationListenerPopupShown() {
        send(new AnalyticsEvents.StartNotificationConfigurationEvent("started_notification_configuration", "notification_center"));
    }

    @Override
    public void logOpenMainMenu(Class<?> screenClass) {
        send(new AnalyticsEvents.OpenedSettingsMenuEvent("opened_main_menu", nameOf(screenClass)));
    }

    @Override
    public void logOutgoingCall(String number, String from) {
        // The phone number is not sent. Only the origin goes into initiated_phone_call.
        phoneCallInitiated(from);
    }

    @Override
    public void logPlayerOpened() {
        screen("Player");
    }

    @Override
    public void logPlaylistOpened() {
        screen("Playlist");
    }

    @Override
    public void logProfileOpened() {
        screen("Profile");
    }

    @Override
    public void logRecognitionError(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessageInputTimeoutEvent("timed_out_incoming_message_input", state, errorType, packageName));
    }

    @Override
    public void logReplyAskingShown(String packageName) {
        incomingMessage("asked_to_reply", packageName);
    }

    @Override
    public void logReplyCancelled(String state, String packageName) {
        send(new AnalyticsEvents.IncomingMessageCanceledFlowEvent("canceled_incoming_message_flow", state, packageName));
    }

    @Override
    public void logReplyChosen(boolean reply, String errorType, String packageName) {
        incomingDecision("answered_reply_question", reply, errorType, packageName);
    }

    @Override
    public void logResultConfirmed(boolean confirmed, String errorType, String packageName) {
        incomingDecision("answered_reply_confirmation", confirmed, errorType, packageName);
    }

    @Override
    public void logResultRetried(boolean byVoice) {
        // By voice gives "voice", otherwise "button".
        send(new AnalyticsEvents.MessageInputRetryEvent("retried_message_input", byVoice ? "voice" : "button"));
    }

    @Override
    public void logRewardMilesOptIn(boolean enabled) {
        send(new AnalyticsEvents.SwitchedEarningMilesEvent("switched_earning_miles", enabled));
    }

    @Override
    public void logScreenCancel(Class<?> screenClass) {
        send(new AnalyticsEvents.BackArrowPressEvent("pressed_back_arrow", nameOf(screenClass), null));
    }

    @Override
    public void logScreenClosed(Class<?> screenClass) {
        send(new AnalyticsEvents.BackArrowPressEvent("pressed_back_arrow", nameOf(screenClass), null));
    }

    @Override
    public void logScreenDrop() {
        event("left_permission_request");
    }

    @Override
    public void logScreenLeave(Class<?> screenClass) {
        send(new AnalyticsEvents.BackArrowPressEvent("pressed_back_arrow", nameOf(screenClass), null));
    }

    @Override
    public void logScreenLoad() {
        // The screen name is the fixed "Permission Request".
        screen("Permission Request");
    }

    @Override
    public void logScreenView(String screenName) {
        screen(screenName);
    }

    @Override
    public void logSearchPlacesOpened(String from) {
        event("opened_search_places", from);
    }

    @Override
    public void logShortcutTutorialCompleted() {
        event("completed_shortcut_tutorial");
    }

    @Override
    public void logShortcutTutorialShown() {
        event("viewed_shortcut_tutorial");
    }

    @Override
    public void logSpeechConfirmationStart() {
        event("started_outgoing_message_confirmation");
    }

    @Override
    public void logSpeechError(String state, String errorType) {
        // State and error are joined with a colon, for example ("listening", "timeout") gives
        // "listening:timeout". The answer is always "no".
        outgoingDecision("failed_outgoing_message_speech", false, state + ":" + errorType);
    }

    @Override
    public void logSpeechError(String state, String errorType, String packageName) {
        // This overload sends timed_out_incoming_message_input, unlike the two-argument overload
        // above.
        send(new AnalyticsEvents.IncomingMessageInputTimeoutEvent("timed_out_incoming_message_input", state, errorType, packageName));
    }

    @Override
    public void logSpeechRecognitionError(String errorType) {
        send(new AnalyticsEvents.FailedDirectVoiceCommandRecognitionEvent("failed_direct_voice_command_recognition", errorType));
    }

    @Override
    public void logSpeechRecognitionError(String flowType, String step, String errorType, long duration, String packageName) {
        recognitionFailed(flowType, step, errorType, duration, packageName);
    }

    @Override
    public void logSpeechRecognitionResult() {
        event("received_outgoing_message_speech_result");
    }

    @Override
    public void logSpeechRecognitionStart() {
        event("started_outgoing_message_speech");
    }

    @Override
    public void logStartUpActivityCreated() {
        event("created_start_up_activity");
    }

    @Override
    public void logTabOpened() {
        send(new AnalyticsEvents.InteractedWithTabEvent("interacted_with_tab", "open"));
    }

    @Override
    public void logTutorialContactCalled(String screenType) {
        send(new AnalyticsEvents.SelectedTestContactEvent("selected_test_contact", screenType));
    }

    @Override
    public void logTutorialContactSelected(String screenType) {
        send(new AnalyticsEvents.SelectedTestContactEvent("selected_test_contact", screenType));
    }

    @Override
    public void logVoiceCommandStart(String commandType) {
        send(new AnalyticsEvents.StartedDirectVoiceCommandRecognitionEvent("started_direct_voice_command_recognition", commandType));
    }

    @Override
    public void logVoiceCommandStop(String commandType) {
        send(new AnalyticsEvents.CanceledFlowAtDirectVoiceCommandEvent("ended_direct_voice_command", commandType));
    }

    @Override
    public void logVoiceSearchError(String errorType) {
        send(new AnalyticsEvents.FailedDestinationVoiceSearchEvent("failed_destination_voice_search", errorType));
    }

    @Override
    public void logVoiceSearchStart() {
        event("started_destination_voice_search");
    }

    @Override
    public void logVoiceSearchStarted() {
        event("started_contact_voice_search");
    }

    @Override
    public void onVoiceSearchFinished() {
        event("finished_contact_voice_search");
    }

    @Override
    public void trackAccountCreated() {
        // Also sends AppsFlyer's registration conversion, through accountCreated.
        accountCreated();
    }

    @Override
    public void trackActionSelected(String state, String errorType) {
        send(new AnalyticsEvents.IncomingMessageDecisionEvent("selected_incoming_message_action", state, errorType, null));
    }

    @Override
    public void trackAgreementOpened(String trialGroup) {
        send(new AnalyticsEvents.PrivacyPolicyUpdateNotificationEvent("opened_agreement", trialGroup));
    }

    @Override
    public void trackAnalyticsEnabled(boolean enabled) {
        // Sends switched_analytics with the new state as a GenericToggleEvent.
        toggle("switched_analytics", enabled);
    }

    @Override
    public void trackAnimationStart() {
        event("started_incoming_message_animation");
    }

    @Override
    public void trackAutoLaunchDisabled() {
        event("disabled_auto_launch");
    }

    @Override
    public void trackAutoReadSetting(boolean enabled) {
        toggle("switched_auto_read_messages", enabled);
    }

    @Override
    public void trackBack(Class<?> screenClass) {
        send(new AnalyticsEvents.BackArrowPressEvent("pressed_back_arrow", nameOf(screenClass), null));
    }

    @Override
    public void trackBackClicked(Class<?> screenClass) {
        send(new AnalyticsEvents.BackArrowPressEvent("pressed_back_arrow", nameOf(screenClass), null));
    }

    @Override
    public void trackBlackFridayDiscount() {
        // Sends viewed_premium_store with the fixed source "black_friday_discount".
        send(new AnalyticsEvents.PremiumStoreEvent("viewed_premium_store", "black_friday_discount"));
    }

    @Override
    public void trackBootCompleted() {
        event("completed_boot");
    }

    @Override
    public void trackCall(String number, String from) {
        phoneCallInitiated(from);
    }

    @Override
    public void trackCallDirectly() {
        directCommand("call");
    }

    @Override
    public void trackCallStarted(String number, String from) {
        phoneCallInitiated(from);
    }

    @Override
    public void trackCancel(String state) {
        send(new AnalyticsEvents.IncomingMessageCanceledFlowEvent("canceled_incoming_message_flow", state, null));
    }

    @Override
    public void trackCancel(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessagePressedCloseButtonEvent("pressed_close_button_at_incoming_message", state, errorType, packageName));
    }

    @Override
    public void trackCircleHidden() {
        event("hid_global_menu_circle");
    }

    @Override
    public void trackCircleShown() {
        event("viewed_global_menu_circle");
    }

    @Override
    public void trackConfirmCancel() {
        event("canceled_incoming_message_confirmation");
    }

    @Override
    public void trackConfirmResult(boolean confirmed, String errorType) {
        incomingDecision("answered_reply_confirmation", confirmed, errorType, null);
    }

    @Override
    public void trackConfirmStart() {
        event("started_incoming_message_confirmation");
    }

    @Override
    public void trackContactClicked(int position, SortOrder sortBy) {
        // The contact list position and sort order are sent as selected_person.
        send(new AnalyticsEvents.PersonEvent("selected_person", valueOf(sortBy), position));
    }

    @Override
    public void trackContactNotFound(String commandType) {
        send(new AnalyticsEvents.NoContactsFoundAtDirectVoiceCommandEvent("found_no_contacts_at_direct_voice_command", commandType));
    }

    @Override
    public void trackContactVoiceSearch() {
        event("started_contact_voice_search");
    }

    @Override
    public void trackContactsMenuFocused() {
        globalMenuFocused("contacts");
    }

    @Override
    public void trackContactsPicker() {
        event("opened_contacts_picker");
    }

    @Override
    public void trackCrashReportingEnabled(boolean enabled) {
        toggle("switched_crash_reporting", enabled);
    }

    @Override
    public void trackDestinationNotFound(String query) {
        send(new AnalyticsEvents.NoSearchResultEvent("found_no_destination_search_result", query));
    }

    @Override
    public void trackDismiss(Class<?> screenClass) {
        // Unlike trackBack, the event name is dismissed_screen, though it uses the same
        // BackArrowPressEvent class.
        send(new AnalyticsEvents.BackArrowPressEvent("dismissed_screen", nameOf(screenClass), null));
    }

    @Override
    public void trackDismiss(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessagePressedCloseButtonEvent("pressed_close_button_at_incoming_message", state, errorType, packageName));
    }

    @Override
    public void trackDrawerClosed() {
        event("closed_drawer");
    }

    @Override
    public void trackDrawerOpened() {
        event("opened_drawer");
    }

    @Override
    public void trackDrivingDetectionClose(float speed, String activities, boolean gpsEnabled) {
        send(new AnalyticsEvents.ExecutedDrivingDetectionEvent("executed_driving_detection_close", speed, activities, gpsEnabled));
    }

    @Override
    public void trackDrivingDetectionLaunch(float speed, String activities, boolean gpsEnabled) {
        // Speed, activities and GPS state go into executed_driving_detection_launch.
        send(new AnalyticsEvents.ExecutedDrivingDetectionEvent("executed_driving_detection_launch", speed, activities, gpsEnabled));
    }

    @Override
    public void trackDrivingDetectionNudge() {
        // The nudge source is fixed as "home".
        send(new AnalyticsEvents.ShowNotificationNudgeToastEvent("viewed_driving_detection_nudge", "home"));
    }

    @Override
    public void trackErrorClosed(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessagePressedCloseButtonEvent("pressed_close_button_at_incoming_message", state, errorType, packageName));
    }

    @Override
    public void trackEvent(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessageDecisionEvent("changed_incoming_message_state", state, errorType, packageName));
    }

    @Override
    public void trackFastMessagePlayback() {
        event("started_fast_message_playback");
    }

    @Override
    public void trackFastMessageReplyShown() {
        event("viewed_fast_message_reply");
    }

    @Override
    public void trackFavoriteContactDeleted() {
        event("deleted_favorite_contact");
    }

    @Override
    public void trackFirstSessionPopupOkayClicked() {
        event("clicked_first_session_popup_okay");
    }

    @Override
    public void trackFirstSessionPopupShown() {
        event("viewed_first_session_popup");
    }

    @Override
    public void trackFirstViewShown() {
        event("viewed_first_view");
    }

    @Override
    public void trackGarageShown() {
        // The screen name is the fixed "Garage".
        screen("Garage");
    }

    @Override
    public void trackGdprKilledNotificationShown() {
        event("viewed_gdpr_killed_notification");
    }

    @Override
    public void trackGetStartedClick() {
        event("clicked_get_started");
    }

    @Override
    public void trackGetStartedClicked() {
        event("clicked_get_started");
    }

    @Override
    public void trackHomeScreenShown() {
        screen("Home");
    }

    @Override
    public void trackIncomingCall(ContactUser contactUser) {
        incomingCall(contactUser);
    }

    @Override
    public void trackIncomingMessage(Message message, String packageName) {
        send(new AnalyticsEvents.MessageReceiveEvent("received_message", messageReceivingMode(), packageName));
    }

    @Override
    public void trackIncomingMessageSetting(IncomingMessageSetting setting) {
        select("selected_incoming_message_setting", valueOf(setting));
    }

    @Override
    public void trackKeyguardDismissError(String from) {
        event("failed_keyguard_dismiss", from);
    }

    @Override
    public void trackKeyguardDismissed(String from) {
        event("dismissed_keyguard", from);
    }

    @Override
    public void trackKillSwitchTriggered() {
        event("triggered_kill_switch");
    }

    @Override
    public void trackKilledNotificationShown() {
        event("viewed_killed_notification");
    }

    @Override
    public void trackLabsTips() {
        event("viewed_labs_tips");
    }

    @Override
    public void trackLaunchAcknowledged() {
        // Reuses the suggestion-notification event with the action "acknowledged".
        send(new AnalyticsEvents.ActionedOnDDSuggestNotification("actioned_on_dd_suggest_notification", "acknowledged"));
    }

    @Override
    public void trackLaunchCloseSetting(boolean enabled) {
        toggle("switched_launch_close_setting", enabled);
    }

    @Override
    public void trackLegalDocumentAccepted() {
        event("accepted_legal_document");
    }

    @Override
    public void trackLegalPopupDismissed(String trialGroup) {
        send(new AnalyticsEvents.PrivacyPolicyUpdateNotificationEvent("dismissed_privacy_policy_update_notification", trialGroup));
    }

    @Override
    public void trackLegalPopupShown(String trialGroup) {
        send(new AnalyticsEvents.PrivacyPolicyUpdateNotificationEvent("viewed_privacy_policy_update_notification", trialGroup));
    }

    @Override
    public void trackLicenseAgreement() {
        // The three license members send the same event and differ only in "from": "login",
        // "first_view" or "start_up".
        event("opened_license_agreement", "login");
    }

    @Override
    public void trackLicenseAgreementClick() {
        event("opened_license_agreement", "first_view");
    }

    @Override
    public void trackLicenseAgreementOpened() {
        event("opened_license_agreement", "start_up");
    }

    @Override
    public void trackListenAgain(String packageName) {
        incomingMessage("asked_to_listen_again", packageName);
    }

    @Override
    public void trackListenMessageAsked(String packageName) {
        incomingMessage("asked_to_listen_message", packageName);
    }

    @Override
    public void trackListenMessageChoice(boolean listen, String errorType, String packageName) {
        incomingDecision("answered_listen_question", listen, errorType, packageName);
    }

    @Override
    public void trackListenResult(boolean listen, String errorType) {
        incomingDecision("answered_listen_question", listen, errorType, null);
    }

    @Override
    public void trackListenStart() {
        event("started_listen_question");
    }

    @Override
    public void trackLocationShareStarted() {
        // The origin is fixed as "contacts_picker".
        event("started_location_share", "contacts_picker");
    }

    @Override
    public void trackLocationShareTutorialNegative() {
        // The tutorial answer reuses the voice command event class, with "no" here and "yes" in
        // the positive member.
        send(new AnalyticsEvents.AnsweredVoiceCommandEvent("answered_location_share_tutorial", "no"));
    }

    @Override
    public void trackLocationShareTutorialPositive() {
        send(new AnalyticsEvents.AnsweredVoiceCommandEvent("answered_location_share_tutorial", "yes"));
    }

    @Override
    public void trackLoginScreen() {
        screen("Login");
    }

    @Override
    public void trackMainMenuClosed() {
        event("closed_main_menu");
    }

    @Override
    public void trackMainMenuHidden() {
        event("hid_main_menu");
    }

    @Override
    public void trackMenuItemSelected(String item) {
        send(new AnalyticsEvents.OpenedSettingsSubMenuEvent("selected_drawer_item", item));
    }

    @Override
    public void trackMenuLatched(int position, Menu menu) {
        // Same event as logMenuSelection.
        send(new AnalyticsEvents.PersonEvent("latched_menu", valueOf(menu), position));
    }

    @Override
    public void trackMenuPositionChanged(int position, SortOrder sortOrder) {
        send(new AnalyticsEvents.PersonEvent("viewed_person", valueOf(sortOrder), position));
    }

    @Override
    public void trackMessage(String packageName) {
        incomingMessage("viewed_incoming_message", packageName);
    }

    @Override
    public void trackMessageDirectly() {
        directCommand("message");
    }

    @Override
    public void trackMessagePlaybackCompleted(String packageName) {
        incomingMessage("completed_incoming_message_playback", packageName);
    }

    @Override
    public void trackMessagePlaybackFinished(String packageName) {
        send(new AnalyticsEvents.IncomingMessageSkippedPlayingEvent("skipped_playing_incoming_message", packageName));
    }

    @Override
    public void trackMessagePlaybackStarted(String packageName) {
        incomingMessage("started_incoming_message_playback", packageName);
    }

    @Override
    public void trackMessageReadComplete() {
        event("completed_incoming_message_playback");
    }

    @Override
    public void trackMessageSent(boolean reply, String type, String packageName, int length) {
        messageSent(reply, type, packageName, length);
    }

    @Override
    public void trackMessageTextResult() {
        event("received_message_text");
    }

    @Override
    public void trackMusicAutoPlaySetting(boolean enabled) {
        toggle("switched_music_auto_play", enabled);
    }

    @Override
    public void trackMusicControlHorizontalSwipeTutorial() {
        event("viewed_music_control_horizontal_swipe_tutorial");
    }

    @Override
    public void trackMusicControlTapTutorial() {
        event("viewed_music_control_tap_tutorial");
    }

    @Override
    public void trackMusicControlVerticalSwipeTutorial() {
        event("viewed_music_control_vertical_swipe_tutorial");
    }

    @Override
    public void trackMusicStarted(RegisteredApplication app, String from) {
        // The index is fixed at -1, because this path has no list position.
        send(new AnalyticsEvents.PlayerSelectedEvent("selected_player", packageOf(app), from, -1));
    }

    @Override
    public void trackMusicTutorialFinished() {
        event("finished_music_tutorial");
    }

    @Override
    public void trackMusicTutorialGotIt() {
        event("clicked_music_tutorial_got_it");
    }

    @Override
    public void trackMusicTutorialGuideDismissed() {
        event("dismissed_music_tutorial_guide");
    }

    @Override
    public void trackNaviMenuFocused() {
        globalMenuFocused("navigation");
    }

    @Override
    public void trackNavigateClicked(String packageName) {
        incomingMessage("clicked_navigate_at_incoming_message", packageName);
    }

    @Override
    public void trackNavigateDirectly() {
        directCommand("navigation");
    }

    @Override
    public void trackNavigation(String from, Destination destination, int position, SortOrder sortBy, int destinationCount, RegisteredApplication app) {
        destinationSelected(from, destination, position, sortBy, destinationCount, app);
    }

    @Override
    public void trackNavigationAnswer(boolean navigate, String errorType, String packageName) {
        incomingDecision("answered_navigation_question", navigate, errorType, packageName);
    }

    @Override
    public void trackNavigationButtonTapped(String packageName) {
        incomingMessage("clicked_navigate_at_incoming_message", packageName);
    }

    @Override
    public void trackNavigationCancelled(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessagePressedCloseButtonEvent("pressed_close_button_at_incoming_message", state, errorType, packageName));
    }

    @Override
    public void trackNavigationCancelledByVoice(String state, String packageName) {
        send(new AnalyticsEvents.IncomingMessageCanceledFlowEvent("canceled_incoming_message_flow", state, packageName));
    }

    @Override
    public void trackNavigationDismissed(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessagePressedCloseButtonEvent("pressed_close_button_at_incoming_message", state, errorType, packageName));
    }

    @Override
    public void trackNavigationResult(boolean navigate, String errorType) {
        incomingDecision("answered_navigation_question", navigate, errorType, null);
    }

    @Override
    public void trackNavigationStarted() {
        // The origin is fixed as "voice_search".
        event("started_navigation", "voice_search");
    }

    @Override
    public void trackNavigationStarted(String from, Destination destination, int position, SortOrder sortBy, int destinationCount, RegisteredApplication app) {
        destinationSelected(from, destination, position, sortBy, destinationCount, app);
    }

    @Override
    public void trackNavigationSuggestStart() {
        event("started_navigation_question");
    }

    @Override
    public void trackNavigationSuggestionShown(String packageName) {
        incomingMessage("asked_to_navigate", packageName);
    }

    @Override
    public void trackNavigationWaitStart() {
        event("started_navigation_wait");
    }

    @Override
    public void trackNotificationAccessDeclined(Class<?> screenClass) {
        // The screen class is not put into the event; declined_notification_configuration carries
        // no screen.
        event("declined_notification_configuration");
    }

    @Override
    public void trackNotificationAccessGranted(Class<?> screenClass) {
        event("finished_notification_configuration");
    }

    @Override
    public void trackNotificationAccessMissing(Class<?> screenClass) {
        // Unlike the declined and granted members, this one records the screen's simple name.
        send(new AnalyticsEvents.ShowNotificationNudgeToastEvent("viewed_notification_nudge_toast", nameOf(screenClass)));
    }

    @Override
    public void trackNotificationAccessRequested(Class<?> screenClass) {
        send(new AnalyticsEvents.StartNotificationConfigurationEvent("started_notification_configuration", nameOf(screenClass)));
    }

    @Override
    public void trackNotificationDismissed() {
        // The driving detection notification members differ only in the action string: dismissed,
        // never, not_now_auto, not_now, shown and yes.
        drivingDetectionNotification("dismissed");
    }

    @Override
    public void trackNotificationListenerErrorDismissed() {
        event("dismissed_notification_listener_error");
    }

    @Override
    public void trackNotificationNeverClicked() {
        drivingDetectionNotification("never");
    }

    @Override
    public void trackNotificationNotNow() {
        drivingDetectionNotification("not_now_auto");
    }

    @Override
    public void trackNotificationNotNowClicked() {
        drivingDetectionNotification("not_now");
    }

    @Override
    public void trackNotificationShown() {
        drivingDetectionNotification("shown");
    }

    @Override
    public void trackNotificationYesClicked() {
        drivingDetectionNotification("yes");
    }

    @Override
    public void trackOnboardingFinished() {
        // Also sends AppsFlyer's tutorial completion conversion, through onboardingFinished.
        onboardingFinished();
    }

    @Override
    public void trackPermission(String permission, String screen, boolean allowed) {
        send(new AnalyticsEvents.CheckedPermissionEvent("checked_permission", permission, screen, allowed));
    }

    @Override
    public void trackPermissionResult(String permission, String screen, boolean allowed) {
        send(new AnalyticsEvents.CheckedPermissionEvent("checked_permission", permission, screen, allowed));
    }

    @Override
    public void trackPhoneCallSetting(PhoneCallSetting setting) {
        select("selected_phone_call_setting", valueOf(setting));
    }

    @Override
    public void trackPlayStart() {
        event("started_incoming_message_playback");
    }

    @Override
    public void trackPlayStarted(RegisteredApplication app) {
        // The timestamp is taken on the calling thread at call time, before the task is queued.
        send(new AnalyticsEvents.PlayerStartedPlayingEvent("started_playing", System.currentTimeMillis(), packageOf(app)));
    }

    @Override
    public void trackPlaybackAskingCancelled(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessagePressedCloseButtonEvent("pressed_close_button_at_incoming_message", state, errorType, packageName));
    }

    @Override
    public void trackPlaybackAskingDismissed(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessageInputTimeoutEvent("timed_out_incoming_message_input", state, errorType, packageName));
    }

    @Override
    public void trackPlaybackAskingShown() {
        event("asked_to_listen_fast_message");
    }

    @Override
    public void trackPlaybackFinished(String packageName) {
        incomingMessage("completed_incoming_message_playback", packageName);
    }

    @Override
    public void trackPlaybackSkipped(String packageName) {
        send(new AnalyticsEvents.IncomingMessageSkippedPlayingEvent("skipped_playing_incoming_message", packageName));
    }

    @Override
    public void trackPlaybackStarted(String packageName) {
        incomingMessage("started_incoming_message_playback", packageName);
    }

    @Override
    public void trackPlaybackStarted(RegisteredApplication app) {
        send(new AnalyticsEvents.PlayerStartedPlayingEvent("started_playing", System.currentTimeMillis(), packageOf(app)));
    }

    @Override
    public void trackPlayerAction(RegisteredApplication app, String action) {
        send(new AnalyticsEvents.MediaPlayerActionEvent("performed_media_player_action", action, packageOf(app)));
    }

    @Override
    public void trackPlayerOpened(RegisteredApplication app, boolean playing) {
        // opened_player with "playing" or "paused" taken from the boolean.
        send(new AnalyticsEvents.MediaPlayerActionEvent("opened_player", playing ? "playing" : "paused", packageOf(app)));
    }

    @Override
    public void trackPlaylistOpened() {
        screen("Playlist");
    }

    @Override
    public void trackPremiumTips() {
        send(new AnalyticsEvents.PremiumStoreEvent("viewed_premium_store", "tips"));
    }

    @Override
    public void trackPrivacyPolicy() {
        event("opened_privacy_policy", "login");
    }

    @Override
    public void trackPrivacyPolicyClick() {
        event("opened_privacy_policy", "first_view");
    }

    @Override
    public void trackPrivacyPolicyOpened() {
        event("opened_privacy_policy", "start_up");
    }

    @Override
    public void trackQuickSettingsTileAdded() {
        event("added_quick_settings_tile");
    }

    @Override
    public void trackQuickSettingsTileRemoved() {
        event("removed_quick_settings_tile");
    }

    @Override
    public void trackReadStart() {
        event("started_incoming_message_reading");
    }

    @Override
    public void trackRecognitionError(String flowType, String step, String errorType, long duration, String packageName) {
        recognitionFailed(flowType, step, errorType, duration, packageName);
    }

    @Override
    public void trackRecognitionFailed(String flowType, String step, String errorType, long duration, String packageName) {
        recognitionFailed(flowType, step, errorType, duration, packageName);
    }

    @Override
    public void trackRecognitionFailure(String flowType, String step, String errorType, long duration, String packageName) {
        recognitionFailed(flowType, step, errorType, duration, packageName);
    }

    @Override
    public void trackRecognizedText(String flowType, String step, String text, String packageName) {
        // The arguments map in order onto the wrong-voice-command event: flowType, step, text,
        // package name.
        send(new AnalyticsEvents.RecognizedWrongVoiceCommandEvent("recognized_wrong_voice_command", flowType, step, text, packageName));
    }

    @Override
    public void trackReplyAccepted(boolean reply, String errorType, String packageName) {
        incomingDecision("answered_reply_question", reply, errorType, packageName);
    }

    @Override
    public void trackReplyAskingError(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessageInputTimeoutEvent("timed_out_incoming_message_input", state, errorType, packageName));
    }

    @Override
    public void trackReplyAskingShown(String packageName) {
        incomingMessage("asked_to_reply", packageName);
    }

    @Override
    public void trackReplyAskingSuccess(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessageDecisionEvent("answered_reply_question", state, errorType, packageName));
    }

    @Override
    public void trackReplyButtonTapped(String packageName) {
        incomingMessage("clicked_reply_at_incoming_message", packageName);
    }

    @Override
    public void trackReplyCanceled(String state, String packageName) {
        send(new AnalyticsEvents.IncomingMessageCanceledFlowEvent("canceled_incoming_message_flow", state, packageName));
    }

    @Override
    public void trackReplyClicked(String packageName) {
        incomingMessage("clicked_reply_at_incoming_message", packageName);
    }

    @Override
    public void trackReplyRecognized(String packageName) {
        incomingMessage("recognized_reply_text", packageName);
    }

    @Override
    public void trackReplyResult(boolean reply, String errorType) {
        incomingDecision("answered_reply_question", reply, errorType, null);
    }

    @Override
    public void trackReplySent(boolean reply, String type, String packageName, int length) {
        messageSent(reply, type, packageName, length);
    }

    @Override
    public void trackReplyStart() {
        event("started_reply_question");
    }

    @Override
    public void trackReplyStarted(String packageName) {
        incomingMessage("asked_reply_text", packageName);
    }

    @Override
    public void trackResultConfirmed(boolean confirmed) {
        // With no error type or package, both fields are null.
        incomingDecision("answered_reply_confirmation", confirmed, null, null);
    }

    @Override
    public void trackResultScreenShown() {
        event("viewed_fast_message_result");
    }

    @Override
    public void trackRewardNotificationOpened(String itemName) {
        send(new AnalyticsEvents.UnlockedRewardItemNotificationEvent("opened_unlocked_reward_item_notification", itemName));
    }

    @Override
    public void trackScreen(String screenName) {
        screen(screenName);
    }

    @Override
    public void trackScreen(Class<?> screenClass, String screenType) {
        // The class name and the type are joined with a space, the same as
        // trackScreenTypeSelected.
        screen(nameOf(screenClass) + " " + screenType);
    }

    @Override
    public void trackScreenCancelled(Class<?> screenClass) {
        send(new AnalyticsEvents.BackArrowPressEvent("canceled_screen", nameOf(screenClass), null));
    }

    @Override
    public void trackScreenClosed(Class<?> screenClass) {
        send(new AnalyticsEvents.BackArrowPressEvent("closed_screen", nameOf(screenClass), null));
    }

    @Override
    public void trackScreenDismissed(Class<?> screenClass) {
        send(new AnalyticsEvents.BackArrowPressEvent("dismissed_screen", nameOf(screenClass), null));
    }

    @Override
    public void trackScreenTypeSelected(Class<?> screenClass, String screenType) {
        screen(nameOf(screenClass) + " " + screenType);
    }

    @Override
    public void trackScreenView(Class<?> screenClass) {
        screen(nameOf(screenClass));
    }

    @Override
    public void trackSendStart() {
        event("started_message_sending");
    }

    @Override
    public void trackSettingChanged(String setting, boolean enabled) {
        // Sends switched_setting with the setting name and its new state.
        send(new AnalyticsEvents.SwitchedNotificationCenterItemEvent("switched_setting", setting, enabled));
    }

    @Override
    public void trackSettingMenuFocused() {
        globalMenuFocused("settings");
    }

    @Override
    public void trackSettingSelected(String item) {
        send(new AnalyticsEvents.OpenedSettingsSubMenuEvent("opened_settings_sub_menu", item));
    }

    @Override
    public void trackSettingsOpened(String from) {
        send(new AnalyticsEvents.OpenedSettingsMenuEvent("opened_settings_menu", from));
    }

    @Override
    public void trackSharingDisabled() {
        toggle("switched_location_sharing", false);
    }

    @Override
    public void trackSharingEnabled() {
        toggle("switched_location_sharing", true);
    }

    @Override
    public void trackShopItemClicked() {
        event("clicked_shop_item");
    }

    @Override
    public void trackShopItemDismissed(String itemId, String status) {
        // The referral field is fixed as "shop", and status fills the choice field.
        send(new AnalyticsEvents.AnsweredRewardMilesPopupEvent("dismissed_shop_item", itemId, "shop", status));
    }

    @Override
    public void trackShopLoadError() {
        event("failed_shop_load");
    }

    @Override
    public void trackShopOpened(String from) {
        event("opened_shop", from);
    }

    @Override
    public void trackShoutDone() {
        event("finished_shout");
    }

    @Override
    public void trackShoutRecognitionCanceled() {
        event("canceled_shout_recognition");
    }

    @Override
    public void trackShoutRecognitionShown() {
        event("viewed_shout_recognition");
    }

    @Override
    public void trackSignUpSkipped() {
        // The origin is fixed as "sign_up".
        event("aborted_authentication", "sign_up");
    }

    @Override
    public void trackSignatureDiscount() {
        send(new AnalyticsEvents.PremiumStoreEvent("viewed_premium_store", "signature_discount"));
    }

    @Override
    public void trackSnackbarClicked() {
        event("clicked_snackbar");
    }

    @Override
    public void trackSnackbarDismissed() {
        event("dismissed_snackbar");
    }

    @Override
    public void trackSnackbarShown() {
        event("viewed_snackbar");
    }

    @Override
    public void trackSortByChanged(Class<?> screenClass, SortOrder sortOrder) {
        send(new AnalyticsEvents.ChangedSortOrderEvent("changed_sort_order", nameOf(screenClass), valueOf(sortOrder)));
    }

    @Override
    public void trackSortOrderChanged(Class<?> screenClass, SortOrder sortOrder) {
        send(new AnalyticsEvents.ChangedSortOrderEvent("changed_sort_order", nameOf(screenClass), valueOf(sortOrder)));
    }

    @Override
    public void trackSpeechCommandError(String type, String errorType) {
        // For example ("call", "timeout") gives the error "call:timeout", with the answer "no".
        outgoingDecision("failed_outgoing_message_speech", false, type + ":" + errorType);
    }

    @Override
    public void trackSpeechCommandResult(boolean valid) {
        // The validity flag is sent as the toggle's active value.
        toggle("received_outgoing_message_speech_result", valid);
    }

    @Override
    public void trackSpeechConfirmStarted() {
        event("started_outgoing_message_confirmation");
    }

    @Override
    public void trackSpeechConfirmation(boolean confirmed, String errorType) {
        outgoingDecision("answered_outgoing_message_confirmation", confirmed, errorType);
    }

    @Override
    public void trackSpeechRecognitionError(String flowType, String step, String errorType, long duration) {
        // The four-argument overload sends a null package name.
        recognitionFailed(flowType, step, errorType, duration, null);
    }

    @Override
    public void trackSpeechRecognitionError(String flowType, String step, String errorType, long duration, String packageName) {
        recognitionFailed(flowType, step, errorType, duration, packageName);
    }

    @Override
    public void trackSpeechRecognitionFinished() {
        event("finished_shout_recognition");
    }

    @Override
    public void trackSpeechRecognitionResult() {
        event("received_outgoing_message_speech_result");
    }

    @Override
    public void trackSpeechRecognitionStarted() {
        event("started_speech_recognition");
    }

    @Override
    public void trackSpeechRecognized(String word) {
        // Sends recognized_magic_word with the recognised word.
        send(new AnalyticsEvents.RecognizedMagicWordEvent("recognized_magic_word", word));
    }

    @Override
    public void trackSpeechRecognizerError(String flowType, String step, String errorType, long duration, String packageName) {
        recognitionFailed(flowType, step, errorType, duration, packageName);
    }

    @Override
    public void trackSpeechToTextStart() {
        event("started_speech_to_text");
    }

    @Override
    public void trackSpeedUnit(UnitUtils.SpeedUnit unit) {
        select("selected_speed_unit", valueOf(unit));
    }

    @Override
    public void trackStartNavigation(boolean navigate, String errorType, String packageName) {
        incomingDecision("answered_navigation_question", navigate, errorType, packageName);
    }

    @Override
    public void trackStartSharing() {
        event("started_location_share", "location_share");
    }

    @Override
    public void trackStartUpScreenShown() {
        screen("Start Up");
    }

    @Override
    public void trackStatusBarEvent() {
        event("tapped_status_bar_notification");
    }

    @Override
    public void trackSuggestionDismissed() {
        send(new AnalyticsEvents.ActionedOnDDSuggestNotification("actioned_on_dd_suggest_notification", "dismissed"));
    }

    @Override
    public void trackTripHistoryNotification() {
        event("viewed_trip_history_notification");
    }

    @Override
    public void trackTripHistoryOpened() {
        screen("Trip History");
    }

    @Override
    public void trackTripShareNotification(String body) {
        send(new AnalyticsEvents.ViewedUpdateEvent("opened_trip_share_notification", body));
    }

    @Override
    public void trackTripShareNotificationShown() {
        event("viewed_trip_share_notification");
    }

    @Override
    public void trackTripShared(String tripId, String packageName, String mimeType) {
        // The trip id goes to AppsFlyer only, through tripShared.
        tripShared(tripId, packageName, mimeType);
    }

    @Override
    public void trackTtsStatus(String state, String errorType, String packageName) {
        send(new AnalyticsEvents.IncomingMessageDecisionEvent("changed_incoming_message_state", state, errorType, packageName));
    }

    @Override
    public void trackVoiceCancel(String state, String packageName) {
        send(new AnalyticsEvents.IncomingMessageCanceledFlowEvent("canceled_incoming_message_flow", state, packageName));
    }

    @Override
    public void trackVoiceCommand(String commandType, String screen) {
        // The screen fills the flow field and the command type fills the text field. The other two
        // fields are null.
        send(new AnalyticsEvents.RecognizedWrongVoiceCommandEvent("recognized_voice_command", screen, null, commandType, null));
    }

    @Override
    public void trackVoiceCommandCancel() {
        send(new AnalyticsEvents.PressedCloseButtonAtDirectVoiceCommandEvent("pressed_close_button_at_direct_voice_command", null));
    }

    @Override
    public void trackVoiceCommandDisable() {
        directCommand("disable_voice_command");
    }

    @Override
    public void trackVoiceCommandEnd(String commandType) {
        send(new AnalyticsEvents.CanceledFlowAtDirectVoiceCommandEvent("ended_direct_voice_command", commandType));
    }

    @Override
    public void trackVoiceCommandError(String errorType) {
        send(new AnalyticsEvents.FailedDirectVoiceCommandRecognitionEvent("failed_direct_voice_command_recognition", errorType));
    }

    @Override
    public void trackVoiceCommandNotification() {
        event("viewed_voice_command_notification");
    }

    @Override
    public void trackVoiceCommandStart(String from) {
        send(new AnalyticsEvents.StartedDirectVoiceCommandRecognitionEvent("started_direct_voice_command_recognition", from));
    }

    @Override
    public void trackVoiceRecognitionText(String text, String errorType) {
        // The text and error type fill the last two fields. The flow and step fields are null.
        send(new AnalyticsEvents.RecognizedWrongVoiceCommandEvent("recognized_wrong_voice_command", null, null, text, errorType));
    }

    @Override
    public void trackVoiceSearchCompleted() {
        event("finished_contact_voice_search");
    }

    @Override
    public void trackVoiceSearchError(String flowType, String step, String errorType, long duration, String packageName) {
        recognitionFailed(flowType, step, errorType, duration, packageName);
    }

    @Override
    public void trackWidgetPageSwiped() {
        event("swiped_widget_page");
    }

    @Override
    public void trackWidgetPageTapped() {
        event("tapped_widget_page");
    }

    @Override
    public void trackWallpaperCustomizationShown() {
        screen("Wallpaper Customization");
    }

    @Override
    public void trackWidgetCustomizationShown() {
        screen("Widget Customization");
    }

    @Override
    public void trackDrivingEnginePrepared(String userId, String deviceId) {
        // Only the plain event is sent. The ids are saved only by trackDrivingEngineRegistered.
        event("prepared_driving_engine");
    }

    @Override
    public void trackDrivingEngineRegistered(String userId, String deviceId) {
        // Sends registered_driving_engine and then stores both ids as Mixpanel people properties.
        drivingEngineRegistered(userId, deviceId);
    }

    @Override
    public void trackDrivingTripStarted() {
        event("started_driving_trip");
    }

    @Override
    public void trackDrivingScore(String score) {
        // The score string is the selection of received_driving_score.
        select("received_driving_score", score);
    }

    @Override
    public void trackDrivingEvent(String source, String type, double latitude, double longitude) {
        // The event name is built from the source, so "phone" gives detected_phone_event. The
        // magnitude is fixed at 0.
        send(new AnalyticsEvents.DetectedManeuverEvent("detected_" + source + "_event", type, 0f, latitude, longitude));
    }

    @Override
    public void logNamedToggle(String name, String screen, boolean allowed) {
        // Delegates to logNamedFlag, so this sends checked_permission with name, screen and
        // allowed.
        logNamedFlag(name, screen, allowed);
    }

    // endregion
}
