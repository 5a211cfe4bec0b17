/*
 * Registers the two values a LocationShareScreen.Module supplies with the injection graph, under
 * string keys that dependents look up. getBindings adds one provider for the qualified Boolean key
 * and one for the ContactUser key. Each provider keeps the module instance and calls its method on
 * every get(), so the value is whatever the module holds when it is requested.
 */
package com.velvivia.drivemode.miniapp.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class LocationShareScreen$Module$$ModuleAdapter extends ModuleAdapter<LocationShareScreen.Module> {
  /**
   * Keys with the "members/" prefix name the classes whose members this module is declared to
   * inject: the location share view and the screen's transition factory.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.LocationShareView", "members/com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LocationShareScreen$Module$$ModuleAdapter() {
    // The false flags mark the module as not overriding other bindings, incomplete (it relies on
    // bindings supplied elsewhere, matching complete = false on the module) and not a library.
    super(LocationShareScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
  /**
   * This module's contributed bindings and provided bindings.
   */
  @Override public void getBindings(BindingsGroup map, LocationShareScreen.Module module) {
    // The key carries the ForFromErrorState qualifier prefix, and a consumer must request exactly
    // this string to reach it; the presenter's adapter does so for its error-state flag.
    map.contributeProvidesBinding("@com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen$ForFromErrorState()/java.lang.Boolean", new GetBooleanProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.entity.ContactUser", new GetContactUserProvidesAdapter(module));
  }

  /**
   * A {@code Provides} method binding.
   */
  public static final class GetContactUserProvidesAdapter extends ProvidesBinding<ContactUser> {
    private final LocationShareScreen.Module module;

    public GetContactUserProvidesAdapter(LocationShareScreen.Module module) {
      // The binding is not a singleton, so every get() asks the module again. The class and method
      // names identify the source method.
      super("com.velvivia.drivemode.contact.entity.ContactUser", false, "com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen.Module", "getContactUser");
      this.module = module;
      setLibrary(false);
    }

    @Override public ContactUser get() {
      // Returns the recipient the owning screen holds, which is null if none was set or restored.
      return module.getContactUser();
    }
  }

  /**
   * A {@code Provides} method binding.
   */
  public static final class GetBooleanProvidesAdapter extends ProvidesBinding<Boolean> {
    private final LocationShareScreen.Module module;

    public GetBooleanProvidesAdapter(LocationShareScreen.Module module) {
      super("@com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen$ForFromErrorState()/java.lang.Boolean", false, "com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen.Module", "getBoolean");
      this.module = module;
      setLibrary(false);
    }

    @Override public Boolean get() {
      // The module's primitive boolean is boxed on return.
      return module.getBoolean();
    }
  }
}
