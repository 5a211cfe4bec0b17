/*
 * Dagger binding for RegistrationIntentService, built by field injection. attach resolves bindings
 * for Mixpanel, DrivemodeConfig and the DaggerIntentService member injector. getDependencies lists
 * all three as members-injection dependencies. get calls the no-argument constructor and then
 * injectMembers, which sets the two fields and hands the object to the superclass injector.
 */
package com.velvivia.drivemode.commons.gcm;

import com.velvivia.android.dagger.service.DaggerIntentService;
import com.velvivia.drivemode.analytics.model.Mixpanel;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RegistrationIntentService$$InjectAdapter extends Binding<RegistrationIntentService> {
  private Binding<Mixpanel> mixpanelBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<DaggerIntentService> supertypeBinding;

  public RegistrationIntentService$$InjectAdapter() {
    // false marks the binding as not a singleton.
    super("com.velvivia.drivemode.commons.gcm.RegistrationIntentService", "members/com.velvivia.drivemode.commons.gcm.RegistrationIntentService", false, com.velvivia.drivemode.commons.gcm.RegistrationIntentService.class);
  }

  @Override
  public void attach(Linker linker) {
    mixpanelBinding = (Binding<Mixpanel>) linker.requestBinding("com.velvivia.drivemode.analytics.model.Mixpanel", com.velvivia.drivemode.commons.gcm.RegistrationIntentService.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", com.velvivia.drivemode.commons.gcm.RegistrationIntentService.class, getClass().getClassLoader());
    // The members/ prefix asks for the superclass's field injector rather than a constructor
    // binding, so fields declared in DaggerIntentService are filled as well.
    supertypeBinding = (Binding<DaggerIntentService>) linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerIntentService", com.velvivia.drivemode.commons.gcm.RegistrationIntentService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field-injection dependencies; the no-argument constructor needs nothing, so
    // getBindings stays empty.
    injectMembersBindings.add(mixpanelBinding);
    injectMembersBindings.add(drivemodeConfigBinding);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public com.velvivia.drivemode.commons.gcm.RegistrationIntentService get() {
    com.velvivia.drivemode.commons.gcm.RegistrationIntentService result = new com.velvivia.drivemode.commons.gcm.RegistrationIntentService();
    // The instance is built with the no-argument constructor, and its fields are filled
    // afterwards.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.velvivia.drivemode.commons.gcm.RegistrationIntentService object) {
    object.mixpanel = mixpanelBinding.get();
    object.drivemodeConfig = drivemodeConfigBinding.get();
    // Superclass fields are injected after this class's own two fields.
    supertypeBinding.injectMembers(object);
  }

}
