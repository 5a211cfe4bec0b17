/*
 * Dagger binding that builds FirstInstallationConfiguration by constructor injection. The linker
 * first calls attach, which looks up bindings for the four constructor arguments by key.
 * getDependencies then reports them so the graph can be checked and linked. get asks each binding
 * for its instance and passes the instances to the constructor, so attach must have run before
 * get, or the binding fields are still null.
 */
package com.velvivia.drivemode.app.model;

import android.app.Application;

import com.velvivia.drivemode.location.model.DestinationSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link FirstInstallationConfiguration} instances.
 */
public final class FirstInstallationConfiguration$$InjectAdapter extends Binding<FirstInstallationConfiguration> implements Provider<FirstInstallationConfiguration> {
  private Binding<Application> applicationBinding;
  private Binding<ApplicationRegistry> applicationRegistryBinding;
  private Binding<DestinationSyncManager> destinationSyncManagerBinding;
  private Binding<ApplicationController> applicationControllerBinding;

  public FirstInstallationConfiguration$$InjectAdapter() {
    // Passes the provide key and the members key for the class; false leaves the binding unmarked
    // as a singleton, and the class is recorded as requiring it.
    super("com.velvivia.drivemode.app.model.FirstInstallationConfiguration", "members/com.velvivia.drivemode.app.model.FirstInstallationConfiguration", false, FirstInstallationConfiguration.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name; the class and class loader tell the linker who
    // requires the binding and where to load it from.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", FirstInstallationConfiguration.class, getClass().getClassLoader());
    applicationRegistryBinding = (Binding<ApplicationRegistry>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationRegistry", FirstInstallationConfiguration.class, getClass().getClassLoader());
    destinationSyncManagerBinding = (Binding<DestinationSyncManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationSyncManager", FirstInstallationConfiguration.class, getClass().getClassLoader());
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", FirstInstallationConfiguration.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only get-bindings are reported; the class has no field or method injection, so
    // injectMembersBindings is left untouched.
    getBindings.add(applicationBinding);
    getBindings.add(applicationRegistryBinding);
    getBindings.add(destinationSyncManagerBinding);
    getBindings.add(applicationControllerBinding);
  }

  @Override
  public FirstInstallationConfiguration get() {
    // Arguments must follow the constructor's parameter order: Application, ApplicationRegistry,
    // DestinationSyncManager, ApplicationController.
    FirstInstallationConfiguration result = new FirstInstallationConfiguration(applicationBinding.get(), applicationRegistryBinding.get(), destinationSyncManagerBinding.get(), applicationControllerBinding.get());
    return result;
  }

}
