/*
 * Defines the payload objects for analytics events, one nested static class per kind of event,
 * each implementing the Puree library's PureeLog marker. Every class stores its values in private
 * fields that only its constructor sets. Each field is bound to a fixed JSON key by Gson's
 * @SerializedName, so the key string, not the Java field name, is what a serializer writes. A
 * caller builds an event by passing the event name and its properties to a constructor; the
 * classes have no methods and share no state. Only SpeechRecognitionSession computes anything: it
 * flattens a speech recognizer analytics object and also keeps a Gson dump of it.
 */
package com.velvivia.drivemode.analytics.model;

import com.velvivia.drivemode.commons.speech.SpeechRecognizerAnalytics;
import com.cookpad.puree.PureeLog;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Final, with a private constructor, so it only groups the nested event types and is never
 * instantiated.
 */
public final class AnalyticsEvents {
    /**
     * Throwing, rather than just being private, also blocks reflective construction: a reflective
     * call that makes this constructor accessible still reaches the body and fails with
     * AssertionError.
     */
    private AnalyticsEvents() {
        throw new AssertionError("no instance!");
    }

    /**
     * The smallest payload here, carrying only the name. Serialized with Gson, new GenericEvent(n)
     * gives {"event_name":n}. With Gson's default settings a null name is left out, which gives an
     * empty object.
     */
    public static class GenericEvent implements PureeLog {
        /**
         * The JSON key comes from this annotation, not from the field. Renaming the Java field
         * leaves the output unchanged, but editing the string changes the key that every consumer
         * of the logs reads. Keys end in a suffix that matches the Java type: _s for String, _i
         * for int or long, _d for float or double, _b for boolean, and _t for the start-time
         * longs.
         */
        @SerializedName("event_name")
        private String eventName;

        public GenericEvent(final String eventName) {
            this.eventName = eventName;
        }
    }

    /**
     * Snapshot of the overlay service at start: what started it and the identifier of that source,
     * the start time, proximity sensor data, the referrer and a persona string. The constructor
     * reads no sensor or clock itself, so every value is whatever the caller measured before
     * building the event.
     */
    public static class OverlayServiceStartedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;
        @SerializedName("prop_from_identifier_s")
        private String fromIdentifier;
        /**
         * The _t key prop_started_at_t also appears in OverlayServiceStoppedEvent and
         * KilledDetectionEvent, so the start and stop records of one run can be matched on the
         * same key and value.
         */
        @SerializedName("prop_started_at_t")
        private long startedAt;
        /**
         * The raw proximity reading and the sensor's maximum range are both kept as floats under
         * _d keys, so a consumer can compare a reading with its range inside one record.
         */
        @SerializedName("prop_proximity_sensor_value_d")
        private float proximitySensorValue;
        @SerializedName("prop_proximity_max_range_d")
        private float proximityMaxRange;
        /**
         * Metadata about the proximity sensor travels as one free-form string; any structure
         * inside it is up to the caller who formats it.
         */
        @SerializedName("prop_proximity_metadata_s")
        private String proximityMetadata;
        @SerializedName("prop_referrer_s")
        private String referrer;
        @SerializedName("prop_areametrics_persona_s")
        private String areametricsPersona;

