/*
 * Dagger binding for VinliDetectionService. attach must run first: there the linker resolves
 * bindings for the service's three injected fields and for DaggerService's members. get then
 * builds a new service with the no-argument constructor, fills those fields and hands the object
 * to the supertype's member injection.
 */
package com.velvivia.drivemode.vehicle.service;

import android.app.Application;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link VinliDetectionService} instances and injects their fields.
 */
public final class VinliDetectionService$$InjectAdapter extends Binding<VinliDetectionService> {
  /**
   * Each field holds a linked binding; all are null until attach runs, so injectMembers depends on
   * attach being called first.
   */
  private Binding<Application> application;
  private Binding<OverlayServiceFacade> overlayServiceFacade;
  private Binding<Payments> payments;
  /**
   * Bound under the members key, so it only injects DaggerService's fields and is never used to
   * construct anything.
   */
  private Binding<DaggerService> supertype;

  public VinliDetectionService$$InjectAdapter() {
    // The false flag marks the binding as unscoped, which matches get building a new instance on
    // each call.
    super("com.velvivia.drivemode.vehicle.service.VinliDetectionService", "members/com.velvivia.drivemode.vehicle.service.VinliDetectionService", false, com.velvivia.drivemode.vehicle.service.VinliDetectionService.class);
  }

  /**
   * Requests the bindings of the injected fields and of the supertype.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names; the service class is passed as the requester for error
    // reporting.
    application = (Binding<Application>) linker.requestBinding("android.app.Application",
        com.velvivia.drivemode.vehicle.service.VinliDetectionService.class,
        VinliDetectionService$$InjectAdapter.class.getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding(
        "com.velvivia.drivemode.overlay2.OverlayServiceFacade",
        com.velvivia.drivemode.vehicle.service.VinliDetectionService.class,
        VinliDetectionService$$InjectAdapter.class.getClassLoader());
    payments = (Binding<Payments>) linker.requestBinding(
        "com.velvivia.drivemode.activation.model.Payments",
        com.velvivia.drivemode.vehicle.service.VinliDetectionService.class,
        VinliDetectionService$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<DaggerService>) linker.requestBinding(
        "members/com.velvivia.android.dagger.service.DaggerService",
        com.velvivia.drivemode.vehicle.service.VinliDetectionService.class,
        VinliDetectionService$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed for member injection to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings is left untouched because the no-argument constructor has no dependencies of its
    // own.
    injectMembersBindings.add(application);
    injectMembersBindings.add(overlayServiceFacade);
    injectMembersBindings.add(payments);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the fields of {@code object} and of its supertype.
   */
  @Override
  public void injectMembers(VinliDetectionService object) {
    object.application = application.get();
    object.overlayServiceFacade = overlayServiceFacade.get();
    object.payments = payments.get();
    // Runs after the subclass fields are set, so the supertype's injection sees a service whose
    // own fields are already filled.
    supertype.injectMembers(object);
  }

  /**
   * Returns a fully-injected instance of {@code VinliDetectionService}.
   */
  @Override
  public VinliDetectionService get() {
    // A new instance on every call; nothing is cached here.
    VinliDetectionService result = new VinliDetectionService();
    injectMembers(result);
    return result;
  }

}
