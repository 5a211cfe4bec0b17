/*
 * Builds AlertNotificationScreen.Presenter instances for Dagger. attach resolves one binding per
 * constructor argument, plus the members binding of mortar.ViewPresenter. getDependencies reports
 * the seven constructor bindings as provision dependencies and the superclass binding as a members
 * dependency. get pulls each dependency in constructor order, constructs the presenter and then
 * runs superclass member injection. attach must run before get or injectMembers, because the
 * binding fields stay null until then.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class AlertNotificationScreen$Presenter$$InjectAdapter extends Binding<AlertNotificationScreen.Presenter> {
  private Binding<OverlayDrawer> overlayDrawer;
  private Binding<OverlayNotificationManager> notificationManager;
  private Binding<PhoneAppManager> phoneAppManager;
  private Binding<PhoneStateHelper> phoneStateHelper;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<ApplicationController> applicationController;
  private Binding<ViewPresenter> supertype;

  public AlertNotificationScreen$Presenter$$InjectAdapter() {
    // The provision key is the class name, and the members key is the same name with the members/
    // prefix. False marks the binding as not a singleton, so each get builds a new presenter.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.AlertNotificationScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.AlertNotificationScreen$Presenter", false, AlertNotificationScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the OverlayDrawer.ForNotification qualifier as a prefix. Only a drawer bound
    // with that qualifier satisfies it, matching the annotated constructor parameter.
    overlayDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForNotification()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", AlertNotificationScreen.Presenter.class, getClass().getClassLoader());
    notificationManager = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", AlertNotificationScreen.Presenter.class, getClass().getClassLoader());
    phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", AlertNotificationScreen.Presenter.class, getClass().getClassLoader());
    phoneStateHelper = (Binding<PhoneStateHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper", AlertNotificationScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", AlertNotificationScreen.Presenter.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", AlertNotificationScreen.Presenter.class, getClass().getClassLoader());
    applicationController = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", AlertNotificationScreen.Presenter.class, getClass().getClassLoader());
    // Requests the members-injection binding of the superclass rather than a provision binding.
    // The two trailing flags loosen the linker's checks for that superclass.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", AlertNotificationScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(overlayDrawer);
    getBindings.add(notificationManager);
    getBindings.add(phoneAppManager);
    getBindings.add(phoneStateHelper);
    getBindings.add(feedbackManager);
    getBindings.add(overlayServiceFacade);
    getBindings.add(applicationController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AlertNotificationScreen.Presenter get() {
    // Argument order must match the Presenter constructor: drawer, notification manager, phone app
    // manager, phone state helper, feedback manager, service facade, application controller.
    // Swapping two of the same type would compile but inject the wrong service.
    AlertNotificationScreen.Presenter result = new AlertNotificationScreen.Presenter(overlayDrawer.get(), notificationManager.get(), phoneAppManager.get(), phoneStateHelper.get(), feedbackManager.get(), overlayServiceFacade.get(), applicationController.get());
    // Member injection runs on the finished instance, so superclass fields are filled after the
    // constructor has stored its collaborators.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertNotificationScreen.Presenter object) {
    // The presenter declares only constructor injection, so member injection delegates entirely to
    // the ViewPresenter binding.
    supertype.injectMembers(object);
  }

}
