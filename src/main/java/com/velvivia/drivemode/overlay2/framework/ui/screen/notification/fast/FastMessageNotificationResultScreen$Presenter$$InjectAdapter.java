/*
 * Builds FastMessageNotificationResultScreen.Presenter for Dagger. attach looks up a binding for
 * each of the nine constructor arguments, plus the members binding of mortar.ViewPresenter.
 * getDependencies reports those bindings so the graph can link and check them. get() then calls
 * the constructor with each binding's value and runs member injection for the superclass. attach
 * must run before get or injectMembers, because until then every Binding field is null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class FastMessageNotificationResultScreen$Presenter$$InjectAdapter extends Binding<FastMessageNotificationResultScreen.Presenter> {
  /**
   * Each field holds the binding for one constructor parameter of the same name and stays null
   * until attach fills it.
   */
  private Binding<FastMessageNotificationHelper> helper;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayNotificationGroup> notificationGroup;
  private Binding<String> resultText;
  private Binding<ActionCloseSystemDialogsWatcher> closeSystemDialogsWatcher;
  private Binding<SpeechRecognizer> speechRecognizer;
  /**
   * Binding for the member injection of the mortar.ViewPresenter superclass; it is used after
   * construction, not as a constructor argument.
   */
  private Binding<ViewPresenter> supertype;

  public FastMessageNotificationResultScreen$Presenter$$InjectAdapter() {
    // The first key is the one used to provide a Presenter and the second the one used for member
    // injection. The false flag leaves the binding unscoped, so each get() builds a new Presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen$Presenter", false, com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The Presenter class is passed as the requiring class, so a missing binding is reported
    // against the presenter; lookups use this adapter's class loader.
    helper = (Binding<FastMessageNotificationHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationHelper", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    notificationGroup = (Binding<OverlayNotificationGroup>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    // The request uses the same plain String key that the module adapter binds to
    // provideResultText, which is how the screen's text reaches the presenter.
    resultText = (Binding<String>) linker.requestBinding("java.lang.String", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    closeSystemDialogsWatcher = (Binding<ActionCloseSystemDialogsWatcher>) linker.requestBinding("com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    speechRecognizer = (Binding<SpeechRecognizer>) linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class, getClass().getClassLoader());
    // The members/ key and the two extra flags ask only for the superclass's member injection,
    // with looser checking than the constructor-argument requests.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(helper);
    getBindings.add(phoneStateHelper);
    getBindings.add(speechSynthesizer);
    getBindings.add(apiActionsManager);
    getBindings.add(analyticsManager);
    getBindings.add(notificationGroup);
    getBindings.add(resultText);
    getBindings.add(closeSystemDialogsWatcher);
    getBindings.add(speechRecognizer);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter get() {
    // Arguments are passed in the @Inject constructor's parameter order. Reordering these calls
    // would hand a dependency to the wrong parameter wherever two types could be confused.
    com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter result = new com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter(helper.get(), phoneStateHelper.get(), speechSynthesizer.get(), apiActionsManager.get(), analyticsManager.get(), notificationGroup.get(), resultText.get(), closeSystemDialogsWatcher.get(), speechRecognizer.get());
    // Member injection runs after construction, so the superclass's injectable members are filled
    // before the presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen.Presenter object) {
    // Only the superclass's members are injected here; the Presenter receives its own dependencies
    // solely through the constructor.
    supertype.injectMembers(object);
  }

}
