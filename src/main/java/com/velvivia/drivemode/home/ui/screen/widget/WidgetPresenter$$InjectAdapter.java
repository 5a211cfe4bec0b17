/*
 * Dagger binding that builds WidgetPresenter objects. The linker calls attach first, which
 * resolves one binding per constructor parameter by key string, plus a members binding for the
 * ActivityLifecycleViewPresenter superclass. Then get reads a value from each constructor binding
 * in parameter order, constructs the presenter and runs superclass member injection on it.
 * getDependencies reports the same two groups of bindings so the graph can be checked. attach must
 * run before get or injectMembers, because every binding field stays null until it does.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import android.app.Activity;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.LoginManager;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.home.model.LegalDocumentManager;
import com.velvivia.drivemode.home.ui.screen.OverlayPermissionRequestPopupPresenter;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.velvivia.drivemode.suggestion.model.SuggestionCondition;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WidgetPresenter$$InjectAdapter extends Binding<WidgetPresenter> {
  /**
   * Each field holds the resolved binding for one constructor parameter and is filled only by
   * attach; the fields are declared in the same order as the constructor's parameters that get
   * passes them to.
   */
  private Binding<Activity> activityBinding;
  private Binding<OverlayServiceFacade> overlayServiceBinding;
  private Binding<AnalyticsManager> analyticsBinding;
  private Binding<DrivemodeConfig> configBinding;
  private Binding<FeedbackManager> feedbackBinding;
  private Binding<SuggestionCondition> suggestionBinding;
  private Binding<TutorialFlowHistory> tutorialBinding;
  /**
   * This Boolean is looked up under a qualified key, so it resolves to the value provided for the
   * ShouldShowDestinationHelperPopup qualifier rather than to any plain Boolean binding.
   */
  private Binding<Boolean> showDestinationHelperBinding;
  private Binding<DMAccountManager> accountBinding;
  private Binding<LoginManager> loginBinding;
  private Binding<EarningsMiles> earningsBinding;
  private Binding<PhoneAppManager> phoneBinding;
  private Binding<OverlayPermissionRequestPopupPresenter> overlayPopupBinding;
  private Binding<BranchManager> branchBinding;
  private Binding<Payments> paymentsBinding;
  private Binding<GoogleDrivingDetectionManager> drivingDetectionBinding;
  private Binding<LegalDocumentManager> legalDocumentBinding;
  private Binding<ContinuousSpeechRecognizerManager> speechRecognizerBinding;
  private Binding<ApplicationController> applicationControllerBinding;
  private Binding<RemoteConfigs> remoteConfigsBinding;
  /**
   * Members-injection binding for the superclass; it is used only to inject the superclass's
   * fields after construction, never to construct anything.
   */
  private Binding<ActivityLifecycleViewPresenter> supertype;

  /**
   * Registers the presenter under both its provide key and its members key; the false argument
   * makes the binding unscoped, so each call to get builds a new presenter.
   */
  public WidgetPresenter$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.screen.widget.WidgetPresenter", "members/com.velvivia.drivemode.home.ui.screen.widget.WidgetPresenter", false, WidgetPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each dependency is requested by its key string, with WidgetPresenter named as the requirer
    // so that a missing binding is reported against it. The casts are unchecked because the linker
    // returns untyped bindings.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", WidgetPresenter.class, getClass().getClassLoader());
    overlayServiceBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", WidgetPresenter.class, getClass().getClassLoader());
    analyticsBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", WidgetPresenter.class, getClass().getClassLoader());
    configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", WidgetPresenter.class, getClass().getClassLoader());
    feedbackBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", WidgetPresenter.class, getClass().getClassLoader());
    suggestionBinding = (Binding<SuggestionCondition>) linker.requestBinding("com.velvivia.drivemode.suggestion.model.SuggestionCondition", WidgetPresenter.class, getClass().getClassLoader());
    tutorialBinding = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", WidgetPresenter.class, getClass().getClassLoader());
    // A qualified key has the form "@Qualifier()/type"; it must match the qualifier on the
    // constructor's boolean parameter, or the linker looks for a different binding.
    showDestinationHelperBinding = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.home.ui.screen.WidgetScreen$ShouldShowDestinationHelperPopup()/java.lang.Boolean", WidgetPresenter.class, getClass().getClassLoader());
    accountBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", WidgetPresenter.class, getClass().getClassLoader());
    loginBinding = (Binding<LoginManager>) linker.requestBinding("com.velvivia.drivemode.account.model.LoginManager", WidgetPresenter.class, getClass().getClassLoader());
    earningsBinding = (Binding<EarningsMiles>) linker.requestBinding("com.velvivia.drivemode.activation.model.EarningsMiles", WidgetPresenter.class, getClass().getClassLoader());
    phoneBinding = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", WidgetPresenter.class, getClass().getClassLoader());
    overlayPopupBinding = (Binding<OverlayPermissionRequestPopupPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.OverlayPermissionRequestPopupPresenter", WidgetPresenter.class, getClass().getClassLoader());
    branchBinding = (Binding<BranchManager>) linker.requestBinding("com.velvivia.drivemode.referral.model.BranchManager", WidgetPresenter.class, getClass().getClassLoader());
    paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", WidgetPresenter.class, getClass().getClassLoader());
    drivingDetectionBinding = (Binding<GoogleDrivingDetectionManager>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager", WidgetPresenter.class, getClass().getClassLoader());
    legalDocumentBinding = (Binding<LegalDocumentManager>) linker.requestBinding("com.velvivia.drivemode.home.model.LegalDocumentManager", WidgetPresenter.class, getClass().getClassLoader());
    speechRecognizerBinding = (Binding<ContinuousSpeechRecognizerManager>) linker.requestBinding("com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", WidgetPresenter.class, getClass().getClassLoader());
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", WidgetPresenter.class, getClass().getClassLoader());
    remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", WidgetPresenter.class, getClass().getClassLoader());
    // The extra flags are the linker's mustHaveInjections (false) and library (true) arguments, so
    // the superclass is accepted even when it declares no injectable members.
    supertype = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", WidgetPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public WidgetPresenter get() {
    // Each binding produces its value at the moment of this call, so the dependencies are resolved
    // once per presenter. Member injection runs before the object is returned, so callers never
    // see a half-injected presenter.
    WidgetPresenter result = new WidgetPresenter(activityBinding.get(), overlayServiceBinding.get(), analyticsBinding.get(), configBinding.get(), feedbackBinding.get(), suggestionBinding.get(), tutorialBinding.get(), showDestinationHelperBinding.get(), accountBinding.get(), loginBinding.get(), earningsBinding.get(), phoneBinding.get(), overlayPopupBinding.get(), branchBinding.get(), paymentsBinding.get(), drivingDetectionBinding.get(), legalDocumentBinding.get(), speechRecognizerBinding.get(), applicationControllerBinding.get(), remoteConfigsBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WidgetPresenter object) {
    // WidgetPresenter declares no injected fields of its own, so members injection is only the
    // superclass's, delegated to the binding resolved in attach.
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies are added to getBindings and the superclass binding to
    // injectMembersBindings, matching how get and injectMembers use them.
    getBindings.add(activityBinding);
    getBindings.add(overlayServiceBinding);
    getBindings.add(analyticsBinding);
    getBindings.add(configBinding);
    getBindings.add(feedbackBinding);
    getBindings.add(suggestionBinding);
    getBindings.add(tutorialBinding);
    getBindings.add(showDestinationHelperBinding);
    getBindings.add(accountBinding);
    getBindings.add(loginBinding);
    getBindings.add(earningsBinding);
    getBindings.add(phoneBinding);
    getBindings.add(overlayPopupBinding);
    getBindings.add(branchBinding);
    getBindings.add(paymentsBinding);
    getBindings.add(drivingDetectionBinding);
    getBindings.add(legalDocumentBinding);
    getBindings.add(speechRecognizerBinding);
    getBindings.add(applicationControllerBinding);
    getBindings.add(remoteConfigsBinding);
    injectMembersBindings.add(supertype);
  }

}
