/*
 * Lets Dagger's linker build MessageNotificationResultScreen.Presenter. attach looks up one
 * binding for each constructor argument, plus a members binding for the ViewPresenter superclass.
 * getDependencies reports those bindings to the graph. get() calls the constructor with the
 * resolved values and then injects the inherited members. The binding fields stay null until
 * attach has run, so the linker must call attach before get or injectMembers.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class MessageNotificationResultScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationResultScreen.Presenter> {
  private Binding<MessageNotificationHelper> messageHelper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<SpeechRecognizer> speechRecognizer;
  private Binding<VoiceCommandDictionary> commandDictionary;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<Payments> payments;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<String> resultText;
  private Binding<ActionCloseSystemDialogsWatcher> closeDialogsWatcher;
  /**
   * A members-injection binding for the superclass's fields rather than a provider, which is why
   * its key carries the "members/" prefix.
   */
  private Binding<ViewPresenter> supertype;

  public MessageNotificationResultScreen$Presenter$$InjectAdapter() {
    // The provide key uses the binary name with '$' and the members key adds "members/". Passing
    // false for singleton means each get() creates a new presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationResultScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationResultScreen$Presenter", false, MessageNotificationResultScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup names Presenter as the class that needs the binding, which Dagger uses in
    // missing-binding reports, and resolves the class through this adapter's own class loader.
    messageHelper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    commandDictionary = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    // The key is plain java.lang.String, so resultText is whatever the graph's unqualified String
    // binding supplies; in this screen that is the module's provideResultText.
    resultText = (Binding<String>) linker.requestBinding("java.lang.String", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    closeDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    // The trailing flags set mustHaveInjections to false and library to true. The link therefore
    // does not fail if ViewPresenter turns out to have no injectable members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationResultScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings and the superclass members binding into
    // injectMembersBindings, so the graph can tell the two kinds of dependency apart.
    getBindings.add(messageHelper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(speechRecognizer);
    getBindings.add(commandDictionary);
    getBindings.add(apiActionsManager);
    getBindings.add(payments);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(resultText);
    getBindings.add(closeDialogsWatcher);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MessageNotificationResultScreen.Presenter get() {
    // The argument order must match the @Inject constructor's parameter list exactly. Each
    // binding's get() runs here, in this order, on every call.
    MessageNotificationResultScreen.Presenter result = new MessageNotificationResultScreen.Presenter(messageHelper.get(), phoneStateHelper.get(), speechSynthesizer.get(), speechRecognizer.get(), commandDictionary.get(), apiActionsManager.get(), payments.get(), analyticsManager.get(), notificationGroup.get(), resultText.get(), closeDialogsWatcher.get());
    // Constructor injection comes first and inherited field injection second, so the presenter is
    // fully populated before it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageNotificationResultScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
