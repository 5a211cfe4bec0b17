/*
 * Dagger binding that builds InitialScreen.Presenter in two phases. attach looks up a binding for
 * each dependency by key, and getDependencies reports those bindings for graph validation. get
 * then calls the nine-argument constructor and fills the field-injected members. The split between
 * constructor bindings and members bindings mirrors the Presenter's @Inject constructor and its
 * two @Inject fields, so adding or reordering a constructor parameter means changing attach,
 * getDependencies and the argument order in get together. attach must run before get or
 * injectMembers, because every binding field stays null until the linker sets it.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.account.authenticator.AuthenticatorHelper;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.FirstInstallationConfiguration;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.home.model.NewFeatureNotificationManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class InitialScreen$Presenter$$InjectAdapter extends Binding<InitialScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<DMAccountManager> accountManager;
  private Binding<ApplicationFacade> applicationFacade;
  private Binding<NewFeatureNotificationManager> newFeatureNotificationManager;
  private Binding<PaymentManager> paymentManager;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<SuggestionHistory> suggestionHistory;
  private Binding<KillSwitchManager> killSwitchManager;
  private Binding<AuthenticatorHelper> authenticatorHelper;
  private Binding<FirstInstallationConfiguration> firstInstallationConfiguration;
  /**
   * Members binding of the ViewPresenter superclass, applied after this class's own fields so the
   * superclass also gets its injections.
   */
  private Binding<ViewPresenter> supertype;

  public InitialScreen$Presenter$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the members/ prefix.
    // false marks the binding as non-singleton, so each get call constructs a new Presenter.
    super("com.velvivia.drivemode.home.ui.screen.InitialScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.InitialScreen$Presenter", false, InitialScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", InitialScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", InitialScreen.Presenter.class, getClass().getClassLoader());
    accountManager = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", InitialScreen.Presenter.class, getClass().getClassLoader());
    applicationFacade = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", InitialScreen.Presenter.class, getClass().getClassLoader());
    newFeatureNotificationManager = (Binding<NewFeatureNotificationManager>) linker.requestBinding("com.velvivia.drivemode.home.model.NewFeatureNotificationManager", InitialScreen.Presenter.class, getClass().getClassLoader());
    paymentManager = (Binding<PaymentManager>) linker.requestBinding("com.velvivia.drivemode.payment.model.PaymentManager", InitialScreen.Presenter.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", InitialScreen.Presenter.class, getClass().getClassLoader());
    suggestionHistory = (Binding<SuggestionHistory>) linker.requestBinding("com.velvivia.drivemode.suggestion.model.SuggestionHistory", InitialScreen.Presenter.class, getClass().getClassLoader());
    killSwitchManager = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", InitialScreen.Presenter.class, getClass().getClassLoader());
    authenticatorHelper = (Binding<AuthenticatorHelper>) linker.requestBinding("com.velvivia.drivemode.account.authenticator.AuthenticatorHelper", InitialScreen.Presenter.class, getClass().getClassLoader());
    firstInstallationConfiguration = (Binding<FirstInstallationConfiguration>) linker.requestBinding("com.velvivia.drivemode.app.model.FirstInstallationConfiguration", InitialScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false, true ask for the superclass members binding without requiring it to have
    // injectable members and as a library binding, so a superclass with nothing to inject does not
    // fail linking.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", InitialScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings, while field and superclass injections go into
    // injectMembersBindings; this split must match how get and injectMembers use them.
    getBindings.add(activity);
    getBindings.add(overlayServiceFacade);
    getBindings.add(accountManager);
    getBindings.add(applicationFacade);
    getBindings.add(newFeatureNotificationManager);
    getBindings.add(paymentManager);
    getBindings.add(drivemodeConfig);
    getBindings.add(suggestionHistory);
    getBindings.add(killSwitchManager);
    injectMembersBindings.add(authenticatorHelper);
    injectMembersBindings.add(firstInstallationConfiguration);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InitialScreen.Presenter get() {
    // Arguments are positional and must follow the Presenter constructor's parameter order
    // exactly.
    InitialScreen.Presenter result = new InitialScreen.Presenter(activity.get(), overlayServiceFacade.get(), accountManager.get(), applicationFacade.get(), newFeatureNotificationManager.get(), paymentManager.get(), drivemodeConfig.get(), suggestionHistory.get(), killSwitchManager.get());
    // Fields are set only after construction, so the Presenter constructor cannot rely on
    // authenticatorHelper or firstInstallationConfiguration.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InitialScreen.Presenter object) {
    object.authenticatorHelper = authenticatorHelper.get();
    object.firstInstallationConfiguration = firstInstallationConfiguration.get();
    // Runs the ViewPresenter members injection after this class's own fields are set.
    supertype.injectMembers(object);
  }

}
