/*
 * Registers the three values an ActionScreen.Module instance supplies with the dependency graph,
 * keyed by their type names, so that the ActionView and ActionScreen$TransitionFactory members
 * listed in INJECTS can be injected. getBindings gives each key a small ProvidesBinding that keeps
 * the module instance and calls the matching provider method whenever its get() is called. The
 * module is marked incomplete and not a library, and it includes no other modules.
 */
package com.velvivia.drivemode.contact.ui.screen.v1;

import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class ActionScreen$Module$$ModuleAdapter extends ModuleAdapter<ActionScreen.Module> {
  /**
   * Keys prefixed with members/ name the classes whose members this module lets the graph inject;
   * they mirror the injects list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.v1.ActionView", "members/com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen$TransitionFactory" };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {  };

  public ActionScreen$Module$$ModuleAdapter() {
    // The false flags mark the module as not overriding other bindings, as incomplete, so it need
    // not satisfy every dependency by itself, and as not a library.
    super(com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Module module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.entity.ContactUser", new ProvideContactUserProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.ui.ScreenType", new ProvideTypeProvidesAdapter(module));
    // The Boolean key is the bare type name, so this binding answers every unqualified Boolean
    // request in the graph it joins, including the Presenter's fromVoiceSearch argument.
    map.contributeProvidesBinding("java.lang.Boolean", new ProvidesFromVoiceSearchScreenProvidesAdapter(module));
  }

  public static final class ProvideContactUserProvidesAdapter extends ProvidesBinding<ContactUser> {
    private final ActionScreen.Module module;

    public ProvideContactUserProvidesAdapter(ActionScreen.Module module) {
      // The false flag marks the binding as not a singleton, so each request calls
      // provideContactUser again instead of reusing a cached value.
      super("com.velvivia.drivemode.contact.entity.ContactUser", false, "com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Module", "provideContactUser");
      this.module = module;
      setLibrary(false);
    }

    @Override public ContactUser get() {
      return module.provideContactUser();
    }
  }

  public static final class ProvideTypeProvidesAdapter extends ProvidesBinding<ScreenType> {
    private final ActionScreen.Module module;

    public ProvideTypeProvidesAdapter(ActionScreen.Module module) {
      super("com.velvivia.drivemode.contact.ui.ScreenType", false, "com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Module", "provideType");
      this.module = module;
      setLibrary(false);
    }

    @Override public ScreenType get() {
      return module.provideType();
    }
  }

  public static final class ProvidesFromVoiceSearchScreenProvidesAdapter extends ProvidesBinding<Boolean> {
    private final ActionScreen.Module module;

    public ProvidesFromVoiceSearchScreenProvidesAdapter(ActionScreen.Module module) {
      super("java.lang.Boolean", false, "com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Module", "providesFromVoiceSearchScreen");
      this.module = module;
      setLibrary(false);
    }

    @Override public Boolean get() {
      // The module's primitive boolean is autoboxed to match the Boolean binding type.
      return module.providesFromVoiceSearchScreen();
    }
  }
}
