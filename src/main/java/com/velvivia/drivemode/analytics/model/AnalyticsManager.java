/*
 * Defines the analytics contract the rest of the app records through: several hundred void methods
 * that take nothing, strings, primitives or app entity types, plus three readers, observeEvents,
 * getSessionId and getAnonymousId. Callers hold this type rather than a concrete recorder, so any
 * implementing class must supply every method and decides what each call records. No logging
 * method returns a value, so a caller cannot learn whether an event was kept. Methods with the
 * same name are told apart only by parameter count and types, which Java resolves at compile time.
 */
package com.velvivia.drivemode.analytics.model;

import android.content.ComponentName;
import android.support.v4.media.MediaBrowserCompat;

import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.entity.SortOrder;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerAnalytics;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.entity.ContactsSortOrder;
import com.velvivia.drivemode.dashboard.entity.NotificationType;
import com.velvivia.drivemode.home.entity.IncomingMessageSetting;
import com.velvivia.drivemode.home.entity.PhoneCallSetting;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.ui.screen.NavigationScreen;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuTabTouchView;
import com.velvivia.drivemode.referral.ui.view.RewardMilesPopup;
import com.velvivia.drivemode.reward.entity.RewardMiles;
import com.velvivia.drivemode.suggestion.ui.screen.InviteRequestScreen;
import com.velvivia.drivemode.suggestion.ui.screen.ReviewRequestScreen;
import com.velvivia.drivemode.vehicle.model.ManeuverDetector;

import flow.path.Path;

import io.reactivex.Observable;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Every member is abstract with no default body, so adding a method here breaks each implementing
 * class until it adds the method, and renaming one breaks every caller.
 */
public interface AnalyticsManager {
    /**
     * From A to Z each letter has a no-argument form and a WithValue form taking one String.
     * Nothing in the signature rules out null, so how an absent value is treated rests with the
     * implementing class.
     */
    void logEventA();

    void logEventAWithValue(String value);

    void logEventB();

    void logEventBWithValue(String value);

    void logEventC();

    void logEventCWithValue(String value);

    void logEventD();

    void logEventDWithValue(String value);

    void logEventE();

    void logEventEWithValue(String value);

    void logEventF();

    void logEventFWithValue(String value);

    void logEventG();

    void logEventGWithValue(String value);

    void logEventH();

    void logEventHWithValue(String value);

    void logEventI();

    void logEventIWithValue(String value);

    void logEventJ();

    void logEventJWithValue(String value);

    void logEventK();

    void logEventKWithValue(String value);

    void logEventL();

    void logEventLWithValue(String value);

    void logEventM();

    void logEventMWithValue(String value);

    void logEventN();

    void logEventNWithValue(String value);

    void logEventO();

    void logEventOWithValue(String value);

    void logEventP();

    void logEventPWithValue(String value);

    void logEventQ();

    void logEventQWithValue(String value);

    void logEventR();

    void logEventRWithValue(String value);

    void logEventS();

    void logEventSWithValue(String value);

    void logEventT();

    void logEventTWithValue(String value);

    void logEventU();

    void logEventUWithValue(String value);

    void logEventV();

    void logEventVWithValue(String value);

    void logEventW();

    void logEventWWithValue(String value);

    void logEventX();

    void logEventXWithValue(String value);

    void logEventY();

    void logEventYWithValue(String value);

    void logEventZ();

    void logEventZWithValue(String value);

    /**
     * Takes no argument and carries no name, so every call reaches the implementation in the same
     * way.
     */
    void logEvent();

    /**
     * Shares its float, String, boolean shape with logDrivingDetectionClose and with
     * trackDrivingDetectionClose and trackDrivingDetectionLaunch, whose parameters there are named
     * speed, activities and gpsEnabled.
     */
    void logSpeedChange(float value, String origin, boolean enabled);

    /**
     * A primitive int can never be null. logIndexValue, logIndexCount and logSpeedValueChanged
     * take the same single int.
     */
    void logCountValue(int value);

    /**
     * Takes the contact-specific ContactsSortOrder, as logPersonViewed does, while
     * trackContactClicked and the other sort-aware track methods take the shared SortOrder.
     */
    void logContactsSort(int value, ContactsSortOrder contactsSortOrder);

    /**
     * Takes the overlay menu entity with an int, the same pair that trackMenuLatched receives.
     */
    void logMenuSelection(int value, Menu menu);

    void logIndexedEvent(int value, String name);

    /**
     * Durations arrive as long, as in logDurationWithName, logDurationAlt and
     * logStopOriginWithDuration. The signature fixes no unit, so callers and the implementation
     * have to agree on one.
     */
    void logDuration(long value);

