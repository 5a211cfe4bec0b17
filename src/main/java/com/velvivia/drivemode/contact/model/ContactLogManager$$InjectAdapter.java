/*
 * Dagger binding that supplies ContactLogManager. The linker first calls attach, which requests
 * bindings for Application, LocationFacade and PermissionStateBroker. getDependencies then reports
 * those three so the graph can validate them. get builds an instance from their current values.
 * attach must run before get or createContactLogManager, because until then the three binding
 * fields are null.
 */
package com.velvivia.drivemode.contact.model;

import android.app.Application;

import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<ContactLogManager>} that builds
 * ContactLogManager through its injected constructor.
 *
 * @see ContactLogManager
 */
public final class ContactLogManager$$InjectAdapter extends Binding<ContactLogManager> {
  private Binding<Application> application;
  private Binding<LocationFacade> locationFacade;
  private Binding<PermissionStateBroker> permissionStateBroker;

  public ContactLogManager$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a true singleton flag matching
    // @Singleton on ContactLogManager, and the class that requires the binding.
    super("com.velvivia.drivemode.contact.model.ContactLogManager", "members/com.velvivia.drivemode.contact.model.ContactLogManager", true, ContactLogManager.class);
  }

  /**
   * Returns a new ContactLogManager built from the linked bindings.
   **/
  public ContactLogManager createContactLogManager() {
    return new ContactLogManager(application.get(), locationFacade.get(), permissionStateBroker.get());
  }

  @Override
  public void attach(Linker linker) {
    // Each dependency is looked up by its fully qualified key string, with ContactLogManager
    // recorded as the requester for error reporting.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ContactLogManager.class, getClass().getClassLoader());
    locationFacade = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", ContactLogManager.class, getClass().getClassLoader());
    permissionStateBroker = (Binding<PermissionStateBroker>) linker.requestBinding("com.velvivia.drivemode.permission.model.PermissionStateBroker", ContactLogManager.class, getClass().getClassLoader());
  }

  @Override
  public ContactLogManager get() {
    // Delegates to createContactLogManager, so this method itself keeps no instance between calls.
    return createContactLogManager();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the three constructor dependencies are reported; nothing is added to
    // injectMembersBindings.
    getBindings.add(application);
    getBindings.add(locationFacade);
    getBindings.add(permissionStateBroker);
  }

}
