/*
 * Builds FastMessageNotificationSendingScreen.Presenter for the Dagger 1 graph in three steps.
 * attach must run first: it asks the Linker for the ten bindings the constructor needs, plus a
 * members-injection binding for the ViewPresenter supertype. getDependencies reports those
 * bindings so the graph can check and link them. get() then resolves each binding, calls the
 * constructor and runs injectMembers. Calling get() before attach would dereference null binding
 * fields.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class FastMessageNotificationSendingScreen$Presenter$$InjectAdapter
  extends Binding<FastMessageNotificationSendingScreen.Presenter>
{
  /**
   * Each field holds the resolved binding for one constructor argument and stays null until attach
   * runs.
   */
  private Binding<FastMessageNotificationHelper> helper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<MessengerContainer> messengerContainer;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<String> resultText;
  private Binding<ActionCloseSystemDialogsWatcher> closeDialogsWatcher;
  private Binding<FeedbackManager> feedbackManager;
  /**
   * Binding that fills any fields declared on ViewPresenter, used only by injectMembers.
   */
  private Binding<ViewPresenter> supertype;
  
  public FastMessageNotificationSendingScreen$Presenter$$InjectAdapter()
  {
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationSendingScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationSendingScreen$Presenter", false, FastMessageNotificationSendingScreen.Presenter.class);
  }
  
  public void attach(Linker linker)
  {
    // Each key is a fully qualified type name. Presenter.class is passed as the requester so that
    // a missing binding can be traced to this class. The adapter's own class loader is used to
    // look up binding classes.
    this.helper = (Binding<FastMessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationHelper", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    this.phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    this.speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    this.messengerContainer = (Binding<MessengerContainer>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.MessengerContainer", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    this.apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    this.analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    this.notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    // The plain "java.lang.String" key resolves to whatever unqualified String the graph provides;
    // in this screen that is provideResultText, which returns the reply text.
    this.resultText = (Binding<String>) linker.requestBinding("java.lang.String", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    this.closeDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    this.feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader());
    // The two flags are mustHaveInjections off and library on. ViewPresenter may therefore declare
    // no injectable members without causing an error.
    this.supertype = ((Binding)linker.requestBinding("members/mortar.ViewPresenter", FastMessageNotificationSendingScreen.Presenter.class, getClass().getClassLoader(), false, true));
  }
  
  /**
   * Constructor dependencies go into the first set, which get() needs. The supertype goes into the
   * second set, which only member injection needs. Mixing them up would give the graph a wrong
   * view of what is required to construct the presenter versus what is required to inject into it.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.helper);
    getBindings.add(this.phoneStateHelper);
    getBindings.add(this.speechSynthesizer);
    getBindings.add(this.messengerContainer);
    getBindings.add(this.apiActionsManager);
    getBindings.add(this.analyticsManager);
    getBindings.add(this.notificationGroup);
    getBindings.add(this.resultText);
    getBindings.add(this.closeDialogsWatcher);
    getBindings.add(this.feedbackManager);
    injectMembersBindings.add(this.supertype);
  }
  
  public FastMessageNotificationSendingScreen.Presenter get()
  {
    // The arguments follow the order of the Presenter constructor's parameters. Each get()
    // resolves one binding; because the bindings are not singletons, their providers run again on
    // every call.
    FastMessageNotificationSendingScreen.Presenter localPresenter = new FastMessageNotificationSendingScreen.Presenter((FastMessageNotificationHelper)this.helper.get(), (PhoneStateHelper)this.phoneStateHelper.get(), (SpeechSynthesizer)this.speechSynthesizer.get(), (MessengerContainer)this.messengerContainer.get(), (ApiActionsManager)this.apiActionsManager.get(), (AnalyticsManager)this.analyticsManager.get(), (OverlayNotificationGroup)this.notificationGroup.get(), (String)this.resultText.get(), (ActionCloseSystemDialogsWatcher)this.closeDialogsWatcher.get(), (FeedbackManager)this.feedbackManager.get());
    // Supertype members are filled before the instance is returned, so callers never see a partly
    // injected presenter.
    injectMembers(localPresenter);
    return localPresenter;
  }
  
  public void injectMembers(FastMessageNotificationSendingScreen.Presenter object)
  {
    this.supertype.injectMembers(object);
  }
}