    void logDurationWithName(long value, String name);

    /**
     * An Android ComponentName names both the package and the class of a component, so two
     * activities in one app give different values.
     */
    void logComponentLaunch(ComponentName name);

    /**
     * Pairs an experiment with whether the user was assigned to it, so an unassigned outcome is
     * reported through the same call.
     */
    void logExperimentAssignment(Experiments.Experiment experiment, boolean assigned);

    /**
     * The RegisteredApplication methods that follow differ only in the extra value they send: an
     * index, a media item, a name or an enabled flag.
     */
    void logApplicationEvent(RegisteredApplication app);

    void logApplicationIndex(RegisteredApplication app, int index);

    /**
     * MediaBrowserCompat.MediaItem comes from the Android support media library, which ties this
     * contract to that dependency.
     */
    void logMediaItemSelection(RegisteredApplication app, MediaBrowserCompat.MediaItem item);

    void logApplicationWithName(RegisteredApplication app, String name);

    void logApplicationToggle(RegisteredApplication app, boolean enabled);

    /**
     * Start and stop origins have separate types, and only the stop side has a form that also
     * takes a duration.
     */
    void logStartOrigin(StartOrigin origin);

    void logStartOriginWithName(StartOrigin origin, String name);

    void logStopOrigin(StopOrigin origin);

    void logStopOriginWithName(StopOrigin origin, String name);

    void logStopOriginWithDuration(StopOrigin origin, String name, long duration);

    /**
     * Takes the same UnitUtils.SpeedUnit type as trackSpeedUnit.
     */
    void logSpeedUnit(UnitUtils.SpeedUnit value);

    /**
     * Hands over the whole speech recognizer event object rather than separate fields.
     */
    void logSpeechRecognition(SpeechRecognizerAnalytics.AnalyticsEvent event);

    /**
     * ContactUser is also what logIncomingCallConnected and trackIncomingCall receive.
     */
    void logContactEvent(ContactUser contactUser);

    void logContactEventWithName(ContactUser contactUser, String name);

    /**
     * The app is named by a String rather than a RegisteredApplication, and whether a reply was
     * possible is a primitive flag.
     */
    void logNotificationEvent(NotificationType event, String appName, boolean replyAvailable);

    /**
     * IncomingMessageSetting and PhoneCallSetting are also the types taken by
     * trackIncomingMessageSetting and trackPhoneCallSetting.
     */
    void logIncomingMessageSetting(IncomingMessageSetting event);

    void logPhoneCallSetting(PhoneCallSetting event);

    /**
     * Sorting here uses NavigationScreen.NavigationSortBy. trackNavigation and the six-argument
     * trackNavigationStarted take SortOrder in the same place instead.
     */
    void logNavigationDestination(Destination destination, int position, NavigationScreen.NavigationSortBy sortBy);

    /**
     * canReplyTo is a String, not a boolean, unlike the replyAvailable flag of
     * logNotificationEvent.
     */
    void logMessageEvent(Message message, String canReplyTo);

    /**
     * This method and the next several take types nested in UI classes: a tab view, a reward
     * popup, request screens and a maneuver detector. Moving or renaming those nested types
     * therefore means editing this interface too.
     */
    void logMenuTabAction(GlobalMenuTabTouchView.TabAction action);

    /**
     * The reward item and the choice made on it are sent by separate methods that both take
     * referralRef.
     */
    void logRewardMileItem(RewardMiles.RewardMileItem data, String referralRef);

    void logRewardMileChoice(RewardMiles.RewardMileItem data, String referralRef, RewardMilesPopup.Choice choice);

    void logInviteRequestChoice(InviteRequestScreen.Choice choice);

    void logReviewRequestChoice(ReviewRequestScreen.Choice choice);

    void logManeuver(ManeuverDetector.Maneuver maneuver);

    /**
     * The boxed Boolean lets a caller pass null, unlike the primitive boolean flag methods further
     * down. Each Boolean-taking variant, from Alt up to AltFive, has this same shape.
     */
    void logBooleanFlag(Boolean mute);

    /**
     * Class<? extends Path> accepts only flow Path subclasses, checked at compile time. The later
     * Class<?> methods accept any class.
     */
    void logScreenEvent(Class<? extends Path> screenClass);

    void logScreenSort(Class<? extends Path> screenClass, SortOrder sortOrder);

    void logScreenWithName(Class<? extends Path> screenClass, String name);

