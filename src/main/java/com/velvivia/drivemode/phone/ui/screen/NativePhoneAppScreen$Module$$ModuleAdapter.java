/*
 * Registers the screen module with the dependency graph. The constructor hands ModuleAdapter the
 * module class, the member-injection keys it serves and its flags. getBindings then contributes a
 * single ContactUser binding that defers to the module instance on every get().
 */
package com.velvivia.drivemode.phone.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class NativePhoneAppScreen$Module$$ModuleAdapter extends ModuleAdapter<NativePhoneAppScreen.Module> {
  /**
   * Keys prefixed with members/ name the types this module may inject, and they match the injects
   * list on NativePhoneAppScreen.Module one for one.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.phone.ui.view.NativePhoneAppView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.NativePhoneAppStatusBarView", "members/com.velvivia.drivemode.phone.ui.screen.NativePhoneAppScreen$TransitionFactory", };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public NativePhoneAppScreen$Module$$ModuleAdapter() {
    super(NativePhoneAppScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, NativePhoneAppScreen.Module module) {
    // The key is the plain class name with no qualifier, so this binding answers any unqualified
    // ContactUser request resolved through this module.
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.entity.ContactUser", new ProvideContactUserProvidesAdapter(module));
  }

  public static final class ProvideContactUserProvidesAdapter extends ProvidesBinding<ContactUser> {
    private final NativePhoneAppScreen.Module module;

    public ProvideContactUserProvidesAdapter(NativePhoneAppScreen.Module module) {
      super("com.velvivia.drivemode.contact.entity.ContactUser", false, "com.velvivia.drivemode.phone.ui.screen.NativePhoneAppScreen.Module", "provideContactUser");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ContactUser get() {
      // Nothing is cached here: each call asks the module again, and the module returns the same
      // field held by the enclosing screen.
      return module.provideContactUser();
    }
  }
}
