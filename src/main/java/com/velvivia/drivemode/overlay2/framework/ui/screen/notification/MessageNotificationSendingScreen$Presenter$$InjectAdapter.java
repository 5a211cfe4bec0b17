/*
 * Builds MessageNotificationSendingScreen.Presenter for the dependency graph by constructor
 * injection. attach asks the linker for one binding per constructor parameter, plus a members
 * binding for ViewPresenter, and getDependencies reports those bindings to the graph. get pulls
 * each value, calls the constructor and then runs members injection through the superclass
 * binding. attach has to run before get or injectMembers, since both read the bindings it fills
 * in.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class MessageNotificationSendingScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationSendingScreen.Presenter> {
  /**
   * Each field holds a binding rather than a value, and get calls each binding's get on every
   * construction, so the presenter receives whatever the bound provider hands out at that moment.
   */
  private Binding<MessageNotificationHelper> helper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<MessengerContainer> messengerContainer;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<String> resultText;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
  private Binding<ViewPresenter> supertype;

  public MessageNotificationSendingScreen$Presenter$$InjectAdapter() {
    // The first key is used when the presenter is requested as a value, and the members/ key when
    // only its fields are injected. false marks it as not a singleton, so every get builds a new
    // presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationSendingScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationSendingScreen$Presenter", false, MessageNotificationSendingScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    helper = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    messengerContainer = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    // This requests the same unqualified String key that the screen module binds to the result
    // text, which is how resultText reaches the presenter.
    resultText = (Binding<String>) linker.requestBinding("java.lang.String", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true mark this request as not needing injectable members and as
    // coming from a library, so a ViewPresenter with nothing to inject still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go into the first set and the superclass binding into the members set,
    // which the graph uses to link both kinds of dependency.
    getBindings.add(helper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(messengerContainer);
    getBindings.add(apiActionsManager);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(resultText);
    getBindings.add(closeSystemDialogsWatcher);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MessageNotificationSendingScreen.Presenter get() {
    // Arguments follow the Presenter constructor's parameter order, and the two must change
    // together.
    MessageNotificationSendingScreen.Presenter result = new MessageNotificationSendingScreen.Presenter(helper.get(), phoneStateHelper.get(), speechSynthesizer.get(), messengerContainer.get(), apiActionsManager.get(), analyticsManager.get(), notificationGroup.get(), resultText.get(), closeSystemDialogsWatcher.get());
    // Members injection runs after construction, so superclass fields are filled before the
    // presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageNotificationSendingScreen.Presenter object) {
    // Only the ViewPresenter binding injects here, since the presenter's own dependencies all
    // arrive through its constructor.
    supertype.injectMembers(object);
  }

}