    /**
     * The named family from here to logNamedToggle grows one String at a time. logNamedTimedEvent
     * adds a long time but keeps numEvents as a String, so the caller must convert any count to
     * text.
     */
    void logNamedEvent(String name);

    void logNamedCount(String name, int count);

    void logApplicationIndexWithName(String name, RegisteredApplication app, int index);

    void logNavigationDetail(String name, Destination destination, int index, NavigationScreen.NavigationSortBy sortBy, int position, RegisteredApplication app);

    /**
     * Boxed Boolean again, so active may be null here, unlike the boolean of logNamedToggle.
     */
    void logNamedBooleanFlag(String name, Boolean active);

    void logNamedPair(String name, String origin);

    void logNamedTriple(String name, String app, String origin);

    void logNamedQuad(String name, String app, String origin, String numEvents);

    void logNamedTimedEvent(String name, String app, String origin, long time, String numEvents);

    void logNamedFlag(String name, String origin, boolean enabled);

    void logNamedToggle(String name, boolean toggle);

    /**
     * Takes an org.json JSONObject, the type Android ships with, rather than the Gson types used
     * elsewhere in this package.
     */
    void logJsonEvent(JSONObject jsonObject);

    /**
     * The flag family leads with a primitive boolean. It then adds a count, a name, a pair of
     * strings, or a pair plus a count.
     */
    void logFlag(boolean toggle);

    void logFlagWithCount(boolean enabled, int count);

    void logFlagWithName(boolean enabled, String name);

    void logFlagWithPair(boolean enabled, String origin, String action);

    void logFlagWithDetail(boolean enabled, String origin, String action, int count);

    /**
     * From AA to AZ only no-argument forms exist.
     */
    void logEventAA();

    void logEventAB();

    void logEventAC();

    void logEventAD();

    void logEventAE();

    void logEventAF();

    void logEventAG();

    void logEventAH();

    void logEventAI();

    void logEventAJ();

    void logEventAK();

    void logEventAL();

    void logEventAM();

    void logEventAN();

    void logEventAO();

    void logEventAP();

    void logEventAQ();

    void logEventAR();

    void logEventAS();

    void logEventAT();

    void logEventAU();

    void logEventAV();

    void logEventAW();

    void logEventAX();

    void logEventAY();

    void logEventAZ();

    /**
     * From here to logEventAf each name sits beside a WithValue(String) form. From logEventAg to
     * logEventAz only no-argument forms exist.
     */
    void logEventAaa();

    void logEventAaWithValue(String name);

    void logEventAb();

    void logEventAbWithValue(String name);

    void logEventAc();

    void logEventAcWithValue(String name);

    void logEventAd();

    void logEventAdWithValue(String name);

    void logEventAe();

    void logEventAeWithValue(String name);

    void logEventAf();

    void logEventAfWithValue(String name);

    void logEventAg();

    void logEventAh();

    void logEventAi();

    void logEventAj();

    void logEventAk();

    void logEventAl();

    void logEventAm();

    void logEventAn();

    void logEventAo();

    void logEventAp();

    void logEventAq();

    void logEventAr();

    void logEventAs();

    void logEventAt();

    void logEventAu();

    void logEventAv();

    void logEventAw();

    void logEventAx();

    void logEventAy();

    void logEventAz();

    /**
     * The one method that returns a stream. This Observable is from io.reactivex (RxJava 2),
     * whereas Mixpanel's ready callback is an RxJava 1 Action0, so neither can be passed where the
     * other is expected without an adapter.
     */
    Observable<String> observeEvents();

    /**
     * Same parameter list as logSpeedChange and trackDrivingDetectionClose.
     */
    void logDrivingDetectionClose(float value, String origin, boolean enabled);

    void logIndexValue(int value);

    void logPersonViewed(int value, ContactsSortOrder contactsSortOrder);

    void logDurationAlt(long value);

    void logMediaPlayerStop(RegisteredApplication app);

    void logApplicationNamed(RegisteredApplication app, String name);

    /**
     * Takes only the StartOrigin, exactly as logStartOrigin does. The parameter names from here on
     * (mute, toggle, origin) repeat those of the generic methods above.
     */
    void logAutoLaunchNotificationViewed(StartOrigin origin);

    void logIncomingCallConnected(ContactUser contactUser);

    void logBooleanFlagAlt(Boolean mute);

    void logOverlayPermissionRequestViewed(Class<? extends Path> screenClass);

    void logScreenNamed(Class<? extends Path> screenClass, String name);

    void logSignInClicked(String name);

