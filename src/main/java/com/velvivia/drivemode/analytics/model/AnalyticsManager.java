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
 * Contract for recording analytics events. Only signatures are fixed here. Every implementation
 * must define every method, so adding one breaks each implementer until it is added there too.
 */
public interface AnalyticsManager {
    /**
     * Most letters come as a bare form and a WithValue form that takes one String. They are
     * separate methods, and an implementation handles each one on its own.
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

    void logEvent();

    /**
     * The float value sits in front of a String and a boolean. Callers pass all three
     * positionally, so check the order at each call site.
     */
    void logSpeedChange(float value, String origin, boolean enabled);

    void logCountValue(int value);

    void logContactsSort(int value, ContactsSortOrder contactsSortOrder);

    void logMenuSelection(int value, Menu menu);

    void logIndexedEvent(int value, String name);

    /**
     * The duration is a bare long and the signature fixes no unit, so callers and the
     * implementation must agree on one.
     */
    void logDuration(long value);

    void logDurationWithName(long value, String name);

    void logComponentLaunch(ComponentName name);

    void logExperimentAssignment(Experiments.Experiment experiment, boolean assigned);

    void logApplicationEvent(RegisteredApplication app);

    void logApplicationIndex(RegisteredApplication app, int index);

    void logMediaItemSelection(RegisteredApplication app, MediaBrowserCompat.MediaItem item);

    void logApplicationWithName(RegisteredApplication app, String name);

    void logApplicationToggle(RegisteredApplication app, boolean enabled);

    void logStartOrigin(StartOrigin origin);

    void logStartOriginWithName(StartOrigin origin, String name);

    void logStopOrigin(StopOrigin origin);

    void logStopOriginWithName(StopOrigin origin, String name);

    void logStopOriginWithDuration(StopOrigin origin, String name, long duration);

    void logSpeedUnit(UnitUtils.SpeedUnit value);

    void logSpeechRecognition(SpeechRecognizerAnalytics.AnalyticsEvent event);

    void logContactEvent(ContactUser contactUser);

    void logContactEventWithName(ContactUser contactUser, String name);

    /**
     * appName is a free String, while reply availability is a separate primitive flag that cannot
     * be null.
     */
    void logNotificationEvent(NotificationType event, String appName, boolean replyAvailable);

    void logIncomingMessageSetting(IncomingMessageSetting event);

    void logPhoneCallSetting(PhoneCallSetting event);

    void logNavigationDestination(Destination destination, int position, NavigationScreen.NavigationSortBy sortBy);

    /**
     * canReplyTo is a String, not a boolean, so callers must build the value themselves.
     */
    void logMessageEvent(Message message, String canReplyTo);

    void logMenuTabAction(GlobalMenuTabTouchView.TabAction action);

    void logRewardMileItem(RewardMiles.RewardMileItem data, String referralRef);

    void logRewardMileChoice(RewardMiles.RewardMileItem data, String referralRef, RewardMilesPopup.Choice choice);

    void logInviteRequestChoice(InviteRequestScreen.Choice choice);

    void logReviewRequestChoice(ReviewRequestScreen.Choice choice);

    void logManeuver(ManeuverDetector.Maneuver maneuver);

    /**
     * This takes a boxed Boolean, so null can reach the implementation. The primitive
     * logFlag(boolean) can never receive null.
     */
    void logBooleanFlag(Boolean mute);

    /**
     * This takes the screen's class rather than an instance, so a screen can be logged without
     * building its Path.
     */
    void logScreenEvent(Class<? extends Path> screenClass);

    void logScreenSort(Class<? extends Path> screenClass, SortOrder sortOrder);

    void logScreenWithName(Class<? extends Path> screenClass, String name);

    void logNamedEvent(String name);

    void logNamedCount(String name, int count);

    void logApplicationIndexWithName(String name, RegisteredApplication app, int index);

    /**
     * index and position are both int with only sortBy between them. Swapping them still compiles,
     * so check the argument order.
     */
    void logNavigationDetail(String name, Destination destination, int index, NavigationScreen.NavigationSortBy sortBy, int position, RegisteredApplication app);

    void logNamedBooleanFlag(String name, Boolean active);

    void logNamedPair(String name, String origin);

    /**
     * name, app and origin are three Strings in a row. The compiler cannot catch swapped
     * arguments.
     */
    void logNamedTriple(String name, String app, String origin);

