/*
 * Performs Dagger 1 members injection on a DriveModeApplication instance. The linker first calls
 * attach, which looks up one binding per injected field and one members binding for the
 * superclass. It then calls getDependencies, which reports those same bindings so they get linked
 * and checked with the rest of the graph. Finally, injectMembers reads each binding and assigns
 * the matching field of the application. The fields carry the bindings from attach to
 * injectMembers, so attach must run before any injection. The assignment order in injectMembers
 * decides which singletons are built first.
 */
package com.velvivia.drivemode;

import android.os.PowerManager;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.DaggerMultiDexApplication;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.location.model.UserActivityManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the {@code @Inject} fields of {@link DriveModeApplication}, then the
 * ones of its supertype. The application is created by the system, so this binding only injects.
 */
public final class DriveModeApplication$$InjectAdapter extends Binding<DriveModeApplication> {
  /**
   * Each field holds the binding for one injected field of DriveModeApplication. They stay null
   * until attach runs, so calling injectMembers on an adapter that has not been attached throws
   * NullPointerException.
   */
  private Binding<PaymentManager> paymentManager;
  private Binding<DrivemodeConfig> config;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<DriveModeVersionManager> versionManager;
  private Binding<KillSwitchManager> killSwitchManager;
  private Binding<GoogleDrivingDetectionManager> drivingDetectionManager;
  private Binding<UserActivityManager> userActivityManager;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<PowerManager> powerManager;
  private Binding<DaggerMultiDexApplication> supertype;

  public DriveModeApplication$$InjectAdapter() {
    // No provide key: the graph never creates the application, DriveModeApplicationModule provides
    // it from the Application binding. Not a singleton.
    super(null, "members/com.velvivia.drivemode.DriveModeApplication", false, DriveModeApplication.class);
  }

  /**
   * Each key is a fully qualified class name with no qualifier, so it must exactly match the key
   * under which some module or just-in-time binding provides that type. If a class is moved or
   * renamed and its string is not updated, the linker cannot resolve the binding.
   * DriveModeApplication.class is passed as the class that requires the binding.
   */
  @Override
  public void attach(Linker linker) {
    paymentManager = (Binding<PaymentManager>) linker.requestBinding("com.velvivia.drivemode.payment.model.PaymentManager", DriveModeApplication.class, getClass().getClassLoader());
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DriveModeApplication.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DriveModeApplication.class, getClass().getClassLoader());
    versionManager = (Binding<DriveModeVersionManager>) linker.requestBinding("com.velvivia.drivemode.DriveModeVersionManager", DriveModeApplication.class, getClass().getClassLoader());
    killSwitchManager = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", DriveModeApplication.class, getClass().getClassLoader());
    drivingDetectionManager = (Binding<GoogleDrivingDetectionManager>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager", DriveModeApplication.class, getClass().getClassLoader());
    userActivityManager = (Binding<UserActivityManager>) linker.requestBinding("com.velvivia.drivemode.location.model.UserActivityManager", DriveModeApplication.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", DriveModeApplication.class, getClass().getClassLoader());
    powerManager = (Binding<PowerManager>) linker.requestBinding("android.os.PowerManager", DriveModeApplication.class, getClass().getClassLoader());
    // Injects DaggerMultiDexApplication's own fields; the flags do not require the supertype to
    // declare injections and mark it as library.
    supertype = (Binding<DaggerMultiDexApplication>) linker.requestBinding("members/com.velvivia.drivemode.commons.DaggerMultiDexApplication", DriveModeApplication.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All ten bindings go into injectMembersBindings and none into getBindings, because no
   * constructor is ever called here. The supertype's members binding is listed too, so the
   * dependencies of DaggerMultiDexApplication are linked along with this class's.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(paymentManager);
    injectMembersBindings.add(config);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(versionManager);
    injectMembersBindings.add(killSwitchManager);
    injectMembersBindings.add(drivingDetectionManager);
    injectMembersBindings.add(userActivityManager);
    injectMembersBindings.add(overlayServiceFacade);
    injectMembersBindings.add(powerManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DriveModeApplication object) {
    // In field order: PaymentManager is built first, since its constructor runs Experiments.init,
    // which the other objects may need while they are built.
    object.paymentManager = paymentManager.get();
    object.config = config.get();
    object.analyticsManager = analyticsManager.get();
    object.versionManager = versionManager.get();
    object.killSwitchManager = killSwitchManager.get();
    object.drivingDetectionManager = drivingDetectionManager.get();
    object.userActivityManager = userActivityManager.get();
    object.overlayServiceFacade = overlayServiceFacade.get();
    object.powerManager = powerManager.get();
    // This runs after the nine assignments, so the superclass fields are filled last. It calls
    // injectMembers on the same object rather than get, because the supertype binding fills fields
    // instead of providing a value.
    supertype.injectMembers(object);
  }
}