    /**
     * logIncomingMessageFlowCanceled and logIncomingMessageInputTimedOut take the same String
     * shapes as logNamedPair and logNamedTriple. All their arguments are positional Strings, so
     * passing them in a swapped order still compiles.
     */
    void logIncomingMessageFlowCanceled(String name, String origin);

    void logIncomingMessageInputTimedOut(String name, String app, String origin);

    void logNamedToggleAlt(String name, boolean toggle);

    void logNotificationAccessRequested(boolean toggle);

    void logFlagWithPairAlt(boolean enabled, String origin, String action);

    /**
     * Returns java.util.UUID, while getAnonymousId returns a String. AppsFlyerManager.init takes a
     * UUID, so feeding it the string id would need UUID.fromString.
     */
    UUID getSessionId();

    /**
     * Ba to Bg have no-argument forms only.
     */
    void logEventBa();

    void logEventBb();

    void logEventBc();

    void logEventBd();

    void logEventBe();

    void logEventBf();

    void logEventBg();

    void logIndexCount(int value);

    void logApplicationNamedAlt(RegisteredApplication app, String name);

    void logBooleanFlagAltTwo(Boolean mute);

    void logScreenViewed(Class<? extends Path> screenClass);

    void logBackArrowPressed(Class<? extends Path> screenClass, String name);

    void logSignInAccountSelected(String name);

    void logNamedPairAltTwo(String name, String origin);

    void logNamedToggleAltTwo(String name, boolean toggle);

    void logFlagAltTwo(boolean toggle);

    void logFlagWithPairAltTwo(boolean enabled, String origin, String action);

    /**
     * The only reader that returns a String; the signature fixes no format for its value.
     */
    String getAnonymousId();

    void logSpeedValueChanged(int value);

    void logApplicationNamedAltTwo(RegisteredApplication app, String name);

    void logBooleanFlagAltThree(Boolean mute);

    void logScreenViewedOnClose(Class<? extends Path> screenClass);

    void logNamedEventAltThree(String name);

    void logTabHidden(boolean toggle);

    /**
     * From E0 to G0 the no-argument methods are interleaved with Boolean, boolean and
     * single-String variants. From H0 on, each letter is followed by exactly one single-String
     * method.
     */
    void logEventE0();

    void logBooleanFlagAltFour(Boolean mute);

    void logNamedEventAltFour(String name);

    void logFlagAltFour(boolean toggle);

    void logEventF0();

    void logBooleanFlagAltFive(Boolean mute);

    void logNamedEventAltFive(String name);

    void logFlagAltFive(boolean toggle);

    void logEventG0();

    void logNamedEventAltSix(String name);

    void logFlagAltSix(boolean toggle);

    void logEventH0();

    void logNamedEventAltSeven(String name);

    void logEventI0();

    void logNamedEventAltEight(String name);

    void logEventJ0();

    void logNamedEventAltNine(String name);

    void logEventK0();

    void logNamedEventAltTen(String name);

    void logEventL0();

    void logNamedEventAltEleven(String name);

    void logEventM0();

    void logNamedEventAltTwelve(String name);

    void logEventN0();

    void logContactVoiceSearchPersonSelected(String name);

    void logEventO0();

    void logNamedEventAltFourteen(String name);

    void logEventP0();

    void logNamedEventAltFifteen(String name);

    void logEventQ0();

    void logNamedEventAltSixteen(String name);

    void logEventR0();

    void logNamedEventAltSeventeen(String name);

    void logEventS0();

    void logUnlockedRewardItemNotification(String name);

    void logEventT0();

    void logNamedEventAltNineteen(String name);

    void logEventU0();

    void logListenMessageAsked(String name);

    void logEventV0();

    void logNamedEventAltTwentyOne(String name);

    void logEventW0();

    void logNamedEventAltTwentyTwo(String name);

    void logEventX0();

    void logNamedEventAltTwentyThree(String name);

    void logEventY0();

    void logReplyTextAsked(String name);

    void logEventZ0();

    void logReplyTextRecognized(String name);

    // Members the screens, receivers and services call by name. Class<?> parameters take the
    // screen (or view) class whose name is logged; SortOrder covers the contact and destination
    // sort enums.

    void logAppDetailNativeFlowClosed();

    /**
     * Opened and closed are separate no-argument calls, so nothing in the contract links a close
     * to its open.
     */
    void logAppDetailNativeFlowOpened();

    /**
     * The five menu-selection calls take no argument, so which menu was chosen is carried by the
     * method name alone.
     */
    void logApplicationMenuSelected();

    void logCallMenuSelected();

    void logDashboardMenuSelected();

    void logMessagesMenuSelected();

