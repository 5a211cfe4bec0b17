/*
 * Lets Dagger build MessageNotificationPlaybackScreen.Presenter through constructor injection.
 * attach() must run first: it looks up a binding by key for each of the eleven constructor
 * parameters, plus a members-injection binding for the ViewPresenter supertype. getDependencies()
 * then reports those bindings, so the linker can check that the graph is complete. get() resolves
 * each dependency, calls the constructor and finally applies supertype members injection.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * Each field stays null until attach() runs, so calling get() or getDependencies() before linking
 * fails.
 */
public final class MessageNotificationPlaybackScreen$Presenter$$InjectAdapter extends Binding<MessageNotificationPlaybackScreen.Presenter> {
  private Binding<IncomingMessagePlayer> messagePlayerBinding;
  private Binding<MessageNotificationHelper> notificationHelperBinding;
  private Binding<DestinationManager> destinationManagerBinding;
  private Binding<PhoneStateHelper> phoneStateHelperBinding;
  private Binding<DrivemodeConfig> configBinding;
  private Binding<ApiActionsManager> apiActionsManagerBinding;
  private Binding<Payments> paymentsBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<OverlayNotificationGroup> notificationGroupBinding;
  private Binding<SpeechSynthesizer> speechSynthesizerBinding;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcherBinding;
  private Binding<ViewPresenter> supertypeBinding;

  public MessageNotificationPlaybackScreen$Presenter$$InjectAdapter() {
    // The provide key and the members key both name the presenter. The false flag makes it a
    // non-singleton, so each get() builds a new Presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationPlaybackScreen$Presenter", false, MessageNotificationPlaybackScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    messagePlayerBinding = (Binding<IncomingMessagePlayer>) linker.requestBinding("com.velvivia.drivemode.message.model.IncomingMessagePlayer", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    notificationHelperBinding = (Binding<MessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    destinationManagerBinding = (Binding<DestinationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationManager", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelperBinding = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManagerBinding = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    notificationGroupBinding = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcherBinding = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader());
    // The trailing (false, true) arguments mean the supertype is not required to have injectable
    // members and is treated as a library binding. This lets a ViewPresenter with no @Inject
    // fields link without errors.
    supertypeBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MessageNotificationPlaybackScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(messagePlayerBinding);
    getBindings.add(notificationHelperBinding);
    getBindings.add(destinationManagerBinding);
    getBindings.add(phoneStateHelperBinding);
    getBindings.add(configBinding);
    getBindings.add(apiActionsManagerBinding);
    getBindings.add(paymentsBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(notificationGroupBinding);
    getBindings.add(speechSynthesizerBinding);
    getBindings.add(closeSystemDialogsWatcherBinding);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public MessageNotificationPlaybackScreen.Presenter get() {
    // Arguments follow the constructor's parameter order. All eleven types are distinct, so a
    // misordered argument would not compile.
    MessageNotificationPlaybackScreen.Presenter result = new MessageNotificationPlaybackScreen.Presenter(messagePlayerBinding.get(), notificationHelperBinding.get(), destinationManagerBinding.get(), phoneStateHelperBinding.get(), configBinding.get(), apiActionsManagerBinding.get(), paymentsBinding.get(), analyticsManagerBinding.get(), notificationGroupBinding.get(), speechSynthesizerBinding.get(), closeSystemDialogsWatcherBinding.get());
    // Supertype fields are injected after construction, so the constructor cannot rely on them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MessageNotificationPlaybackScreen.Presenter object) {
    supertypeBinding.injectMembers(object);
  }
}
