/*
 * Builds StartUpScreen.Presenter instances for Dagger's runtime graph. attach must run first: it
 * asks the linker for one binding per constructor argument, plus a members binding for the
 * ActivityLifecycleViewPresenter superclass. get then reads each argument binding in constructor
 * order, constructs the presenter and passes it to injectMembers, which hands field injection to
 * the superclass binding. getDependencies reports the same bindings to the graph, split into
 * construction and member-injection sets.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.home.model.LegalDocumentManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class StartUpScreen$Presenter$$InjectAdapter extends Binding<StartUpScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<DMAccountManager> accountManager;
  private Binding<DrivemodeConfig> config;
  private Binding<OverlayPermissionRequestPopupPresenter> overlayPopupPresenter;
  private Binding<BranchManager> branchManager;
  private Binding<LegalDocumentManager> legalDocumentManager;
  private Binding<ContactUserManager> contactUserManager;
  private Binding<ActivityLifecycleViewPresenter> supertype;

  public StartUpScreen$Presenter$$InjectAdapter() {
    // Registers both a provide key and a members key for the presenter; the false flag marks it
    // non-singleton, so every get() builds a new instance.
    super("com.velvivia.drivemode.home.ui.screen.StartUpScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.StartUpScreen$Presenter", false, StartUpScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a fully qualified type name that the linker resolves, and
    // StartUpScreen.Presenter is passed as the class requiring it.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", StartUpScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", StartUpScreen.Presenter.class, getClass().getClassLoader());
    accountManager = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", StartUpScreen.Presenter.class, getClass().getClassLoader());
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", StartUpScreen.Presenter.class, getClass().getClassLoader());
    overlayPopupPresenter = (Binding<OverlayPermissionRequestPopupPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.OverlayPermissionRequestPopupPresenter", StartUpScreen.Presenter.class, getClass().getClassLoader());
    branchManager = (Binding<BranchManager>) linker.requestBinding("com.velvivia.drivemode.referral.model.BranchManager", StartUpScreen.Presenter.class, getClass().getClassLoader());
    legalDocumentManager = (Binding<LegalDocumentManager>) linker.requestBinding("com.velvivia.drivemode.home.model.LegalDocumentManager", StartUpScreen.Presenter.class, getClass().getClassLoader());
    contactUserManager = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", StartUpScreen.Presenter.class, getClass().getClassLoader());
    // The members/ prefix requests a members-injection binding rather than a provider, so it only
    // fills the superclass's injectable members and never constructs anything.
    supertype = (Binding<ActivityLifecycleViewPresenter>) linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", StartUpScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public StartUpScreen.Presenter get() {
    // Argument order must match the @Inject constructor: activity, analytics, account, config,
    // overlay popup, branch, legal documents, contacts.
    StartUpScreen.Presenter result = new StartUpScreen.Presenter(activity.get(), analyticsManager.get(), accountManager.get(), config.get(), overlayPopupPresenter.get(), branchManager.get(), legalDocumentManager.get(), contactUserManager.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activity);
    getBindings.add(analyticsManager);
    getBindings.add(accountManager);
    getBindings.add(config);
    getBindings.add(overlayPopupPresenter);
    getBindings.add(branchManager);
    getBindings.add(legalDocumentManager);
    getBindings.add(contactUserManager);
    // The supertype belongs in the member-injection set because only injectMembers uses it, never
    // construction.
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(StartUpScreen.Presenter object) {
    // Presenter declares no @Inject fields of its own, so member injection is just the
    // superclass's.
    supertype.injectMembers(object);
  }

}