    void logNaviMenuSelected();

    void logAutoExitDeviceRegistered();

    void logAutoLaunchDeviceRegistered();

    /**
     * Many speech and message methods below take several plain Strings such as state, errorType
     * and packageName. These are positional, so passing them in the wrong order still compiles.
     */
    void logCanceled(String state, String packageName);

    void logChurnPredictionNotificationShown();

    /**
     * confirmed is a primitive and errorType a String. logResultConfirmed adds a packageName to
     * the same pair.
     */
    void logConfirmation(boolean confirmed, String errorType);

    void logConfirmationStarted(String packageName);

    void logContactSearchFailed(String commandType);

    void logContactSearchNoMatch(String screenType);

    void logContactsPickerOpened();

    void logContactsScreenView(String screenType);

    void logContactsShown(String screenType);

    void logDestinationSearchFailed(String query);

    void logDestinationsHelperDismissed();

    void logDestinationsHelperShown();

    void logDirectCallCommand();

    void logDirectMessageCommand();

    void logDirectNavigationCommand();

    /**
     * The start and end of a direct command are separate calls, each taking only a commandType
     * string.
     */
    void logDirectCommandEnded(String commandType);

    void logDirectCommandStarted(String commandType);

    void logDirectVoiceCommandCanceled();

    /**
     * The voice command start methods take a from String, while logDisableVoiceCommand takes
     * nothing.
     */
    void logDirectVoiceCommandStarted(String from);

    void logDisableVoiceCommand();

    void logHomeKeyPressed();

    void logInvite(String from);

    void logListenAgain(String packageName);

    void logLocationShareRequested();

    void logLocationShareStart(String from);

    void logLocationShareStarted(String from);

    void logLocationShareStopped(String from);

    void logMainActivityCreated();

    void logMenuClicked();

    void logMenuHintHidden();

    void logMenuHintShown();

    void logMessageRetry(boolean confirming);

    void logNotificationListenerPopupAccepted();

    void logNotificationListenerPopupShown();

    /**
     * The Class<?> methods from here on take any class, not only Path subclasses.
     */
    void logOpenMainMenu(Class<?> screenClass);

    /**
     * number comes before from, and trackCall and trackCallStarted use the same order.
     */
    void logOutgoingCall(String number, String from);

    void logPlayerOpened();

    void logPlaylistOpened();

    void logProfileOpened();

    void logRecognitionError(String state, String errorType, String packageName);

    void logReplyAskingShown(String packageName);

    void logReplyCancelled(String state, String packageName);

    void logReplyChosen(boolean reply, String errorType, String packageName);

    void logResultConfirmed(boolean confirmed, String errorType, String packageName);

    void logResultRetried(boolean byVoice);

    void logRewardMilesOptIn(boolean enabled);

    void logScreenCancel(Class<?> screenClass);

    void logScreenClosed(Class<?> screenClass);

    void logScreenDrop();

    void logScreenLeave(Class<?> screenClass);

    void logScreenLoad();

    void logScreenView(String screenName);

    void logSearchPlacesOpened(String from);

    void logShortcutTutorialCompleted();

    void logShortcutTutorialShown();

    void logSpeechConfirmationStart();

    /**
     * Overloaded by arity: two Strings, or three Strings with packageName added.
     */
    void logSpeechError(String state, String errorType);

    void logSpeechError(String state, String errorType, String packageName);

    /**
     * The one-String and five-argument overloads share a name but not a shape. The five-argument
     * form (flowType, step, errorType, long duration, packageName) is repeated by
     * trackRecognitionError, trackRecognitionFailed, trackRecognitionFailure,
     * trackSpeechRecognizerError, trackVoiceSearchError and one trackSpeechRecognitionError.
     */
    void logSpeechRecognitionError(String errorType);

    void logSpeechRecognitionError(String flowType, String step, String errorType, long duration, String packageName);

    void logSpeechRecognitionResult();

    void logSpeechRecognitionStart();

    void logStartUpActivityCreated();

    void logTabOpened();

    void logTutorialContactCalled(String screenType);

    void logTutorialContactSelected(String screenType);

    void logVoiceCommandStart(String commandType);

    void logVoiceCommandStop(String commandType);

    void logVoiceSearchError(String errorType);

    void logVoiceSearchStart();

    void logVoiceSearchStarted();

    /**
     * The only member with an on prefix; it still returns nothing.
     */
    void onVoiceSearchFinished();

    void trackAccountCreated();

    void trackActionSelected(String state, String errorType);

    void trackAgreementOpened(String trialGroup);

