/*
 * Builds MessageNotificationSendingScreen.Presenter instances for a Dagger 1 object graph. attach
 * asks the linker for one binding per constructor parameter, plus a members-injection binding for
 * the ViewPresenter superclass. getDependencies reports those same bindings so the graph can link
 * and check them. get then resolves every constructor argument, constructs the Presenter and
 * injects the superclass members. attach must run before get or injectMembers, because the binding
 * fields stay null until then.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A binding representing field and constructor dependencies.
 * Do not reference directly.
 */
public final class MessageNotificationSendingScreen$Presenter$$InjectAdapter
        extends Binding<MessageNotificationSendingScreen.Presenter> {
    /**
     * Each field holds the resolved binding for one Presenter constructor parameter, in the
     * constructor's parameter order. Only supertype is used for members injection instead of
     * construction.
     */
    private Binding<MessageNotificationHelper> notificationHelper;
    private Binding<PhoneStateHelper> phoneStateHelper;
    private Binding<SpeechSynthesizer> speechSynthesizer;
    private Binding<ContactUserManager> contactUserManager;
    private Binding<MessengerContainer> messengerContainer;
    private Binding<ApplicationController> applicationController;
    private Binding<ApiActionsManager> apiActionsManager;
    private Binding<Payments> payments;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<OverlayNotificationGroup> notificationGroup;
    private Binding<String> resultText;
    private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
    private Binding<ViewPresenter> supertype;

    public MessageNotificationSendingScreen$Presenter$$InjectAdapter() {
        // The first key is the plain type used for provision, and the second is the "members/" key
        // used for members injection. NOT_SINGLETON means this binding builds a new Presenter on
        // every get().
        super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationSendingScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationSendingScreen$Presenter", NOT_SINGLETON, MessageNotificationSendingScreen.Presenter.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each request names the key, the class that requires it and the class loader to look it
        // up with. The OverlayNotificationGroup key here and the String key below are the two the
        // screen's Module provides.
        notificationHelper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        contactUserManager = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        messengerContainer = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        // Resolved by the unqualified String key, so it receives whatever String binding the graph
        // holds; for this screen that is Module.provideResultText.
        resultText = (Binding<String>) linker.requestBinding("java.lang.String", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        closeSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
        // Requested under the "members/" key because ViewPresenter is only members-injected into
        // the already built Presenter, never constructed here. The two trailing flags pass false
        // and true where the other requests use the shorter form.
        supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to obtain dependencies for staticInjections and
     * methodsInjections.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor dependencies go into getBindings and the superclass members binding into
        // injectMembersBindings, matching how get and injectMembers use them.
        getBindings.add(notificationHelper);
        getBindings.add(phoneStateHelper);
        getBindings.add(speechSynthesizer);
        getBindings.add(contactUserManager);
        getBindings.add(messengerContainer);
        getBindings.add(applicationController);
        getBindings.add(apiActionsManager);
        getBindings.add(payments);
        getBindings.add(analyticsManager);
        getBindings.add(notificationGroup);
        getBindings.add(resultText);
        getBindings.add(closeSystemDialogsWatcher);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MessageNotificationSendingScreen.Presenter get() {
        // The arguments must follow the order of the Presenter constructor's twelve parameters.
        // Each dependency is resolved from its binding at the moment of this call.
        MessageNotificationSendingScreen.Presenter result = new MessageNotificationSendingScreen.Presenter(notificationHelper.get(), phoneStateHelper.get(), speechSynthesizer.get(), contactUserManager.get(), messengerContainer.get(), applicationController.get(), apiActionsManager.get(), payments.get(), analyticsManager.get(), notificationGroup.get(), resultText.get(), closeSystemDialogsWatcher.get());
        // Superclass members are filled before the Presenter is returned, so callers never receive
        // one with those fields unset.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MessageNotificationSendingScreen.Presenter object) {
        // Only the ViewPresenter members binding is applied; the Presenter's own dependencies
        // arrive through its constructor rather than through fields.
        supertype.injectMembers(object);
    }
}
