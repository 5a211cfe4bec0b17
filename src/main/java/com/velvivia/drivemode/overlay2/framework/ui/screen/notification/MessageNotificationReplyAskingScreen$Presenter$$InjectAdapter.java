/*
 * Builds and injects MessageNotificationReplyAskingScreen.Presenter for the dagger object graph.
 * attach must run first: it asks the Linker for one binding per constructor argument, keyed by the
 * argument's type name, plus a members binding for the mortar ViewPresenter superclass. get then
 * pulls a value from each constructor binding in the constructor's parameter order, calls the
 * Presenter constructor, and runs the superclass members injection on the new instance.
 * injectMembers runs only that second step on an instance built elsewhere, and getDependencies
 * reports the same bindings split into construction and members sets.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@link Binding} implementation which resolves dependencies for
 * {@link com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyAskingScreen.Presenter}.
 */
public final class MessageNotificationReplyAskingScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationReplyAskingScreen.Presenter> {
  
  /**
   * One field per Presenter constructor parameter. Each stays null until attach runs, so calling
   * get before attach fails with a NullPointerException on the first binding.
   */
  private Binding<MessageNotificationHelper> notificationHelperBinding;
  private Binding<PhoneStateHelper> phoneStateHelperBinding;
  private Binding<SpeechSynthesizer> speechSynthesizerBinding;
  private Binding<SpeechRecognizer> speechRecognizerBinding;
  private Binding<VoiceCommandDictionary> voiceCommandDictionaryBinding;
  private Binding<ApiActionsManager> apiActionsManagerBinding;
  private Binding<Payments> paymentsBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<OverlayNotificationGroup> notificationGroupBinding;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcherBinding;

  /**
   * Requested by its "members/" key, so it injects fields declared on ViewPresenter into a
   * Presenter rather than supplying a constructor value.
   */
  private Binding<ViewPresenter> viewPresenterBinding;

  public MessageNotificationReplyAskingScreen$Presenter$$InjectAdapter() {
    // Registers both the provide key (the nested name written with '$') and the members key.
    // NOT_SINGLETON means each get call constructs a fresh Presenter instead of reusing one.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyAskingScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyAskingScreen$Presenter", NOT_SINGLETON, MessageNotificationReplyAskingScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the dependency's fully qualified type and passes Presenter as the
    // requesting class. The lookup uses this adapter's class loader.
    notificationHelperBinding = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelperBinding = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizerBinding = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    voiceCommandDictionaryBinding = (Binding<VoiceCommandDictionary>) linker.requestBinding("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManagerBinding = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    notificationGroupBinding = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcherBinding = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader());
    // With mustHaveInjections set to false, linking still succeeds if ViewPresenter declares no
    // @Inject fields. The library flag marks this binding as library-provided.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationReplyAskingScreen.Presenter.class, getClass().getClassLoader(), /* mustHaveInjections = */ false, /* library = */ true);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<MessageNotificationReplyAskingScreen.Presenter>}.
   */
  @Override
  public MessageNotificationReplyAskingScreen.Presenter get() {
    // Arguments are read in the same order as the Presenter constructor's parameters. Each get
    // delegates to that dependency's own binding, so whether an argument is shared or new depends
    // on that binding's scope.
    MessageNotificationReplyAskingScreen.Presenter result = new MessageNotificationReplyAskingScreen.Presenter(notificationHelperBinding.get(), phoneStateHelperBinding.get(), speechSynthesizerBinding.get(), speechRecognizerBinding.get(), voiceCommandDictionaryBinding.get(), apiActionsManagerBinding.get(), paymentsBinding.get(), analyticsManagerBinding.get(), notificationGroupBinding.get(), closeSystemDialogsWatcherBinding.get());
    // Members injection runs only after the constructor returns, so inherited fields are still
    // unset while the constructor body executes.
    result = (MessageNotificationReplyAskingScreen.Presenter) injectPresenter(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<MessageNotificationReplyAskingScreen.Presenter>}.
   */
  @Override
  public void injectMembers(MessageNotificationReplyAskingScreen.Presenter object) {
    injectPresenter(object);
  }

  /**
   * The generic return type lets callers keep their static type. The same instance passed in is
   * the one returned.
   */
  private <T extends MessageNotificationReplyAskingScreen.Presenter> T injectPresenter(T binding) {
    viewPresenterBinding.injectMembers(binding);
    return binding;

  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These ten constructor-time dependencies must all be available before get can work, so they
    // go into the first set.
    getBindings.add(notificationHelperBinding);
    getBindings.add(phoneStateHelperBinding);
    getBindings.add(speechSynthesizerBinding);
    getBindings.add(speechRecognizerBinding);
    getBindings.add(voiceCommandDictionaryBinding);
    getBindings.add(apiActionsManagerBinding);
    getBindings.add(paymentsBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(notificationGroupBinding);
    getBindings.add(closeSystemDialogsWatcherBinding);

    // The superclass members binding goes into the second set because it is used only after
    // construction.
    injectMembersBindings.add(viewPresenterBinding);
  }

}