    /**
     * trackAnalyticsEnabled and trackCrashReportingEnabled take the setting's new state as a
     * primitive boolean.
     */
    void trackAnalyticsEnabled(boolean enabled);

    void trackAnimationStart();

    void trackAutoLaunchDisabled();

    void trackAutoReadSetting(boolean enabled);

    void trackBack(Class<?> screenClass);

    void trackBackClicked(Class<?> screenClass);

    void trackBlackFridayDiscount();

    void trackBootCompleted();

    void trackCall(String number, String from);

    void trackCallDirectly();

    void trackCallStarted(String number, String from);

    void trackCancel(String state);

    /**
     * Overloaded as one String or three, so a call with only state selects the shorter form.
     */
    void trackCancel(String state, String errorType, String packageName);

    void trackCircleHidden();

    void trackCircleShown();

    void trackConfirmCancel();

    void trackConfirmResult(boolean confirmed, String errorType);

    void trackConfirmStart();

    /**
     * The contact position is an int placed next to the shared SortOrder.
     */
    void trackContactClicked(int position, SortOrder sortBy);

    void trackContactNotFound(String commandType);

    void trackContactVoiceSearch();

    void trackContactsMenuFocused();

    void trackContactsPicker();

    void trackCrashReportingEnabled(boolean enabled);

    void trackDestinationNotFound(String query);

    void trackDismiss(Class<?> screenClass);

    void trackDismiss(String state, String errorType, String packageName);

    void trackDrawerClosed();

    void trackDrawerOpened();

    /**
     * Launch and close take identical arguments, so only the method chosen tells them apart.
     */
    void trackDrivingDetectionClose(float speed, String activities, boolean gpsEnabled);

    void trackDrivingDetectionLaunch(float speed, String activities, boolean gpsEnabled);

    void trackDrivingDetectionNudge();

    void trackErrorClosed(String state, String errorType, String packageName);

    void trackEvent(String state, String errorType, String packageName);

    void trackFastMessagePlayback();

    void trackFastMessageReplyShown();

    void trackFavoriteContactDeleted();

    void trackFirstSessionPopupOkayClicked();

    void trackFirstSessionPopupShown();

    void trackFirstViewShown();

    void trackGarageShown();

    void trackGdprKilledNotificationShown();

    void trackGetStartedClick();

    void trackGetStartedClicked();

    void trackHomeScreenShown();

    void trackIncomingCall(ContactUser contactUser);

    /**
     * Takes the Message with a packageName String, whereas logMessageEvent pairs a Message with
     * canReplyTo.
     */
    void trackIncomingMessage(Message message, String packageName);

    void trackIncomingMessageSetting(IncomingMessageSetting setting);

    void trackKeyguardDismissError(String from);

    void trackKeyguardDismissed(String from);

    void trackKillSwitchTriggered();

    void trackKilledNotificationShown();

    void trackLabsTips();

    void trackLaunchAcknowledged();

    void trackLaunchCloseSetting(boolean enabled);

    void trackLegalDocumentAccepted();

    void trackLegalPopupDismissed(String trialGroup);

    void trackLegalPopupShown(String trialGroup);

    void trackLicenseAgreement();

    void trackLicenseAgreementClick();

    void trackLicenseAgreementOpened();

    void trackListenAgain(String packageName);

    void trackListenMessageAsked(String packageName);

    void trackListenMessageChoice(boolean listen, String errorType, String packageName);

    void trackListenResult(boolean listen, String errorType);

    void trackListenStart();

    void trackLocationShareStarted();

    void trackLocationShareTutorialNegative();

    void trackLocationShareTutorialPositive();

    void trackLoginScreen();

    void trackMainMenuClosed();

    void trackMainMenuHidden();

    /**
     * trackMenuItemSelected and trackSettingSelected each take a single item String.
     */
    void trackMenuItemSelected(String item);

    void trackMenuLatched(int position, Menu menu);

    void trackMenuPositionChanged(int position, SortOrder sortOrder);

    void trackMessage(String packageName);

    void trackMessageDirectly();

    void trackMessagePlaybackCompleted(String packageName);

    void trackMessagePlaybackFinished(String packageName);

    void trackMessagePlaybackStarted(String packageName);

    void trackMessageReadComplete();

    /**
     * Same four parameters as trackReplySent. length is an int, while type and packageName are
     * adjacent Strings that compile in either order.
     */
    void trackMessageSent(boolean reply, String type, String packageName, int length);

    void trackMessageTextResult();

    void trackMusicAutoPlaySetting(boolean enabled);

    void trackMusicControlHorizontalSwipeTutorial();

