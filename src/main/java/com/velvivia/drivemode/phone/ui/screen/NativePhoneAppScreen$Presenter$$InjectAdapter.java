/*
 * Builds a NativePhoneAppScreen.Presenter for the dependency graph. attach must run first: it
 * resolves one binding for each constructor argument, plus a members binding for ViewPresenter.
 * get then calls each argument binding, constructs the presenter and passes it to injectMembers,
 * which only forwards to the supertype binding. getDependencies reports the five constructor
 * bindings as provision dependencies and the supertype as a members-injection dependency, so the
 * linker can check the whole graph.
 */
package com.velvivia.drivemode.phone.ui.screen;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * Binding implementation for
 * {@link com.velvivia.drivemode.phone.ui.screen.NativePhoneAppScreen.Presenter}.
 */
public final class NativePhoneAppScreen$Presenter$$InjectAdapter extends Binding<NativePhoneAppScreen.Presenter> {
  /**
   * Each binding field stays null until attach assigns it, so attach must precede get,
   * injectMembers and getDependencies.
   */
  private Binding<PhoneAppManager> phoneAppManager;

  private Binding<ContactUser> contactUser;

  private Binding<AnalyticsManager> analyticsManager;

  private Binding<OverlayDrawer> overlayDrawer;

  private Binding<StatusBarNotificationManager> statusBarNotificationManager;

  private Binding<ViewPresenter> supertype;

  public NativePhoneAppScreen$Presenter$$InjectAdapter() {
    // The first key is for provision and the second for members injection; false marks the binding
    // as not singleton, so each get builds a new presenter.
    super("com.velvivia.drivemode.phone.ui.screen.NativePhoneAppScreen$Presenter", "members/com.velvivia.drivemode.phone.ui.screen.NativePhoneAppScreen$Presenter", false, NativePhoneAppScreen.Presenter.class);
  }

  /**
   * Requests the bindings this binding depends on from the linker.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", NativePhoneAppScreen.Presenter.class, getClass().getClassLoader());
    contactUser = (Binding<ContactUser>) linker.requestBinding("com.velvivia.drivemode.contact.entity.ContactUser", NativePhoneAppScreen.Presenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NativePhoneAppScreen.Presenter.class, getClass().getClassLoader());
    // The key carries the ForStatusBar qualifier to match the annotated constructor parameter, so
    // an unqualified OverlayDrawer binding would not satisfy this request.
    overlayDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForStatusBar()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", NativePhoneAppScreen.Presenter.class, getClass().getClassLoader());
    statusBarNotificationManager = (Binding<StatusBarNotificationManager>) linker.requestBinding("com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager", NativePhoneAppScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true relax the checks for this supertype request, since ViewPresenter
    // is not required to declare injectable members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", NativePhoneAppScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public NativePhoneAppScreen.Presenter get() {
    // The get calls run in the same order as the Presenter constructor's parameters, and each
    // argument is resolved fresh at every provision.
    NativePhoneAppScreen.Presenter result = new NativePhoneAppScreen.Presenter(phoneAppManager.get(), contactUser.get(), analyticsManager.get(), overlayDrawer.get(), statusBarNotificationManager.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on {@code object} and its supertypes.
   */
  @Override
  public void injectMembers(NativePhoneAppScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so only ViewPresenter's members are
    // injected.
    supertype.injectMembers(object);
  }

  /**
   * Adds the dependencies of this binding to the given sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(phoneAppManager);
    getBindings.add(contactUser);
    getBindings.add(analyticsManager);
    getBindings.add(overlayDrawer);
    getBindings.add(statusBarNotificationManager);
    injectMembersBindings.add(supertype);
  }
}