        /**
         * Parameters follow the field order. Two adjacent floats and runs of adjacent Strings mean
         * that swapped arguments of the same type still compile, and show up only as mislabelled
         * values in the logged data.
         */
        public OverlayServiceStartedEvent(final String eventName, final String from, final String fromIdentifier, final long startedAt,
                                          final float proximitySensorValue, final float proximityMaxRange, final String proximityMetadata,
                                          final String referrer, final String areametricsPersona) {
            this.eventName = eventName;
            this.from = from;
            this.fromIdentifier = fromIdentifier;
            this.startedAt = startedAt;
            this.proximitySensorValue = proximitySensorValue;
            this.proximityMaxRange = proximityMaxRange;
            this.proximityMetadata = proximityMetadata;
            this.referrer = referrer;
            this.areametricsPersona = areametricsPersona;
        }
    }

    /**
     * Summary built when the overlay service stops. It holds how long the service ran and how long
     * it was expanded, what started and what stopped it, view counters for the global navigation
     * and for the main screens, action counters for calls and messages, the distance covered, and
     * two optional totals. It repeats startedAt, from and fromIdentifier from the start event, so
     * this record identifies its session without a join.
     */
    public static class OverlayServiceStoppedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_started_at_t")
        private long startedAt;
        /**
         * runningTime and expandedTime are longs under _i keys, like the other long durations in
         * this file; their unit is whatever the caller measured in, and nothing here converts it.
         */
        @SerializedName("prop_running_time_i")
        private long runningTime;
        @SerializedName("prop_expanded_time_i")
        private long expandedTime;
        @SerializedName("prop_from_s")
        private String from;
        @SerializedName("prop_from_identifier_s")
        private String fromIdentifier;
        /**
         * stoppedFrom and stoppedFromIdentifier mirror from and fromIdentifier but describe the
         * stop, so a run's start source and end source stay distinguishable in one record.
         */
        @SerializedName("prop_stopped_from_s")
        private String stoppedFrom;
        @SerializedName("prop_stopped_from_identifier_s")
        private String stoppedFromIdentifier;
        /**
         * The globalNavViews* group counts navigation, music, call, message and apps. The views*
         * group below also counts settings, so the two groups do not pair up one to one.
         */
        @SerializedName("prop_global_nav_views_navigation_i")
        private int globalNavViewsNavigation;
        @SerializedName("prop_global_nav_views_music_i")
        private int globalNavViewsMusic;
        @SerializedName("prop_global_nav_views_call_i")
        private int globalNavViewsCall;
        @SerializedName("prop_global_nav_views_message_i")
        private int globalNavViewsMessage;
        @SerializedName("prop_global_nav_views_apps_i")
        private int globalNavViewsApps;
        /**
         * Per-screen view counters are primitive ints. A screen that was never opened is written
         * as 0, not left out, so every key of the group is present in every record.
         */
        @SerializedName("prop_views_navigation_i")
        private int viewsNavigation;
        @SerializedName("prop_views_music_i")
        private int viewsMusic;
        @SerializedName("prop_views_call_i")
        private int viewsCall;
        @SerializedName("prop_views_message_i")
        private int viewsMessage;
        @SerializedName("prop_views_settings_i")
        private int viewsSettings;
        @SerializedName("prop_views_apps_i")
        private int viewsApps;
        /**
         * The placed, received, accepted and declined call counters are stored independently.
         * Nothing here checks that accepted plus declined equals received, so a consumer must not
         * rely on that sum.
         */
        @SerializedName("prop_action_calls_placed_i")
        private int actionCallsPlaced;
        @SerializedName("prop_action_calls_received_i")
        private int actionCallsReceived;
        @SerializedName("prop_action_calls_accepted_i")
        private int actionCallsAccepted;
        @SerializedName("prop_action_calls_declined_i")
        private int actionCallsDeclined;
        @SerializedName("prop_action_destination_changes_i")
        private int actionDestinationChanges;
        /**
         * The message counters (played, received, replies, sent) are likewise independent ints,
         * with no relation between them enforced in this class.
         */
        @SerializedName("prop_action_messages_played_i")
        private int actionMessagesPlayed;
        @SerializedName("prop_action_messages_received_i")
        private int actionMessagesReceived;
        @SerializedName("prop_action_messages_replies_i")
        private int actionMessagesReplies;
        @SerializedName("prop_action_messages_sent_i")
        private int actionMessagesSent;
        /**
         * runningDistance is a double under a _d key; its unit is fixed by the caller, not here.
         */
        @SerializedName("prop_running_distance_d")
        private double runningDistance;
        /**
         * drivingCount is a boxed Integer and its constructor parameter is also Integer, so a
         * caller may pass null. Under Gson's default settings the key is then omitted, not written
         * as null or 0.
         */
        @SerializedName("prop_driving_count_i")
        private Integer drivingCount;
        /**
         * totalCallDuration is a boxed Long, but the constructor takes a primitive long.
         * Autoboxing therefore always stores a non-null value, and this key is always present even
         * when the total is 0.
         */
        @SerializedName("prop_total_call_duration_i")
        private Long totalCallDuration;

        /**
         * Every field is taken positionally in declaration order. With long runs of int parameters
         * a misplaced argument still compiles, so any change to this list has to be repeated in
         * the same order at each call site.
         */
        public OverlayServiceStoppedEvent(final String eventName, final long startedAt, final long runningTime, final long expandedTime,
                                          final String from, final String fromIdentifier, final String stoppedFrom, final String stoppedFromIdentifier,
                                          final int globalNavViewsNavigation, final int globalNavViewsMusic, final int globalNavViewsCall,
                                          final int globalNavViewsMessage, final int globalNavViewsApps, final int viewsNavigation,
                                          final int viewsMusic, final int viewsCall, final int viewsMessage, final int viewsSettings,
                                          final int viewsApps, final int actionCallsPlaced, final int actionCallsReceived,
                                          final int actionCallsAccepted, final int actionCallsDeclined, final int actionDestinationChanges,
                                          final int actionMessagesPlayed, final int actionMessagesReceived, final int actionMessagesReplies,
                                          final int actionMessagesSent, final double runningDistance, final Integer drivingCount,
                                          final long totalCallDuration) {
            this.eventName = eventName;
            this.startedAt = startedAt;
            this.runningTime = runningTime;
            this.expandedTime = expandedTime;
            this.from = from;
            this.fromIdentifier = fromIdentifier;
            this.stoppedFrom = stoppedFrom;
            this.stoppedFromIdentifier = stoppedFromIdentifier;
            this.globalNavViewsNavigation = globalNavViewsNavigation;
            this.globalNavViewsMusic = globalNavViewsMusic;
            this.globalNavViewsCall = globalNavViewsCall;
            this.globalNavViewsMessage = globalNavViewsMessage;
            this.globalNavViewsApps = globalNavViewsApps;
            this.viewsNavigation = viewsNavigation;
            this.viewsMusic = viewsMusic;
            this.viewsCall = viewsCall;
            this.viewsMessage = viewsMessage;
            this.viewsSettings = viewsSettings;
            this.viewsApps = viewsApps;
            this.actionCallsPlaced = actionCallsPlaced;
            this.actionCallsReceived = actionCallsReceived;
            this.actionCallsAccepted = actionCallsAccepted;
            this.actionCallsDeclined = actionCallsDeclined;
            this.actionDestinationChanges = actionDestinationChanges;
            this.actionMessagesPlayed = actionMessagesPlayed;
            this.actionMessagesReceived = actionMessagesReceived;
            this.actionMessagesReplies = actionMessagesReplies;
            this.actionMessagesSent = actionMessagesSent;
            this.runningDistance = runningDistance;
            this.drivingCount = drivingCount;
            this.totalCallDuration = totalCallDuration;
        }
    }

    public static class BluetoothAutolaunchConfiguredEvent implements PureeLog {

    }

    /**
     * General shape for events that need only a name and a source. prop_from_s is the same key
     * that many specific classes below use, so these records and theirs expose the source under
     * one property name.
     */
    public static class GenericEventWithFrom implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;

        public GenericEventWithFrom(final String eventName, final String from) {
            this.eventName = eventName;
            this.from = from;
        }
    }

    /**
     * Same two-field layout and keys as OnboardingSignInClickedEvent. The JSON shape is identical,
     * so only the Java type and the event name passed in tell the two apart.
     */
    public static class OnboardingSelectedSignInAccountEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        /**
         * prop_type_s holds a caller-chosen account type string. No allowed set of values is
         * checked here.
         */
        @SerializedName("prop_type_s")
        private String type;

        public OnboardingSelectedSignInAccountEvent(final String eventName, final String type) {
            this.eventName = eventName;
            this.type = type;
        }
    }

    /**
     * Mirrors OnboardingSelectedSignInAccountEvent field for field; the type value recorded here
     * is the one in effect when the sign-in button was clicked.
     */
    public static class OnboardingSignInClickedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_type_s")
        private String type;

        public OnboardingSignInClickedEvent(final String eventName, final String type) {
            this.eventName = eventName;
            this.type = type;
        }
    }

    /**
     * The flag is a primitive boolean that the constructor requires, so it is always written as
     * true or false and never omitted. For example, new GenericToggleEvent(n, true) gives
     * {"event_name":n,"prop_is_active_b":true}.
     */
    public static class GenericToggleEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_is_active_b")
        private boolean active;

        public GenericToggleEvent(final String eventName, final boolean active) {
            this.eventName = eventName;
            this.active = active;
        }
    }

    /**
     * Records the chosen option as a free string. No allowed values are checked, so the caller
     * alone decides the vocabulary that reaches the logs.
     */
    public static class GenericSelectEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_selection_s")
        private String selection;

        public GenericSelectEvent(final String eventName, final String selection) {
            this.eventName = eventName;
            this.selection = selection;
        }
    }

    /**
     * Uses the key prop_enabled_b rather than GenericToggleEvent's prop_is_active_b. Both hold one
     * boolean, but a query for one key will not find records written under the other.
     */
    public static class SwitchedDrivingDetectionEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_enabled_b")
        private boolean enabled;

        public SwitchedDrivingDetectionEvent(final String eventName, final boolean enabled) {
            this.eventName = eventName;
            this.enabled = enabled;
        }
    }

    public static class DrivingDetectionEvent implements PureeLog {

    }

    /**
     * prop_action_name_s is shared with IncomingMessageDecisionEvent and MessageInputRetryEvent,
     * so action names from these events land under one key even though their event names differ.
     */
    public static class InteractedWithTabEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_action_name_s")
        private String actionName;

        public InteractedWithTabEvent(final String eventName, final String actionName) {
            this.eventName = eventName;
            this.actionName = actionName;
        }
    }

    /**
     * The boolean records whether the hide happened during the hide-tab tutorial. It is primitive,
     * so false is written explicitly instead of being left out.
     */
    public static class HideTabEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_is_in_hide_tab_tutorial_b")
        private boolean inHideTabTutorial;

        public HideTabEvent(final String eventName, final boolean inHideTabTutorial) {
            this.eventName = eventName;
            this.inHideTabTutorial = inHideTabTutorial;
        }
    }

    public static class SwipeTabToLeftEvent implements PureeLog {

    }

    public static class AuthenticationAbortedEvent implements PureeLog {

    }

    /**
     * prop_screen_s is shared with ShowNotificationNudgeToastEvent and CheckedPermissionEvent, so
     * the screen on which notification configuration started can be matched against those records.
     */
    public static class StartNotificationConfigurationEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_screen_s")
        private String screen;

        public StartNotificationConfigurationEvent(final String eventName, final String screen) {
            this.eventName = eventName;
            this.screen = screen;
        }
    }

    public static class DeclineNotificationConfigurationEvent implements PureeLog {

    }

    public static class FinishNotificationConfigurationEvent implements PureeLog {

    }

    public static class TutorialForkEvent implements PureeLog {

    }

    public static class TutorialBreatherEvent implements PureeLog {

    }

    public static class TutorialErrorEvent implements PureeLog {

    }

    /**
     * Same name-plus-screen layout as StartNotificationConfigurationEvent. Only the event name
     * passed in and the Java type separate a shown nudge toast from the start of configuration.
     */
    public static class ShowNotificationNudgeToastEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_screen_s")
        private String screen;

        public ShowNotificationNudgeToastEvent(final String eventName, final String screen) {
            this.eventName = eventName;
            this.screen = screen;
        }
    }

    /**
     * prop_item_name_s is also used by SwitchedEarningMilesRewardItemEvent, so an unlocked item
     * and later toggles of that item can be lined up by the same string.
     */
    public static class UnlockedRewardItemNotificationEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_item_name_s")
        private String itemName;

        public UnlockedRewardItemNotificationEvent(final String eventName, final String itemName) {
            this.eventName = eventName;
            this.itemName = itemName;
        }
    }

    /**
     * The error key here is prop_speech_recognizer_error_type_s. That differs from
     * prop_error_type_s used by the timeout and failure events, and from
     * IncomingMessagePressedCloseButtonEvent's prop_speech_recognition_error_type_s, so a query
     * spanning these classes has to name each key separately.
     */
    public static class IncomingMessageDecisionEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_action_name_s")
        private String actionName;
        @SerializedName("prop_speech_recognizer_error_type_s")
        private String speechRecognizerErrorType;
        @SerializedName("prop_package_name_s")
        private String packageName;

        /**
         * All four arguments are Strings in a fixed order: name, action, error type, package. A
         * swapped pair compiles and writes values under the wrong keys.
         */
        public IncomingMessageDecisionEvent(final String eventName, final String actionName, final String speechRecognizerErrorType, final String packageName) {
            this.eventName = eventName;
            this.actionName = actionName;
            this.speechRecognizerErrorType = speechRecognizerErrorType;
            this.packageName = packageName;
        }
    }

    /**
     * Only the action name is kept. A retry carries no error type or package name, unlike
     * IncomingMessageDecisionEvent.
     */
    public static class MessageInputRetryEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_action_name_s")
        private String actionName;

        public MessageInputRetryEvent(final String eventName, final String actionName) {
            this.eventName = eventName;
            this.actionName = actionName;
        }
    }

    /**
     * One class for several incoming-message events that need only a package name; the event name
     * passed in is the sole thing that distinguishes them in the output.
     */
    public static class IncomingMessageGenericsWithPackageNameEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public IncomingMessageGenericsWithPackageNameEvent(final String eventName, final String packageName) {
            this.eventName = eventName;
            this.packageName = packageName;
        }
    }

    /**
     * Pairs the state in which input timed out with an error type under prop_error_type_s.
     * prop_state_name_s matches IncomingMessageCanceledFlowEvent and
     * IncomingMessagePressedCloseButtonEvent, so all three can be grouped by the state where the
     * flow ended.
     */
    public static class IncomingMessageInputTimeoutEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_state_name_s")
        private String stateName;
        @SerializedName("prop_error_type_s")
        private String errorType;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public IncomingMessageInputTimeoutEvent(final String eventName, final String stateName, final String errorType, final String packageName) {
            this.eventName = eventName;
            this.stateName = stateName;
            this.errorType = errorType;
            this.packageName = packageName;
        }
    }

    /**
     * Shares prop_flow_type_s, prop_step_s and prop_duration_i with SpeechRecognitionSession, so
     * failure records can be matched to session records on those keys. Here the caller passes the
     * flow type and step as ready-made strings.
     */
    public static class SpeechRecognitionFailedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_flow_type_s")
        private String flowType;
        @SerializedName("prop_step_s")
        private String step;
        @SerializedName("prop_error_type_s")
        private String errorType;
        /**
         * duration is a primitive long under an _i key, so it is always written; a failure
         * reported without a measured time shows as 0.
         */
        @SerializedName("prop_duration_i")
        private long duration;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public SpeechRecognitionFailedEvent(final String eventName, final String flowType, final String step, final String errorType, final long duration, final String packageName) {
            this.eventName = eventName;
            this.flowType = flowType;
            this.step = step;
            this.errorType = errorType;
            this.duration = duration;
            this.packageName = packageName;
        }
    }


    /**
     * The only class here whose constructor computes its fields. It flattens a
     * SpeechRecognizerAnalytics.AnalyticsEvent into a few top-level keys and also keeps the whole
     * object as a JSON string in rawData.
     */
    public static class SpeechRecognitionSession implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_flow_type_s")
        private String flowType;
        @SerializedName("prop_step_s")
        private String step;
        @SerializedName("prop_duration_i")
        private long duration;
        @SerializedName("prop_success_b")
        private boolean success;
        @SerializedName("prop_engine_type_s")
        private String engineType;
        /**
         * rawData holds JSON as text. Inside this event's own JSON it therefore appears as one
         * escaped string value, not as a nested object.
         */
        @SerializedName("prop_raw_data_s")
        private String rawData;

        /**
         * event must not be null: the first assignment reads event.where, so a null argument
         * throws NullPointerException before any field is set.
         */
        public SpeechRecognitionSession(final String eventName, final SpeechRecognizerAnalytics.AnalyticsEvent event) {
            this.eventName = eventName;
            // The null check matters because String.valueOf(Object) turns null into the
            // four-letter text "null". With the guard, a missing value stays a real null and,
            // under Gson defaults, its key is omitted; a present value is written through its
            // toString.
            this.flowType = event.where != null ? String.valueOf(event.where) : null;
            this.step = event.step != null ? String.valueOf(event.step) : null;
            // duration and success are copied unchanged into primitive fields, so they appear in
            // every record even when flowType, step or engineType are absent.
            this.duration = event.duration;
            this.success = event.success;
            this.engineType = event.engineType != null ? String.valueOf(event.engineType) : null;
            // Keeps the complete source object, so properties that were not flattened above are
            // still logged. A new default Gson is built for each event; by default it leaves out
            // the source's null fields, so rawData lists only the values that were set.
            this.rawData = new Gson().toJson(event);
        }
    }

    /**
     * recognizedText holds the recognizer's text as received, with flow type and step, so the text
     * can be tied to the point in the flow where it was taken as a wrong command.
     */
    public static class RecognizedWrongVoiceCommandEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_flow_type_s")
        private String flowType;
        @SerializedName("prop_step_s")
        private String step;
        @SerializedName("prop_recognized_text_s")
        private String recognizedText;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public RecognizedWrongVoiceCommandEvent(final String eventName, final String flowType, final String step, final String recognizedText, final String packageName) {
            this.eventName = eventName;
            this.flowType = flowType;
            this.step = step;
            this.recognizedText = recognizedText;
            this.packageName = packageName;
        }
    }

    /**
     * Only the package name travels with a skipped message; the content and the reason for
     * skipping are not recorded.
     */
    public static class IncomingMessageSkippedPlayingEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public IncomingMessageSkippedPlayingEvent(final String eventName, final String packageName) {
            this.eventName = eventName;
            this.packageName = packageName;
        }
    }

    /**
     * prop_state_name_s records where in the incoming-message flow the cancel happened, using the
     * same key as the timeout and close-button events.
     */
    public static class IncomingMessageCanceledFlowEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_state_name_s")
        private String stateName;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public IncomingMessageCanceledFlowEvent(final String eventName, final String stateName, final String packageName) {
            this.eventName = eventName;
            this.stateName = stateName;
            this.packageName = packageName;
        }
    }

    /**
     * Combines the state with a speech recognition error type under
     * prop_speech_recognition_error_type_s. That key is spelled differently from
     * IncomingMessageDecisionEvent's prop_speech_recognizer_error_type_s, so values from the two
     * classes do not merge under one key.
     */
    public static class IncomingMessagePressedCloseButtonEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_state_name_s")
        private String stateName;
        @SerializedName("prop_speech_recognition_error_type_s")
        private String speechRecognitionErrorType;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public IncomingMessagePressedCloseButtonEvent(final String eventName, final String stateName, final String speechRecognitionErrorType, final String packageName) {
            this.eventName = eventName;
            this.stateName = stateName;
            this.speechRecognitionErrorType = speechRecognitionErrorType;
            this.packageName = packageName;
        }
    }

    /**
     * Carries only the start time, under the same prop_started_at_t key as the overlay start and
     * stop events, so a killed run can be matched to the start record with that value.
     */
    public static class KilledDetectionEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_started_at_t")
        private long startedAt;

        public KilledDetectionEvent(final String eventName, final long startedAt) {
            this.eventName = eventName;
            this.startedAt = startedAt;
        }
    }

    /**
     * Inputs of one driving detection run: a speed as float, the detected activities as a single
     * String, and whether GPS was on. Any list of activities must already be joined into that
     * string by the caller.
     */
    public static class ExecutedDrivingDetectionEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_speed_d")
        private float speed;
        @SerializedName("prop_activities_s")
        private String activities;
        /**
         * Primitive boolean, so the GPS state is written on every record, including when it is
         * false.
         */
        @SerializedName("prop_is_gps_enabled_b")
        private boolean gpsEnabled;

        public ExecutedDrivingDetectionEvent(final String eventName, final float speed, final String activities, final boolean gpsEnabled) {
            this.eventName = eventName;
            this.speed = speed;
            this.activities = activities;
            this.gpsEnabled = gpsEnabled;
        }
    }

    /**
     * prop_action_s is the same key that MediaPlayerActionEvent uses; the two are told apart only
     * by event name and type.
     */
    public static class ActionedOnDDSuggestNotification implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_action_s")
        private String action;

        public ActionedOnDDSuggestNotification(final String eventName, final String action) {
            this.eventName = eventName;
            this.action = action;
        }
    }

    /**
     * Records only where the add-favorite tap came from, under prop_from_s.
     */
    public static class TappedAddFavoriteDestinationEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;

        public TappedAddFavoriteDestinationEvent(final String eventName, final String from) {
            this.eventName = eventName;
            this.from = from;
        }
    }

    /**
     * Stores the affected component's class name as a plain string, so its exact form depends on
     * what the caller passes, not on any lookup here.
     */
    public static class RemovedFromRecentTaskList implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_component_class_name_s")
        private String componentClassName;

        public RemovedFromRecentTaskList(final String eventName, final String componentClassName) {
            this.eventName = eventName;
            this.componentClassName = componentClassName;
        }
    }

    /**
     * Describes one picked destination: where the list was shown, its source, the pick's place in
     * the list, the list size, an identifier and a package. position and destinationCount are
     * primitives and always written, for example position 2 with destinationCount 5. Nothing here
     * checks that position is below the count.
     */
    public static class DestinationSelectedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;
        @SerializedName("prop_menu_s")
        private String menu;
        @SerializedName("prop_destination_from_s")
        private String destinationFrom;
        @SerializedName("prop_position_i")
        private int position;
        @SerializedName("prop_destination_count_i")
        private int destinationCount;
        /**
         * The destination identifier is kept as a String; no format is checked, so any value the
         * caller passes is logged as it is.
         */
        @SerializedName("prop_destination_uuid_s")
        private String destinationUuid;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public DestinationSelectedEvent(final String eventName, final String from, final String menu, final String destinationFrom, final int position, final int destinationCount, final String destinationUuid, final String packageName) {
            this.eventName = eventName;
            this.from = from;
            this.menu = menu;
            this.destinationFrom = destinationFrom;
            this.position = position;
            this.destinationCount = destinationCount;
            this.destinationUuid = destinationUuid;
            this.packageName = packageName;
        }
    }

    /**
     * Takes packageName before from. Both are Strings, so a swapped pair compiles and logs each
     * value under the other's key.
     */
    public static class MessageAppSelectedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_package_name_s")
        private String packageName;
        @SerializedName("prop_from_s")
        private String from;

        public MessageAppSelectedEvent(final String eventName, final String packageName, final String from) {
            this.eventName = eventName;
            this.packageName = packageName;
            this.from = from;
        }
    }

    /**
     * Logs which app was picked and at what position; position is a primitive int and so always
     * present.
     */
    public static class AppSelectedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_package_name_s")
        private String packageName;
        @SerializedName("prop_position_i")
        private int position;

        public AppSelectedEvent(final String eventName, final String packageName, final int position) {
            this.eventName = eventName;
            this.packageName = packageName;
            this.position = position;
        }
    }

    /**
     * Name plus package, shared by every favorite-app event that needs nothing else; the event
     * name passed in says which action it was.
     */
    public static class FavoriteAppEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public FavoriteAppEvent(final String eventName, final String packageName) {
            this.eventName = eventName;
            this.packageName = packageName;
        }
    }

    /**
     * Pairs a player action string with the player's package under prop_package_name_s, the same
     * key that the other app-related events use.
     */
    public static class MediaPlayerActionEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_action_s")
        private String action;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public MediaPlayerActionEvent(final String eventName, final String action, final String packageName) {
            this.eventName = eventName;
            this.action = action;
            this.packageName = packageName;
        }
    }

    public static class ApplicationLauchedEvent implements PureeLog {
    }

    /**
     * Shares the menu, destination-source and position keys with DestinationSelectedEvent, so what
     * was viewed and what was then selected can be compared, though this record carries no count,
     * identifier or package.
     */
    public static class DestinationViewedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_menu_s")
        private String menu;
        @SerializedName("prop_destination_from_s")
        private String destinationFrom;
        @SerializedName("prop_position_i")
        private int position;

        public DestinationViewedEvent(final String eventName, final String menu, final String destinationFrom, final int position) {
            this.eventName = eventName;
            this.menu = menu;
            this.destinationFrom = destinationFrom;
            this.position = position;
        }
    }

    /**
     * resultCount is a primitive int, so a search with no hits is written as 0 rather than
     * omitted. It sits under prop_result_count_i, while FoundContactResultEvent and
     * FoundDestinationResultsEvent use result_count_i without the prefix.
     */
    public static class SearchedForDestinationEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;
        @SerializedName("prop_result_count_i")
        private int resultCount;

        public SearchedForDestinationEvent(final String eventName, final String from, final int resultCount) {
            this.eventName = eventName;
            this.from = from;
            this.resultCount = resultCount;
        }
    }

    public static class EndDrivingEvent implements PureeLog {
    }

    public static class StartDrivingEvent implements PureeLog {
    }

    /**
     * takenTimeToAnswer is a long under an _i key, in whatever unit the caller measured.
     * prop_answer_type_s matches PhoneCallEvent, so answered calls line up across both records.
     */
    public static class ConnectedIncomingCallEvent implements PureeLog {

        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_taken_time_to_answer_i")
        private long takenTimeToAnswer;
        @SerializedName("prop_answer_type_s")
        private String answerType;

        public ConnectedIncomingCallEvent(final String eventName, final long takenTimeToAnswer, final String answerType) {
            this.eventName = eventName;
            this.takenTimeToAnswer = takenTimeToAnswer;
            this.answerType = answerType;
        }
    }


    /**
     * Only the call's duration is kept, as a long under prop_duration_i, the key the speech and
     * player events also use for their durations.
     */
    public static class EndCallEvent implements PureeLog {

        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_duration_i")
        private long duration;

        public EndCallEvent(final String eventName, final long duration) {
            this.eventName = eventName;
            this.duration = duration;
        }
    }

    /**
     * Name plus position for player-list events; the int position is always written.
     */
    public static class PlayerEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_position_i")
        private int position;

        public PlayerEvent(final String eventName, final int position) {
            this.eventName = eventName;
            this.position = position;
        }
    }

    /**
     * Source, package and list position of a chosen player. from and packageName are adjacent
     * Strings, so their order at call sites must match this signature.
     */
    public static class PlayerSelectedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_package_name_s")
        private String packageName;
        @SerializedName("prop_from_s")
        private String from;
        @SerializedName("prop_position_i")
        private int position;

        public PlayerSelectedEvent(final String eventName, final String packageName, final String from, final int position) {
            this.eventName = eventName;
            this.packageName = packageName;
            this.from = from;
            this.position = position;
        }
    }

    /**
     * prop_music_session_start_time_i is also used by PlayerStoppedPlayingEvent, so the start and
     * stop of one music session can be paired on that value.
     */
    public static class PlayerStartedPlayingEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_music_session_start_time_i")
        private long musicSessionStartTime;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public PlayerStartedPlayingEvent(final String eventName, final long musicSessionStartTime, final String packageName) {
            this.eventName = eventName;
            this.musicSessionStartTime = musicSessionStartTime;
            this.packageName = packageName;
        }
    }

    /**
     * Both the session start time and the duration come from the caller. Nothing here computes one
     * from the other, so they stay consistent only if the caller measures them together.
     */
    public static class PlayerStoppedPlayingEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_music_session_start_time_i")
        private long musicSessionStartTime;
        @SerializedName("prop_duration_i")
        private long duration;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public PlayerStoppedPlayingEvent(final String eventName, final long musicSessionStartTime, final long duration, final String packageName) {
            this.eventName = eventName;
            this.musicSessionStartTime = musicSessionStartTime;
            this.duration = duration;
            this.packageName = packageName;
        }
    }

    /**
     * Package plus a boolean for whether the fix was tapped. The boolean is primitive, so a
     * recorded non-tap appears as false.
     */
    public static class PlayerFixTappedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_package_name_s")
        private String packageName;
        @SerializedName("prop_player_fix_tapped_b")
        private boolean playerFixTapped;

        public PlayerFixTappedEvent(final String eventName, final String packageName, final boolean playerFixTapped) {
            this.eventName = eventName;
            this.packageName = packageName;
            this.playerFixTapped = playerFixTapped;
        }
    }

    public static class PlayerFixedAfterErrorHandlingEvent implements PureeLog {
    }

    public static class PlayerLaunchFailedEvent implements PureeLog {
    }

    /**
     * Same package-then-source order as MessageAppSelectedEvent, with the same keys for those two
     * values.
     */
    public static class OpenedMusicMenuEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_package_name_s")
        private String packageName;
        @SerializedName("prop_from_s")
        private String from;

        public OpenedMusicMenuEvent(final String eventName, final String packageName, final String from) {
            this.eventName = eventName;
            this.packageName = packageName;
            this.from = from;
        }
    }

    /**
     * Records only the menu a call was started from, under prop_menu_s.
     */
    public static class PhoneCallInitiatedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_menu_s")
        private String menu;

        public PhoneCallInitiatedEvent(final String eventName, final String menu) {
            this.eventName = eventName;
            this.menu = menu;
        }
    }

    /**
     * Menu plus position of a person entry, using the same menu and position keys as the
     * destination events.
     */
    public static class PersonEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_menu_s")
        private String menu;
        @SerializedName("prop_position_i")
        private int position;

        public PersonEvent(final String eventName, final String menu, final int position) {
            this.eventName = eventName;
            this.menu = menu;
            this.position = position;
        }
    }


    /**
     * prop_receiving_mode_s also appears in MessageReceiveEvent and MessageSentEvent, so calls and
     * messages can be grouped by the mode they were handled in.
     */
    public static class PhoneCallEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_receiving_mode_s")
        private String receivingMode;
        @SerializedName("prop_answer_type_s")
        private String answerType;

        public PhoneCallEvent(final String eventName, final String receivingMode, final String answerType) {
            this.eventName = eventName;
            this.receivingMode = receivingMode;
            this.answerType = answerType;
        }
    }

    /**
     * Receiving mode and the sending app's package for an incoming message; no message content is
     * stored.
     */
    public static class MessageReceiveEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_receiving_mode_s")
        private String receivingMode;
        @SerializedName("prop_package_name_s")
        private String packageName;

        public MessageReceiveEvent(final String eventName, final String receivingMode, final String packageName) {
            this.eventName = eventName;
            this.receivingMode = receivingMode;
            this.packageName = packageName;
        }
    }

    /**
     * Records how a message was sent: the mode, whether it was a reply, the source, the app, and
     * the body length. Only the length of the body is kept, not its text.
     */
    public static class MessageSentEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_receiving_mode_s")
        private String receivingMode;
        @SerializedName("prop_is_reply_b")
        private boolean reply;
        @SerializedName("prop_from_s")
        private String from;
        @SerializedName("prop_package_name_s")
        private String packageName;
        /**
         * The only final field among these event classes. It is set once in the constructor, and
         * Gson still serializes final fields, so it appears in the output like the others.
         */
        @SerializedName("prop_message_body_length_i")
        private final int messageBodyLength;

        public MessageSentEvent(final String eventName, final String receivingMode, final boolean reply, final String from, final String packageName, final int messageBodyLength) {
            this.eventName = eventName;
            this.receivingMode = receivingMode;
            this.reply = reply;
            this.from = from;
            this.packageName = packageName;
            this.messageBodyLength = messageBodyLength;
        }
    }

    /**
     * Logs only the menu position, with no menu name, so the meaning of a position depends on the
     * layout at the time of the event.
     */
    public static class MenuSelectedEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_position_i")
        private int position;

        public MenuSelectedEvent(final String eventName, final int position) {
            this.eventName = eventName;
            this.position = position;
        }
    }

    /**
     * Records only where the settings menu was opened from.
     */
    public static class OpenedSettingsMenuEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;

        public OpenedSettingsMenuEvent(final String eventName, final String from) {
            this.eventName = eventName;
            this.from = from;
        }
    }

    /**
     * prop_item_s is shared with SwitchedNotificationCenterItemEvent,
     * TappedNotificationCenterItemEvent and PremiumStoreEvent, so item strings from these events
     * end up under one key.
     */
    public static class OpenedSettingsSubMenuEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_item_s")
        private String item;

        public OpenedSettingsSubMenuEvent(final String eventName, final String item) {
            this.eventName = eventName;
            this.item = item;
        }
    }

    /**
     * Unlike GenericToggleEvent, the flag here is a boxed Boolean and the constructor accepts
     * null. Under Gson's default settings a null drops prop_is_active_b from the output instead of
     * writing false.
     */
    public static class SwitchedVoiceCommandsSettingsEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_is_active_b")
        private Boolean active;

        public SwitchedVoiceCommandsSettingsEvent(final String eventName, final Boolean active) {
            this.eventName = eventName;
            this.active = active;
        }
    }

    /**
     * Experiment id plus a nullable Boolean state; a null state leaves only the id and the name in
     * the JSON under Gson defaults.
     */
    public static class SwitchedLabsExperimentEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_experiment_id_s")
        private String experimentId;
        @SerializedName("prop_is_active_b")
        private Boolean active;

        public SwitchedLabsExperimentEvent(final String eventName, final String experimentId, final Boolean active) {
            this.eventName = eventName;
            this.experimentId = experimentId;
            this.active = active;
        }
    }

    /**
     * Item plus a primitive enabled flag under prop_enabled_b, so each toggle records its new
     * state explicitly.
     */
    public static class SwitchedNotificationCenterItemEvent implements PureeLog {

        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_item_s")
        private String item;
        @SerializedName("prop_enabled_b")
        private boolean enabled;

        public SwitchedNotificationCenterItemEvent(final String eventName, final String item, final boolean enabled) {
            this.eventName = eventName;
            this.item = item;
            this.enabled = enabled;
        }
    }

    /**
     * Menu plus enabled flag; the key pair matches SwitchedNotificationCenterItemEvent except that
     * the menu goes under prop_menu_s.
     */
    public static class SwitchedGlobalMenuItemEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_menu_s")
        private String menu;
        @SerializedName("prop_enabled_b")
        private boolean enabled;

        public SwitchedGlobalMenuItemEvent(final String eventName, final String menu, final boolean enabled) {
            this.eventName = eventName;
            this.menu = menu;
            this.enabled = enabled;
        }
    }

    /**
     * The policy update date is stored as a String and not parsed, so its format is whatever the
     * caller supplies.
     */
    public static class PrivacyPolicyUpdateNotificationEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_update_date_s")
        private String updateDate;

        public PrivacyPolicyUpdateNotificationEvent(final String eventName, final String updateDate) {
            this.eventName = eventName;
            this.updateDate = updateDate;
        }
    }

    /**
     * Permission name, the screen it was checked on, and whether it was granted. The boolean is
     * primitive, so denials are written as false, not omitted.
     */
    public static class CheckedPermissionEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_permission_name_s")
        private String permissionName;
        @SerializedName("prop_screen_s")
        private String screen;
        @SerializedName("prop_is_allowed_b")
        private boolean allowed;

        public CheckedPermissionEvent(final String eventName, final String permissionName, final String screen, final boolean allowed) {
            this.eventName = eventName;
            this.permissionName = permissionName;
            this.screen = screen;
            this.allowed = allowed;
        }
    }

    /**
     * Uses prop_referrer_s, the same key as OverlayServiceStartedEvent, so a received referrer can
     * be compared with the one logged at service start.
     */
    public static class ReceivedReferrerEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_referrer_s")
        private String referrer;

        public ReceivedReferrerEvent(final String eventName, final String referrer) {
            this.eventName = eventName;
            this.referrer = referrer;
        }
    }

    /**
     * prop_screen_type_s is also used by the contact voice search events, so test-contact picks
     * and voice search results can be grouped by screen type.
     */
    public static class SelectedTestContactEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_screen_type_s")
        private String screenType;

        public SelectedTestContactEvent(final String eventName, final String screenType) {
            this.eventName = eventName;
            this.screenType = screenType;
        }
    }

    /**
     * Notification center tap with a type, an item and an active flag. type and item are adjacent
     * Strings, so their order at call sites must match.
     */
    public static class TappedNotificationCenterItemEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_type_s")
        private String type;
        @SerializedName("prop_item_s")
        private String item;
        @SerializedName("prop_is_active_b")
        private boolean active;

        public TappedNotificationCenterItemEvent(final String eventName, final String type, final String item, final boolean active) {
            this.eventName = eventName;
            this.type = type;
            this.item = item;
            this.active = active;
        }
    }

    /**
     * Records only the menu in which the slider was used.
     */
    public static class ScrolledWithSliderEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_menu_s")
        private String menu;

        public ScrolledWithSliderEvent(final String eventName, final String menu) {
            this.eventName = eventName;
            this.menu = menu;
        }
    }

    /**
     * One detected maneuver: type, acceleration and an optional location.
     */
    public static class DetectedManeuverEvent implements PureeLog {

        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_type_s")
        private String type;
        @SerializedName("prop_acceleration_d")
        private Float acceleration;
        @SerializedName("prop_location_lat_d")
        private Double locationLat;
        @SerializedName("prop_location_lon_d")
        private Double locationLon;

        /**
         * acceleration comes in as a primitive float and is autoboxed into the Float field, so it
         * is never null. locationLat and locationLon are Double parameters and may be null; under
         * Gson's default settings each null coordinate is left out.
         */
        public DetectedManeuverEvent(final String eventName, final String type, final float acceleration, final Double locationLat, final Double locationLon) {
            this.eventName = eventName;
            this.type = type;
            this.acceleration = acceleration;
            this.locationLat = locationLat;
            this.locationLon = locationLon;
        }
    }

    /**
     * Carries only the notification type string for a dispatched reward miles notification.
     */
    public static class DispatchedRewardMilesNotificationEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_type_s")
        private String type;

        public DispatchedRewardMilesNotificationEvent(final String eventName, final String type) {
            this.eventName = eventName;
            this.type = type;
        }
    }

    /**
     * Type, source and answer of the reward miles popup. Three adjacent Strings mean a wrong order
     * at a call site compiles without error.
     */
    public static class AnsweredRewardMilesPopupEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_type_s")
        private String type;
        @SerializedName("prop_from_s")
        private String from;
        @SerializedName("prop_answer_s")
        private String answer;

        public AnsweredRewardMilesPopupEvent(final String eventName, final String type, final String from, final String answer) {
            this.eventName = eventName;
            this.type = type;
            this.from = from;
            this.answer = answer;
        }
    }

    /**
     * Same type and source keys as AnsweredRewardMilesPopupEvent, so views and answers of one
     * popup can be matched on them.
     */
    public static class ViewedRewardMilesPopupEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_type_s")
        private String type;
        @SerializedName("prop_from_s")
        private String from;

        public ViewedRewardMilesPopupEvent(final String eventName, final String type, final String from) {
            this.eventName = eventName;
            this.type = type;
            this.from = from;
        }
    }

    /**
     * Records only where the invite chooser was opened from.
     */
    public static class ViewedInviteChooserEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;

        public ViewedInviteChooserEvent(final String eventName, final String from) {
            this.eventName = eventName;
            this.from = from;
        }
    }

    /**
     * Item name plus new state; prop_item_name_s matches UnlockedRewardItemNotificationEvent.
     */
    public static class SwitchedEarningMilesRewardItemEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_item_name_s")
        private String itemName;
        @SerializedName("prop_enabled_b")
        private boolean enabled;

        public SwitchedEarningMilesRewardItemEvent(final String eventName, final String itemName, final boolean enabled) {
            this.eventName = eventName;
            this.itemName = itemName;
            this.enabled = enabled;
        }
    }

    /**
     * Single primitive flag under prop_enabled_b, always written.
     */
    public static class SwitchedEarningMilesEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_enabled_b")
        private boolean enabled;

        public SwitchedEarningMilesEvent(final String eventName, final boolean enabled) {
            this.eventName = eventName;
            this.enabled = enabled;
        }
    }

    /**
     * Records only the source of the overlay permission request view.
     */
    public static class ViewedOverlayPermissionRequest implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;

        public ViewedOverlayPermissionRequest(final String eventName, final String from) {
            this.eventName = eventName;
            this.from = from;
        }
    }

    /**
     * The package key here is prop_player_package_s, not prop_package_name_s, so playlist records
     * do not share the package key with the other player events.
     */
    public static class PlaylistEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_playlist_name_s")
        private String playlistName;
        @SerializedName("prop_player_package_s")
        private String playerPackage;
        /**
         * Primitive boolean, so a non-playable item is written as false.
         */
        @SerializedName("prop_is_playable_item_b")
        private boolean playable;

        public PlaylistEvent(final String eventName, final String playlistName, final String playerPackage, final boolean playable) {
            this.eventName = eventName;
            this.playlistName = playlistName;
            this.playerPackage = playerPackage;
            this.playable = playable;
        }
    }

    /**
     * The premium store item goes under prop_item_s, the same key as the settings submenu and
     * notification center events.
     */
    public static class PremiumStoreEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_item_s")
        private String item;

        public PremiumStoreEvent(final String eventName, final String item) {
            this.eventName = eventName;
            this.item = item;
        }
    }

    /**
     * Records only where the wear install prompt came from.
     */
    public static class AndroidWearInstallEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;

        public AndroidWearInstallEvent(final String eventName, final String from) {
            this.eventName = eventName;
            this.from = from;
        }
    }

    public static class ViewedSpeedometerScreenEvent implements PureeLog {

    }

    /**
     * Error type under prop_error_type_s, the same key as the timeout and speech failure events.
     */
    public static class FailedDestinationVoiceSearchEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_error_type_s")
        private String errorType;

        public FailedDestinationVoiceSearchEvent(final String eventName, final String errorType) {
            this.eventName = eventName;
            this.errorType = errorType;
        }
    }

    /**
     * The notification identifier is a free string, written as passed.
     */
    public static class ViewedUpdateEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_notification_s")
        private String notification;

        public ViewedUpdateEvent(final String eventName, final String notification) {
            this.eventName = eventName;
            this.notification = notification;
        }
    }

    public static class ProfilerMatrixEvent implements PureeLog {

    }

    /**
     * Keys here lack the prop_ prefix (screen_name_s, sort_order_s), so they appear in the output
     * exactly as written and differ from the prefixed keys elsewhere.
     */
    public static class ChangedSortOrderEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("screen_name_s")
        private String screenName;
        @SerializedName("sort_order_s")
        private String sortOrder;

        public ChangedSortOrderEvent(final String eventName, final String screenName, final String sortOrder) {
            this.eventName = eventName;
            this.screenName = screenName;
            this.sortOrder = sortOrder;
        }
    }


    /**
     * Also uses unprefixed keys, screen_name_s and screen_type_s; screen_type_s is a different key
     * from the prefixed prop_screen_type_s of the contact events.
     */
    public static class BackArrowPressEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("screen_name_s")
        private String screenName;
        @SerializedName("screen_type_s")
        private String screenType;

        public BackArrowPressEvent(final String eventName, final String screenName, final String screenType) {
            this.eventName = eventName;
            this.screenName = screenName;
            this.screenType = screenType;
        }
    }

    /**
     * result_count_i has no prop_ prefix, unlike SearchedForDestinationEvent's
     * prop_result_count_i. A count of 0 is still written because the field is primitive.
     */
    public static class FoundContactResultEvent implements PureeLog {

        @SerializedName("event_name")
        private String eventName;
        @SerializedName("result_count_i")
        private int resultCount;

        public FoundContactResultEvent(final String eventName, final int resultCount) {

            this.eventName = eventName;
            this.resultCount = resultCount;
        }
    }

    /**
     * prop_answer_s is shared with the reward miles and shutdown popup answers.
     */
    public static class AnsweredVoiceCommandEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_answer_s")
        private String answer;

        public AnsweredVoiceCommandEvent(final String eventName, final String answer) {
            this.eventName = eventName;
            this.answer = answer;
        }
    }

    /**
     * Error type for a failed direct voice command, under prop_error_type_s.
     */
    public static class FailedDirectVoiceCommandRecognitionEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_error_type_s")
        private String errorType;
        public FailedDirectVoiceCommandRecognitionEvent(final String eventName, final String errorType) {
            this.eventName = eventName;
            this.errorType = errorType;
        }
    }

    /**
     * Records where direct voice command recognition was started from.
     */
    public static class StartedDirectVoiceCommandRecognitionEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;
        public StartedDirectVoiceCommandRecognitionEvent(final String eventName, final String from) {
            this.eventName = eventName;
            this.from = from;
        }
    }

    /**
     * The command type goes under prop_command_type_s, while CanceledFlowAtDirectVoiceCommandEvent
     * and PressedCloseButtonAtDirectVoiceCommandEvent use the unprefixed command_type_s, so the
     * same value appears under two different keys across these events.
     */
    public static class NoContactsFoundAtDirectVoiceCommandEvent implements PureeLog{
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_command_type_s")
        private String commandType;

        public NoContactsFoundAtDirectVoiceCommandEvent(final String eventName,final String commandType) {

            this.eventName = eventName;

            this.commandType = commandType;
        }
    }

    /**
     * Screen type under prop_screen_type_s when a contact voice search finds nothing.
     */
    public static class NoContactsFoundAtContactVoiceSeachEvent implements PureeLog{
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_screen_type_s")
        private String screenType;

        public NoContactsFoundAtContactVoiceSeachEvent(final String eventName,
                                                       final String screenType ){

            this.eventName = eventName;

            this.screenType = screenType;
        }
    }


    /**
     * Same layout as NoContactsFoundAtContactVoiceSeachEvent; only the type and the event name
     * separate a found-and-picked person from no result.
     */
    public static class PersonSelectedAtContactVoiceSeachEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_screen_type_s")
        private String screenType;

        public PersonSelectedAtContactVoiceSeachEvent(final String eventName,
                                                      final String screenType) {

            this.eventName = eventName;

            this.screenType = screenType;
        }
    }

    /**
     * The recognized word goes under the unprefixed key word_s.
     */
    public static class RecognizedMagicWordEvent implements PureeLog{
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("word_s")
        private String word;

        public RecognizedMagicWordEvent(final String eventName, final String word) {

            this.eventName = eventName;

            this.word = word;
        }
    }


    /**
     * A favorite flag and a result count under the unprefixed keys is_favorite_b and
     * result_count_i. Both are primitives, so zero results and non-favorite searches are still
     * written.
     */
    public static class FoundDestinationResultsEvent implements PureeLog {

        @SerializedName("event_name")
        private String eventName;
        @SerializedName("is_favorite_b")
        private boolean favorite;
        @SerializedName("result_count_i")
        private int resultCount;

        public FoundDestinationResultsEvent(final String eventName, final boolean favorite, final int resultCount) {

            this.eventName = eventName;
            this.favorite = favorite;
            this.resultCount = resultCount;
        }
    }

    /**
     * The search term goes under search_word_s, with no prefix, as the user's text passed in by
     * the caller.
     */
    public static class NoSearchResultEvent implements PureeLog {

        @SerializedName("event_name")
        private String eventName;
        @SerializedName("search_word_s")
        private String searchWord;

        public NoSearchResultEvent(final String eventName, final String searchWord) {

            this.eventName = eventName;
            this.searchWord = searchWord;
        }
    }

    /**
     * command_type_s without a prefix, shared with PressedCloseButtonAtDirectVoiceCommandEvent but
     * not with NoContactsFoundAtDirectVoiceCommandEvent.
     */
    public static class CanceledFlowAtDirectVoiceCommandEvent implements PureeLog {

        @SerializedName("event_name")
        private String eventName;
        @SerializedName("command_type_s")
        private String commandType;

        public CanceledFlowAtDirectVoiceCommandEvent(final String eventName, final String commandType) {
            this.eventName = eventName;
            this.commandType = commandType;
        }
    }

    /**
     * Same layout as CanceledFlowAtDirectVoiceCommandEvent; the close button case is told apart
     * only by type and event name.
     */
    public static class PressedCloseButtonAtDirectVoiceCommandEvent implements PureeLog {

        @SerializedName("event_name")
        private String eventName;
        @SerializedName("command_type_s")
        private String commandType;

        public PressedCloseButtonAtDirectVoiceCommandEvent(final String eventName, final String commandType) {
            this.eventName = eventName;
            this.commandType = commandType;
        }
    }


    /**
     * Records where the shutdown popup was shown, under prop_from_s.
     */
    public static class ViewedShutdownPopupEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;

        public ViewedShutdownPopupEvent(final String eventName, final String from) {
            this.eventName = eventName;
            this.from = from;
        }
    }

    /**
     * Adds the answer to the source of the shutdown popup. from and answer are adjacent Strings,
     * so their order at call sites must match this constructor.
     */
    public static class AnsweredShutdownPopupEvent implements PureeLog {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("prop_from_s")
        private String from;
        @SerializedName("prop_answer_s")
        private String answer;

        public AnsweredShutdownPopupEvent(final String eventName, final String from, final String answer) {
            this.eventName = eventName;
            this.from = from;
            this.answer = answer;
        }
    }

}