    void trackMusicControlTapTutorial();

    void trackMusicControlVerticalSwipeTutorial();

    void trackMusicStarted(RegisteredApplication app, String from);

    void trackMusicTutorialFinished();

    void trackMusicTutorialGotIt();

    void trackMusicTutorialGuideDismissed();

    void trackNaviMenuFocused();

    void trackNavigateClicked(String packageName);

    void trackNavigateDirectly();

    /**
     * position and destinationCount are both ints with the SortOrder between them, so swapping
     * them still compiles. The same six parameters appear in the longer trackNavigationStarted.
     */
    void trackNavigation(String from, Destination destination, int position, SortOrder sortBy, int destinationCount, RegisteredApplication app);

    void trackNavigationAnswer(boolean navigate, String errorType, String packageName);

    void trackNavigationButtonTapped(String packageName);

    void trackNavigationCancelled(String state, String errorType, String packageName);

    void trackNavigationCancelledByVoice(String state, String packageName);

    void trackNavigationDismissed(String state, String errorType, String packageName);

    void trackNavigationResult(boolean navigate, String errorType);

    /**
     * Overloaded with this no-argument form and the six-argument form below.
     */
    void trackNavigationStarted();

    void trackNavigationStarted(String from, Destination destination, int position, SortOrder sortBy, int destinationCount, RegisteredApplication app);

    void trackNavigationSuggestStart();

    void trackNavigationSuggestionShown(String packageName);

    void trackNavigationWaitStart();

    /**
     * Each of the four notification-access calls takes the screen class and nothing else, so the
     * outcome is carried by the method name.
     */
    void trackNotificationAccessDeclined(Class<?> screenClass);

    void trackNotificationAccessGranted(Class<?> screenClass);

    void trackNotificationAccessMissing(Class<?> screenClass);

    void trackNotificationAccessRequested(Class<?> screenClass);

    void trackNotificationDismissed();

    void trackNotificationListenerErrorDismissed();

    void trackNotificationNeverClicked();

    void trackNotificationNotNow();

    void trackNotificationNotNowClicked();

    void trackNotificationShown();

    void trackNotificationYesClicked();

    void trackOnboardingFinished();

    /**
     * trackPermission, trackPermissionResult and the three-argument logNamedToggle share the
     * (String, String, boolean) shape.
     */
    void trackPermission(String permission, String screen, boolean allowed);

    void trackPermissionResult(String permission, String screen, boolean allowed);

    void trackPhoneCallSetting(PhoneCallSetting setting);

    void trackPlayStart();

    void trackPlayStarted(RegisteredApplication app);

    void trackPlaybackAskingCancelled(String state, String errorType, String packageName);

    void trackPlaybackAskingDismissed(String state, String errorType, String packageName);

    void trackPlaybackAskingShown();

    void trackPlaybackFinished(String packageName);

    void trackPlaybackSkipped(String packageName);

    /**
     * trackPlaybackStarted is overloaded on String and RegisteredApplication, two unrelated types.
     * A call with a bare null literal is therefore ambiguous and does not compile; cast the null
     * to pick one.
     */
    void trackPlaybackStarted(String packageName);

    void trackPlaybackStarted(RegisteredApplication app);

    void trackPlayerAction(RegisteredApplication app, String action);

    void trackPlayerOpened(RegisteredApplication app, boolean playing);

    void trackPlaylistOpened();

    void trackPremiumTips();

    void trackPrivacyPolicy();

    void trackPrivacyPolicyClick();

    void trackPrivacyPolicyOpened();

    void trackQuickSettingsTileAdded();

    void trackQuickSettingsTileRemoved();

    void trackReadStart();

    void trackRecognitionError(String flowType, String step, String errorType, long duration, String packageName);

    void trackRecognitionFailed(String flowType, String step, String errorType, long duration, String packageName);

    void trackRecognitionFailure(String flowType, String step, String errorType, long duration, String packageName);

    /**
     * Carries the recognized text itself as a String, alongside the flow, step and package.
     */
    void trackRecognizedText(String flowType, String step, String text, String packageName);

    void trackReplyAccepted(boolean reply, String errorType, String packageName);

    void trackReplyAskingError(String state, String errorType, String packageName);

    void trackReplyAskingShown(String packageName);

    void trackReplyAskingSuccess(String state, String errorType, String packageName);

    void trackReplyButtonTapped(String packageName);

    void trackReplyCanceled(String state, String packageName);

    void trackReplyClicked(String packageName);

    void trackReplyRecognized(String packageName);

    void trackReplyResult(boolean reply, String errorType);

