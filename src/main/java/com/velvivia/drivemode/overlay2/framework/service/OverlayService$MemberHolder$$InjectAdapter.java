/*
 * Connects a Dagger 1 object graph to OverlayService.MemberHolder. attach asks the Linker for one
 * Binding per injected dependency, plus a members binding for BaseMemberHolder. injectMembers then
 * copies each binding's value into the matching holder field and lets the base binding fill the
 * inherited fields last. get and newInstance build a fresh holder on every call, and
 * getDependencies reports every requested binding so the graph can check them. attach must run
 * before get, newInstance or injectMembers, because until then every binding field is null and the
 * first get() call throws a NullPointerException.
 */
package com.velvivia.drivemode.overlay2.framework.service;

import android.app.UiModeManager;
import android.media.AudioManager;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.bluetooth.le.KKPHIDManager;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.googlecloudspeech.GCloudSpeechRecognizerManager;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.location.model.LocationTracker;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.location.model.SpeedAlarm;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.music2.model.MediaPlaybackResolver;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.helper.DrawerNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.phone.model.PhoneCallTracker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.velvivia.drivemode.vehicle.model.ManeuverDetector;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Extending Binding lets one object both provide a holder through get and inject an existing one
 * through injectMembers. Only attach sets the binding fields below; injectMembers and
 * getDependencies only read them.
 */
public final class OverlayService$MemberHolder$$InjectAdapter extends Binding {
    /**
     * Declaration order has no effect. Fields are filled in the order of the statements in
     * injectMembers, where this one comes after phoneCallTracker.
     */
    private Binding<SharedLocationManager> sharedLocationManagerBinding;

    private Binding<GCloudSpeechRecognizerManager> gcloudSpeechRecognizerManagerBinding;

    private Binding<RemoteConfigs> remoteConfigsBinding;

    /**
     * Unlike the other fields, this holds a members-injection binding whose key has the members/
     * prefix. It is never asked for an instance, only to set the fields BaseMemberHolder declares
     * on a holder that already exists.
     */
    private Binding<BaseMemberHolder> baseMemberHolderBinding;

    private Binding<DriveModeApplication> driveModeApplicationBinding;

    private Binding<MediaStreamManager> mediaStreamManagerBinding;

    private Binding<TabStateBroker> tabStateBrokerBinding;

    private Binding<FeedbackManager> feedbackManagerBinding;

    /**
     * AudioManager, like UiModeManager further down, is an Android system service requested by
     * class name like any other key, so the graph must contain a provider for each.
     */
    private Binding<AudioManager> audioManagerBinding;

    private Binding<LocationTracker> locationTrackerBinding;

    private Binding<DrawerNotificationManager> drawerNotificationManagerBinding;

    private Binding<ContactLogManager> contactLogManagerBinding;

    private Binding<SpeechSynthesizer> speechSynthesizerBinding;

    private Binding<SpeechRecognizer> speechRecognizerBinding;

    private Binding<OverlayNotificationManager> overlayNotificationManagerBinding;

    private Binding<ApplicationController> applicationControllerBinding;

    private Binding<AnalyticsManager> analyticsManagerBinding;

    private Binding<MediaSessionProxy> mediaSessionProxyBinding;

    private Binding<MediaPlaybackResolver> mediaPlaybackResolverBinding;

    private Binding<KKPHIDManager> kkpHidManagerBinding;

    private Binding<PaymentManager> paymentManagerBinding;

    private Binding<UiModeManager> uiModeManagerBinding;

    private Binding<EarningsMiles> earningsMilesBinding;

    private Binding<BluetoothAudioRouter> bluetoothAudioRouterBinding;

    private Binding<SpeedAlarm> speedAlarmBinding;

    private Binding<DrivemodeConfig> drivemodeConfigBinding;

    private Binding<GlobalMenuArgumentQueue> globalMenuArgumentQueueBinding;

    /**
     * Despite the name, this fills the holder's continuousSpeechRecognizerManager field with the
     * ContinuousSpeechRecognizerManager key. It is separate from speechRecognizerBinding, which
     * supplies the plain SpeechRecognizer.
     */
    private Binding<ContinuousSpeechRecognizerManager> speechRecognizerManagerBinding;

    private Binding<ManeuverDetector> maneuverDetectorBinding;

    private Binding<PhoneCallTracker> phoneCallTrackerBinding;

    public OverlayService$MemberHolder$$InjectAdapter() {
        // The first key lets the graph provide a holder, and the members/ key lets it inject one
        // that already exists. false marks the binding as not a singleton, so every get() yields a
        // new holder. The holder class is recorded as the requiring object for error reporting.
        super("com.velvivia.drivemode.overlay2.framework.service.OverlayService$MemberHolder", "members/com.velvivia.drivemode.overlay2.framework.service.OverlayService$MemberHolder", false, OverlayService.MemberHolder.class);
    }

