/*
 * Dagger 1 members-injection binding that fills the five @Inject fields of
 * AutoLaunchNotificationView from the object graph. The linker first calls attach, which looks up
 * one binding per field by its fully qualified type key. getDependencies then reports those
 * bindings so the graph can link them before use. injectMembers copies each binding's current
 * value into the matching package-visible field of the view. attach must run before either of the
 * other two methods, because until then every binding field is null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} from {@link AutoLaunchNotificationView} to its members.
 */
public final class AutoLaunchNotificationView$$InjectAdapter extends Binding<AutoLaunchNotificationView> {
  /**
   * One binding per injected field of the view; each stays null until attach runs.
   */
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<StatusBarNotificationManager> statusBarNotificationManagerBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<GoogleDrivingDetectionManager> drivingDetectionManagerBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;

  public AutoLaunchNotificationView$$InjectAdapter() {
    // The null provide key means this binding only injects members into an existing view and never
    // constructs one; false marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.AutoLaunchNotificationView", false, AutoLaunchNotificationView.class);
  }

  /**
   * Used internally by ObjectGraph to link Binding rules
   */
  @Override
  @SuppressWarnings("unchecked") // to safely match Binding<T> with Binding<? extends T>
  public void attach(Linker linker) {
    // Each key is the plain class name of the field's type, and the view class is passed as the
    // requester so that a failed lookup can name who needed it.
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", AutoLaunchNotificationView.class, getClass().getClassLoader());
    statusBarNotificationManagerBinding = (Binding<StatusBarNotificationManager>) linker.requestBinding("com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager", AutoLaunchNotificationView.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", AutoLaunchNotificationView.class, getClass().getClassLoader());
    drivingDetectionManagerBinding = (Binding<GoogleDrivingDetectionManager>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager", AutoLaunchNotificationView.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", AutoLaunchNotificationView.class, getClass().getClassLoader());
  }

  /**
   * Used internally by ObjectGraph to fetch dependencies and plugins
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings are members-injection dependencies, so getBindings is left unchanged.
    injectMembersBindings.add(analyticsManagerBinding);
    injectMembersBindings.add(statusBarNotificationManagerBinding);
    injectMembersBindings.add(overlayServiceFacadeBinding);
    injectMembersBindings.add(drivingDetectionManagerBinding);
    injectMembersBindings.add(drivemodeConfigBinding);
  }

  /**
   * Used internally by ObjectGraph to inject members on injectable types
   */
  @Override
  public void injectMembers(AutoLaunchNotificationView object) {
    // Each value is fetched at injection time, so the view receives whatever the graph supplies at
    // that moment; the view's constructor triggers this before it inflates its layout.
    object.analyticsManager = analyticsManagerBinding.get();
    object.statusBarNotificationManager = statusBarNotificationManagerBinding.get();
    object.overlayServiceFacade = overlayServiceFacadeBinding.get();
    object.drivingDetectionManager = drivingDetectionManagerBinding.get();
    object.drivemodeConfig = drivemodeConfigBinding.get();
  }
}