    void trackReplySent(boolean reply, String type, String packageName, int length);

    void trackReplyStart();

    void trackReplyStarted(String packageName);

    void trackResultConfirmed(boolean confirmed);

    void trackResultScreenShown();

    void trackRewardNotificationOpened(String itemName);

    /**
     * trackScreen takes either a screen name String, or a class with a screenType String.
     */
    void trackScreen(String screenName);

    void trackScreen(Class<?> screenClass, String screenType);

    void trackScreenCancelled(Class<?> screenClass);

    void trackScreenClosed(Class<?> screenClass);

    void trackScreenDismissed(Class<?> screenClass);

    void trackScreenTypeSelected(Class<?> screenClass, String screenType);

    void trackScreenView(Class<?> screenClass);

    void trackSendStart();

    void trackSettingChanged(String setting, boolean enabled);

    void trackSettingMenuFocused();

    void trackSettingSelected(String item);

    void trackSettingsOpened(String from);

    void trackSharingDisabled();

    void trackSharingEnabled();

    void trackShopItemClicked();

    void trackShopItemDismissed(String itemId, String status);

    void trackShopLoadError();

    void trackShopOpened(String from);

    void trackShoutDone();

    void trackShoutRecognitionCanceled();

    void trackShoutRecognitionShown();

    void trackSignUpSkipped();

    void trackSignatureDiscount();

    void trackSnackbarClicked();

    void trackSnackbarDismissed();

    void trackSnackbarShown();

    /**
     * trackSortByChanged and trackSortOrderChanged have identical parameters.
     */
    void trackSortByChanged(Class<?> screenClass, SortOrder sortOrder);

    void trackSortOrderChanged(Class<?> screenClass, SortOrder sortOrder);

    void trackSpeechCommandError(String type, String errorType);

    void trackSpeechCommandResult(boolean valid);

    void trackSpeechConfirmStarted();

    void trackSpeechConfirmation(boolean confirmed, String errorType);

    /**
     * The four- and five-argument overloads differ only by the trailing packageName.
     */
    void trackSpeechRecognitionError(String flowType, String step, String errorType, long duration);

    void trackSpeechRecognitionError(String flowType, String step, String errorType, long duration, String packageName);

    void trackSpeechRecognitionFinished();

    void trackSpeechRecognitionResult();

    void trackSpeechRecognitionStarted();

    void trackSpeechRecognized(String word);

    void trackSpeechRecognizerError(String flowType, String step, String errorType, long duration, String packageName);

    void trackSpeechToTextStart();

    void trackSpeedUnit(UnitUtils.SpeedUnit unit);

    void trackStartNavigation(boolean navigate, String errorType, String packageName);

    void trackStartSharing();

    void trackStartUpScreenShown();

    void trackStatusBarEvent();

    void trackSuggestionDismissed();

    void trackTripHistoryNotification();

    void trackTripHistoryOpened();

    void trackTripShareNotification(String body);

    void trackTripShareNotificationShown();

    /**
     * Three adjacent Strings in the order tripId, packageName, mimeType.
     */
    void trackTripShared(String tripId, String packageName, String mimeType);

    void trackTtsStatus(String state, String errorType, String packageName);

    void trackVoiceCancel(String state, String packageName);

    void trackVoiceCommand(String commandType, String screen);

    void trackVoiceCommandCancel();

    void trackVoiceCommandDisable();

    void trackVoiceCommandEnd(String commandType);

    void trackVoiceCommandError(String errorType);

    void trackVoiceCommandNotification();

    void trackVoiceCommandStart(String from);

    void trackVoiceRecognitionText(String text, String errorType);

    void trackVoiceSearchCompleted();

    void trackVoiceSearchError(String flowType, String step, String errorType, long duration, String packageName);

    void trackWidgetPageSwiped();

    void trackWidgetPageTapped();

    void trackWallpaperCustomizationShown();

    void trackWidgetCustomizationShown();

    /**
     * userId and deviceId are both Strings, in the same order for the prepared and registered
     * calls.
     */
    void trackDrivingEnginePrepared(String userId, String deviceId);

    void trackDrivingEngineRegistered(String userId, String deviceId);

    void trackDrivingTripStarted();

    void trackDrivingScore(String score);

    /**
     * latitude precedes longitude and both are doubles, so swapped values compile without warning.
     */
    void trackDrivingEvent(String source, String type, double latitude, double longitude);

    /**
     * Overloads logNamedToggle(String, boolean) with a screen String between the name and the
     * flag.
     */
    void logNamedToggle(String name, String screen, boolean allowed);
}
