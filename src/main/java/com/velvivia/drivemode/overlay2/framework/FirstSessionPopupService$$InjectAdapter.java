/*
 * Dagger binding that builds a FirstSessionPopupService and fills its injected fields. The linker
 * first calls attach to resolve one binding per dependency. getDependencies then reports all of
 * them as members-injection dependencies, since the service is built with its no-arg constructor.
 * get constructs an instance and passes it to injectMembers, which assigns each field and finally
 * runs the DaggerService superclass injection. attach must run before get or injectMembers,
 * otherwise the binding fields are still null.
 */
package com.velvivia.drivemode.overlay2.framework;

import android.os.Handler;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Each field holds the resolved binding for the same-named injected field of the service, plus one
 * for the superclass members.
 */
public final class FirstSessionPopupService$$InjectAdapter extends Binding<FirstSessionPopupService> {
  private Binding<OverlayDrawer> overlayDrawer;
  private Binding<DrivemodeConfig> config;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<DriveModeApplication> application;
  private Binding<Handler> handler;
  private Binding<DaggerService> supertype;

  public FirstSessionPopupService$$InjectAdapter() {
    // Registers the provider key, the members key with the "members/" prefix, false for not a
    // singleton, and the service class as the requirer.
    super("com.velvivia.drivemode.overlay2.framework.FirstSessionPopupService", "members/com.velvivia.drivemode.overlay2.framework.FirstSessionPopupService", false, FirstSessionPopupService.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the OverlayDrawer$ForContent qualifier, so this resolves the qualified
    // drawer and not an unqualified OverlayDrawer binding.
    overlayDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForContent()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", FirstSessionPopupService.class, getClass().getClassLoader());
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", FirstSessionPopupService.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", FirstSessionPopupService.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", FirstSessionPopupService.class, getClass().getClassLoader());
    application = (Binding<DriveModeApplication>) linker.requestBinding("com.velvivia.drivemode.DriveModeApplication", FirstSessionPopupService.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", FirstSessionPopupService.class, getClass().getClassLoader());
    // The "members/" prefix asks for a binding that injects DaggerService's own fields into an
    // existing object, not one that provides a new DaggerService.
    supertype = (Binding<DaggerService>) linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerService", FirstSessionPopupService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(overlayDrawer);
    injectMembersBindings.add(config);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(application);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FirstSessionPopupService get() {
    // The service is created directly with new, which is why getDependencies lists nothing in the
    // constructor set.
    FirstSessionPopupService result = new FirstSessionPopupService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FirstSessionPopupService object) {
    object.overlayDrawer = overlayDrawer.get();
    object.config = config.get();
    object.analyticsManager = analyticsManager.get();
    object.feedbackManager = feedbackManager.get();
    object.application = application.get();
    object.handler = handler.get();
    // Superclass fields are injected after the subclass fields.
    supertype.injectMembers(object);
  }
}
