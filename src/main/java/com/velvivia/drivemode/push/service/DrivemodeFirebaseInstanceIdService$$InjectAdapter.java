package com.velvivia.drivemode.push.service;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.DeviceManager;
import com.velvivia.drivemode.analytics.model.Mixpanel;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.firebase.iid.FirebaseInstanceIdService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Set;

/**
 * A {@link Binding} implementation which will inject members of a
 * {@link Inject @Inject} annotated {@code class}.
 * 
 * @generated
 */
public final class DrivemodeFirebaseInstanceIdService$$InjectAdapter extends Binding<DrivemodeFirebaseInstanceIdService> {
  private Binding<IntercomPushClient> intercomPushClient;
  private Binding<DMAccountManager> accountManager;
  private Binding<DeviceManager> deviceManager;
  private Binding<Mixpanel> mixpanel;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<FirebaseInstanceIdService> supertype;

  /**
   * Creates a new binding to inject members of {@link DrivemodeFirebaseInstanceIdService},
   * and its' supertypes.
   */
  public DrivemodeFirebaseInstanceIdService$$InjectAdapter() {
    super("com.velvivia.drivemode.push.service.DrivemodeFirebaseInstanceIdService", "members/com.velvivia.drivemode.push.service.DrivemodeFirebaseInstanceIdService", false,
        DrivemodeFirebaseInstanceIdService.class);
  }

  /**
   * Implementation of {@link Binding#attach} that acquires {@code Binding}s required
   * to inject instances of the {@link DrivemodeFirebaseInstanceIdService}.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    intercomPushClient = (Binding<IntercomPushClient>)linker.requestBinding("io.intercom.android.sdk.push.IntercomPushClient", DrivemodeFirebaseInstanceIdService.class, getClass().getClassLoader());
    accountManager = (Binding<DMAccountManager>)linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", DrivemodeFirebaseInstanceIdService.class, getClass().getClassLoader());
    deviceManager = (Binding<DeviceManager>)linker.requestBinding("com.velvivia.drivemode.account.model.DeviceManager", DrivemodeFirebaseInstanceIdService.class, getClass().getClassLoader());
    mixpanel = (Binding<Mixpanel>)linker.requestBinding("com.velvivia.drivemode.analytics.model.Mixpanel", DrivemodeFirebaseInstanceIdService.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>)linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DrivemodeFirebaseInstanceIdService.class, getClass().getClassLoader());
    supertype = (Binding<FirebaseInstanceIdService>)linker.requestBinding("members/com.google.firebase.iid.FirebaseInstanceIdService", DrivemodeFirebaseInstanceIdService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public DrivemodeFirebaseInstanceIdService get() {
    DrivemodeFirebaseInstanceIdService result = new DrivemodeFirebaseInstanceIdService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link Inject @Inject} annotated fields in the given instance,
   * as well as any inherited fields, in the given instance.
   */
  @Override
  public void injectMembers(DrivemodeFirebaseInstanceIdService object) {
    object.intercomPushClient = intercomPushClient.get();
    object.accountManager = accountManager.get();
    object.deviceManager = deviceManager.get();
    object.mixpanel = mixpanel.get();
    object.drivemodeConfig = drivemodeConfig.get();
    supertype.injectMembers(object);
  }

  /**
   * Appends the bindings which are required for this binding to the provided
   * {@link Set}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(intercomPushClient);
    injectMembersBindings.add(accountManager);
    injectMembersBindings.add(deviceManager);
    injectMembersBindings.add(mixpanel);
    injectMembersBindings.add(drivemodeConfig);
    injectMembersBindings.add(supertype);
  }

}