    /**
     * Uses the no-argument constructor, then injects. No result is cached, so two calls give two
     * holders, and they share a dependency only when that dependency's own binding is a singleton.
     */
    public OverlayService.MemberHolder newInstance() {
        OverlayService.MemberHolder result = new OverlayService.MemberHolder();
        injectMembers(result);
        return result;
    }

    /**
     * Fills the 29 fields declared in MemberHolder from their bindings, then hands the same object
     * to the BaseMemberHolder binding. If the base step fails, every subclass field has already
     * been assigned.
     */
    public void injectMembers(OverlayService.MemberHolder object) {
        object.application = driveModeApplicationBinding.get();
        object.mediaStreamManager = mediaStreamManagerBinding.get();
        object.tabStateBroker = tabStateBrokerBinding.get();
        object.feedbackManager = feedbackManagerBinding.get();
        object.audioManager = audioManagerBinding.get();
        object.locationTracker = locationTrackerBinding.get();
        object.drawerNotificationManager = drawerNotificationManagerBinding.get();
        object.contactLogManager = contactLogManagerBinding.get();
        object.speechSynthesizer = speechSynthesizerBinding.get();
        object.speechRecognizer = speechRecognizerBinding.get();
        object.overlayNotificationManager = overlayNotificationManagerBinding.get();
        object.applicationController = applicationControllerBinding.get();
        object.analyticsManager = analyticsManagerBinding.get();
        object.mediaSessionProxy = mediaSessionProxyBinding.get();
        object.mediaPlaybackResolver = mediaPlaybackResolverBinding.get();
        object.kkpHidManager = kkpHidManagerBinding.get();
        object.paymentManager = paymentManagerBinding.get();
        object.uiModeManager = uiModeManagerBinding.get();
        object.earningsMiles = earningsMilesBinding.get();
        object.bluetoothAudioRouter = bluetoothAudioRouterBinding.get();
        object.speedAlarm = speedAlarmBinding.get();
        object.drivemodeConfig = drivemodeConfigBinding.get();
        object.globalMenuArgumentQueue = globalMenuArgumentQueueBinding.get();
        object.continuousSpeechRecognizerManager = speechRecognizerManagerBinding.get();
        object.maneuverDetector = maneuverDetectorBinding.get();
        object.phoneCallTracker = phoneCallTrackerBinding.get();
        object.sharedLocationManager = sharedLocationManagerBinding.get();
        object.gcloudSpeechRecognizerManager = gcloudSpeechRecognizerManagerBinding.get();
        object.remoteConfigs = remoteConfigsBinding.get();
        baseMemberHolderBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        // Each request passes a key (a fully qualified class name), the class that needs it, and
        // the class loader used to find the matching binding. The method only stores the returned
        // references, so running it again simply overwrites them.
        driveModeApplicationBinding = (Binding<DriveModeApplication>) linker.requestBinding("com.velvivia.drivemode.DriveModeApplication", OverlayService.MemberHolder.class, getClass().getClassLoader());
        mediaStreamManagerBinding = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        tabStateBrokerBinding = (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", OverlayService.MemberHolder.class, getClass().getClassLoader());
        feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        audioManagerBinding = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        locationTrackerBinding = (Binding<LocationTracker>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationTracker", OverlayService.MemberHolder.class, getClass().getClassLoader());
        drawerNotificationManagerBinding = (Binding<DrawerNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.helper.DrawerNotificationManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        contactLogManagerBinding = (Binding<ContactLogManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactLogManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", OverlayService.MemberHolder.class, getClass().getClassLoader());
        speechRecognizerBinding = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", OverlayService.MemberHolder.class, getClass().getClassLoader());
        overlayNotificationManagerBinding = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", OverlayService.MemberHolder.class, getClass().getClassLoader());
        analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        mediaSessionProxyBinding = (Binding<MediaSessionProxy>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", OverlayService.MemberHolder.class, getClass().getClassLoader());
        mediaPlaybackResolverBinding = (Binding<MediaPlaybackResolver>) linker.requestBinding("com.velvivia.drivemode.music2.model.MediaPlaybackResolver", OverlayService.MemberHolder.class, getClass().getClassLoader());
        kkpHidManagerBinding = (Binding<KKPHIDManager>) linker.requestBinding("com.velvivia.drivemode.bluetooth.le.KKPHIDManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        paymentManagerBinding = (Binding<PaymentManager>) linker.requestBinding("com.velvivia.drivemode.payment.model.PaymentManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        uiModeManagerBinding = (Binding<UiModeManager>) linker.requestBinding("android.app.UiModeManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        earningsMilesBinding = (Binding<EarningsMiles>) linker.requestBinding("com.velvivia.drivemode.activation.model.EarningsMiles", OverlayService.MemberHolder.class, getClass().getClassLoader());
        bluetoothAudioRouterBinding = (Binding<BluetoothAudioRouter>) linker.requestBinding("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", OverlayService.MemberHolder.class, getClass().getClassLoader());
        speedAlarmBinding = (Binding<SpeedAlarm>) linker.requestBinding("com.velvivia.drivemode.location.model.SpeedAlarm", OverlayService.MemberHolder.class, getClass().getClassLoader());
        drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", OverlayService.MemberHolder.class, getClass().getClassLoader());
        globalMenuArgumentQueueBinding = (Binding<GlobalMenuArgumentQueue>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue", OverlayService.MemberHolder.class, getClass().getClassLoader());
        speechRecognizerManagerBinding = (Binding<ContinuousSpeechRecognizerManager>) linker.requestBinding("com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        maneuverDetectorBinding = (Binding<ManeuverDetector>) linker.requestBinding("com.velvivia.drivemode.vehicle.model.ManeuverDetector", OverlayService.MemberHolder.class, getClass().getClassLoader());
        phoneCallTrackerBinding = (Binding<PhoneCallTracker>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneCallTracker", OverlayService.MemberHolder.class, getClass().getClassLoader());
        sharedLocationManagerBinding = (Binding<SharedLocationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.SharedLocationManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        gcloudSpeechRecognizerManagerBinding = (Binding<GCloudSpeechRecognizerManager>) linker.requestBinding("com.velvivia.drivemode.commons.speech.googlecloudspeech.GCloudSpeechRecognizerManager", OverlayService.MemberHolder.class, getClass().getClassLoader());
        remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", OverlayService.MemberHolder.class, getClass().getClassLoader());
        // The members/ key asks for an injector of BaseMemberHolder rather than a provider. The
        // extra false allows that type to have no injectable members, and true passes Dagger's
        // library flag for this request.
        baseMemberHolderBinding = (Binding<BaseMemberHolder>) linker.requestBinding("members/com.velvivia.drivemode.overlay2.framework.service.BaseMemberHolder", OverlayService.MemberHolder.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public Object get() {
        // Same path as newInstance, so each call builds and injects a new holder, as the
        // non-singleton flag in the constructor implies.
        return newInstance();
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(driveModeApplicationBinding);
        injectMembersBindings.add(mediaStreamManagerBinding);
        injectMembersBindings.add(tabStateBrokerBinding);
        injectMembersBindings.add(feedbackManagerBinding);
        injectMembersBindings.add(audioManagerBinding);
        injectMembersBindings.add(locationTrackerBinding);
        injectMembersBindings.add(drawerNotificationManagerBinding);
        injectMembersBindings.add(contactLogManagerBinding);
        injectMembersBindings.add(speechSynthesizerBinding);
        injectMembersBindings.add(speechRecognizerBinding);
        injectMembersBindings.add(overlayNotificationManagerBinding);
        injectMembersBindings.add(applicationControllerBinding);
        injectMembersBindings.add(analyticsManagerBinding);
        injectMembersBindings.add(mediaSessionProxyBinding);
        injectMembersBindings.add(mediaPlaybackResolverBinding);
        injectMembersBindings.add(kkpHidManagerBinding);
        injectMembersBindings.add(paymentManagerBinding);
        injectMembersBindings.add(uiModeManagerBinding);
        injectMembersBindings.add(earningsMilesBinding);
        injectMembersBindings.add(bluetoothAudioRouterBinding);
        injectMembersBindings.add(speedAlarmBinding);
        injectMembersBindings.add(drivemodeConfigBinding);
        injectMembersBindings.add(globalMenuArgumentQueueBinding);
        injectMembersBindings.add(speechRecognizerManagerBinding);
        injectMembersBindings.add(maneuverDetectorBinding);
        injectMembersBindings.add(phoneCallTrackerBinding);
        injectMembersBindings.add(sharedLocationManagerBinding);
        injectMembersBindings.add(gcloudSpeechRecognizerManagerBinding);
        injectMembersBindings.add(remoteConfigsBinding);
        // Listing the base members binding too means a missing injector for BaseMemberHolder is
        // reported the same way as a missing provider.
        injectMembersBindings.add(baseMemberHolderBinding);
    }

    @Override
    public void injectMembers(Object object) {
        injectMembers((OverlayService.MemberHolder) object);
    }
}
