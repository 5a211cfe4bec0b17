/*
 * Builds MessageNotificationPresenter instances for the dependency graph, using both constructor
 * injection and field injection. attach resolves twenty-three bindings, and getDependencies splits
 * them into twenty that construction needs and three that member injection needs. get passes the
 * twenty constructor dependencies to the constructor in a fixed order. It then calls
 * injectMembers, which sets the presenter's voiceCommandDictionary and context fields and finally
 * injects the ViewPresenter supertype's members. Every field is set only in attach, so attach must
 * run before get or injectMembers.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.location.model.AddressExtractor;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DriveModeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * Serves as binding, members injector and provider for the presenter, so a single instance answers
 * both provision requests and member-injection requests.
 */
public final class NotificationScreen$MessageNotificationPresenter$$InjectAdapter
        extends Binding<NotificationScreen.MessageNotificationPresenter>
        implements MembersInjector<NotificationScreen.MessageNotificationPresenter>,
        Provider<NotificationScreen.MessageNotificationPresenter> {
    /**
     * Used only in injectMembers, where its value is written straight into the presenter's
     * voiceCommandDictionary field.
     */
    private Binding<VoiceCommandDictionary> voiceCommandDictionaryBinding;
    /**
     * Resolved under the ForApplication qualifier, so the presenter's context field receives that
     * qualified Context rather than any unqualified one.
     */
    private Binding<Context> contextBinding;
    private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
    /**
     * Both drawer fields have the same type and differ only in the qualifier of their keys. Only
     * the key in attach and the argument position in get tell them apart.
     */
    private Binding<OverlayDrawer> notificationOverlayDrawerBinding;
    private Binding<OverlayDrawer> overlayDrawerBinding;
    private Binding<OverlayNotificationManager> overlayNotificationManagerBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<DriveModeConfig> driveModeConfigBinding;
    private Binding<MediaSessionProxy> mediaSessionProxyBinding;
    private Binding<IncomingMessagePlayer> incomingMessagePlayerBinding;
    private Binding<ContactUserManager> contactUserManagerBinding;
    private Binding<PackageManager> packageManagerBinding;
    private Binding<ApplicationController> applicationControllerBinding;
    private Binding<AddressExtractor> addressExtractorBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    private Binding<Handler> handlerBinding;
    private Binding<PhoneAppManager> phoneAppManagerBinding;
    private Binding<TabStateBroker> tabStateBrokerBinding;
    private Binding<SpeechRecognizer> speechRecognizerBinding;
    private Binding<SpeechSynthesizer> speechSynthesizerBinding;
    private Binding<MessengerContainer> messengerContainerBinding;
    private Binding<DestinationManager> destinationManagerBinding;
    private Binding<ViewPresenter> viewPresenterBinding;

    public NotificationScreen$MessageNotificationPresenter$$InjectAdapter() {
        // The false flag makes this binding non-singleton, so each get call creates a new
        // presenter.
        super("com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen$MessageNotificationPresenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen$MessageNotificationPresenter", false, NotificationScreen.MessageNotificationPresenter.class);
    }

    @Override
    public void attach(Linker linker) {
        this.overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>)linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        // The qualified ForNotification drawer is requested here and the unqualified drawer on the
        // next line. Swapping either the keys or the two constructor arguments would compile, yet
        // would give the presenter the wrong drawers.
        this.notificationOverlayDrawerBinding = (Binding<OverlayDrawer>)linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForNotification()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.overlayDrawerBinding = (Binding<OverlayDrawer>)linker.requestBinding("com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.overlayNotificationManagerBinding = (Binding<OverlayNotificationManager>)linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.feedbackManagerBinding = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.driveModeConfigBinding = (Binding<DriveModeConfig>)linker.requestBinding("com.velvivia.drivemode.pref.model.DriveModeConfig", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.mediaSessionProxyBinding = (Binding<MediaSessionProxy>)linker.requestBinding("com.velvivia.drivemode.music.model.MediaSessionProxy", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.incomingMessagePlayerBinding = (Binding<IncomingMessagePlayer>)linker.requestBinding("com.velvivia.drivemode.message.model.IncomingMessagePlayer", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.contactUserManagerBinding = (Binding<ContactUserManager>)linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        // Platform types such as PackageManager and Handler are looked up by their plain class
        // names, so some module must bind them under those exact keys.
        this.packageManagerBinding = (Binding<PackageManager>)linker.requestBinding("android.content.pm.PackageManager", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.applicationControllerBinding = (Binding<ApplicationController>)linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.addressExtractorBinding = (Binding<AddressExtractor>)linker.requestBinding("com.velvivia.drivemode.location.model.AddressExtractor", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.analyticsManagerBinding = (Binding<AnalyticsManager>)linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.handlerBinding = (Binding<Handler>)linker.requestBinding("android.os.Handler", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.phoneAppManagerBinding = (Binding<PhoneAppManager>)linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.tabStateBrokerBinding = (Binding<TabStateBroker>)linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.speechRecognizerBinding = (Binding<SpeechRecognizer>)linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.speechSynthesizerBinding = (Binding<SpeechSynthesizer>)linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.messengerContainerBinding = (Binding<MessengerContainer>)linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.destinationManagerBinding = (Binding<DestinationManager>)linker.requestBinding("com.velvivia.drivemode.location.model.DestinationManager", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        // These last two requests feed field injection, not the constructor, which is why they
        // appear in the member-injection set in getDependencies.
        this.voiceCommandDictionaryBinding = (Binding<VoiceCommandDictionary>)linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        this.contextBinding = (Binding<Context>)linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader());
        // The two extra flags let ViewPresenter be resolved as a members binding even when it
        // declares no injectable members.
        this.viewPresenterBinding = (Binding<ViewPresenter>)linker.requestBinding("members/mortar.ViewPresenter", NotificationScreen.MessageNotificationPresenter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * The construction set receives twenty bindings, one per constructor argument in get. The
     * member-injection set receives the three bindings read by injectMembers. A binding left out
     * of either set would go unchecked when the Linker validates the graph.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.overlayServiceFacadeBinding);
        getBindings.add(this.notificationOverlayDrawerBinding);
        getBindings.add(this.overlayDrawerBinding);
        getBindings.add(this.overlayNotificationManagerBinding);
        getBindings.add(this.feedbackManagerBinding);
        getBindings.add(this.driveModeConfigBinding);
        getBindings.add(this.mediaSessionProxyBinding);
        getBindings.add(this.incomingMessagePlayerBinding);
        getBindings.add(this.contactUserManagerBinding);
        getBindings.add(this.packageManagerBinding);
        getBindings.add(this.applicationControllerBinding);
        getBindings.add(this.addressExtractorBinding);
        getBindings.add(this.analyticsManagerBinding);
        getBindings.add(this.handlerBinding);
        getBindings.add(this.phoneAppManagerBinding);
        getBindings.add(this.tabStateBrokerBinding);
        getBindings.add(this.speechRecognizerBinding);
        getBindings.add(this.speechSynthesizerBinding);
        getBindings.add(this.messengerContainerBinding);
        getBindings.add(this.destinationManagerBinding);
        injectMembersBindings.add(this.voiceCommandDictionaryBinding);
        injectMembersBindings.add(this.contextBinding);
        injectMembersBindings.add(this.viewPresenterBinding);
    }

    @Override
    public NotificationScreen.MessageNotificationPresenter get() {
        // The order of the twenty arguments must match the constructor's parameters exactly. This
        // matters most for the two OverlayDrawer arguments, where a swap produces no type error.
        NotificationScreen.MessageNotificationPresenter result = new NotificationScreen.MessageNotificationPresenter(
                this.overlayServiceFacadeBinding.get(),
                this.notificationOverlayDrawerBinding.get(),
                this.overlayDrawerBinding.get(),
                this.overlayNotificationManagerBinding.get(),
                this.feedbackManagerBinding.get(),
                this.driveModeConfigBinding.get(),
                this.mediaSessionProxyBinding.get(),
                this.incomingMessagePlayerBinding.get(),
                this.contactUserManagerBinding.get(),
                this.packageManagerBinding.get(),
                this.applicationControllerBinding.get(),
                this.addressExtractorBinding.get(),
                this.analyticsManagerBinding.get(),
                this.handlerBinding.get(),
                this.phoneAppManagerBinding.get(),
                this.tabStateBrokerBinding.get(),
                this.speechRecognizerBinding.get(),
                this.speechSynthesizerBinding.get(),
                this.messengerContainerBinding.get(),
                this.destinationManagerBinding.get());
        // Field injection runs only after the constructor returns, so voiceCommandDictionary and
        // context are still unset during construction.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NotificationScreen.MessageNotificationPresenter object) {
        // Assigns the fields directly, so both must remain visible to this package. The
        // presenter's own fields are set before the ViewPresenter supertype's members are
        // injected.
        object.voiceCommandDictionary = this.voiceCommandDictionaryBinding.get();
        object.context = this.contextBinding.get();
        this.viewPresenterBinding.injectMembers(object);
    }
}