    /**
     * numEvents is a String here, unlike the int count in logNamedCount, so callers must format
     * the number themselves.
     */
    void logNamedQuad(String name, String app, String origin, String numEvents);

    /**
     * time is a long but numEvents stays a String. Four String parameters share this signature, so
     * a misordered call still compiles.
     */
    void logNamedTimedEvent(String name, String app, String origin, long time, String numEvents);

    void logNamedFlag(String name, String origin, boolean enabled);

    void logNamedToggle(String name, boolean toggle);

    /**
     * The caller builds the whole org.json payload. None of the typed parameters used by the other
     * methods apply here.
     */
    void logJsonEvent(JSONObject jsonObject);

    void logFlag(boolean toggle);

    void logFlagWithCount(boolean enabled, int count);

    void logFlagWithName(boolean enabled, String name);

    /**
     * origin and action are both Strings, so swapping them is not a compile error.
     */
    void logFlagWithPair(boolean enabled, String origin, String action);

    void logFlagWithDetail(boolean enabled, String origin, String action, int count);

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
     * Event strings arrive through an RxJava 2 Observable. Keep the Disposable returned by
     * subscribe and dispose it when the subscriber goes away.
     */
    Observable<String> observeEvents();

    /**
     * This has the same signature as logSpeedChange. The Alt methods are distinct entry points,
     * not aliases, and each must be implemented.
     */
    void logSpeedChangeAlt(float value, String origin, boolean enabled);

    void logIndexValue(int value);

    void logContactsSortAlt(int value, ContactsSortOrder contactsSortOrder);

    void logDurationAlt(long value);

    void logApplicationAlt(RegisteredApplication app);

    void logApplicationNamed(RegisteredApplication app, String name);

    void logStartOriginAlt(StartOrigin origin);

    void logContactEventAlt(ContactUser contactUser);

    void logBooleanFlagAlt(Boolean mute);

    void logScreenEventAlt(Class<? extends Path> screenClass);

    void logScreenNamed(Class<? extends Path> screenClass, String name);

    void logNamedEventAlt(String name);

    void logNamedPairAlt(String name, String origin);

    void logNamedTripleAlt(String name, String app, String origin);

    void logNamedToggleAlt(String name, boolean toggle);

    void logFlagAlt(boolean toggle);

    void logFlagWithPairAlt(boolean enabled, String origin, String action);

    /**
     * The session id is a UUID, while getAnonymousId returns a String. The two ids are not
     * interchangeable types.
     */
    UUID getSessionId();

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

    void logScreenEventAltTwo(Class<? extends Path> screenClass);

    void logScreenNamedAlt(Class<? extends Path> screenClass, String name);

    void logNamedEventAltTwo(String name);

    void logNamedPairAltTwo(String name, String origin);

    void logNamedToggleAltTwo(String name, boolean toggle);

    void logFlagAltTwo(boolean toggle);

    void logFlagWithPairAltTwo(boolean enabled, String origin, String action);

    /**
     * This returns a String, unlike the UUID from getSessionId.
     */
    String getAnonymousId();

    void logIndexCountAlt(int value);

    void logApplicationNamedAltTwo(RegisteredApplication app, String name);

    void logBooleanFlagAltThree(Boolean mute);

    void logScreenEventAltThree(Class<? extends Path> screenClass);

    void logNamedEventAltThree(String name);

    void logFlagAltThree(boolean toggle);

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

    void logNamedEventAltThirteen(String name);

    void logEventO0();

    void logNamedEventAltFourteen(String name);

    void logEventP0();

    void logNamedEventAltFifteen(String name);

    void logEventQ0();

    void logNamedEventAltSixteen(String name);

    void logEventR0();

    void logNamedEventAltSeventeen(String name);

    void logEventS0();

    void logNamedEventAltEighteen(String name);

    void logEventT0();

    void logNamedEventAltNineteen(String name);

    void logEventU0();

    void logNamedEventAltTwenty(String name);

    void logEventV0();

    void logNamedEventAltTwentyOne(String name);

    void logEventW0();

    void logNamedEventAltTwentyTwo(String name);

    void logEventX0();

    void logNamedEventAltTwentyThree(String name);

    void logEventY0();

    void logNamedEventAltTwentyFour(String name);

    void logEventZ0();

    void logNamedEventAltTwentyFive(String name);
}
