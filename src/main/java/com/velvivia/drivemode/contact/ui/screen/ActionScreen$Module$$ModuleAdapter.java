/*
 * Registers the three values an ActionScreen.Module instance supplies with Dagger's binding graph:
 * the contact, the screen type and the voice-search flag. getBindings pairs each key string with a
 * small binding whose get() calls back into the module instance. Each lookup therefore reads the
 * module's provider method at that moment.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class ActionScreen$Module$$ModuleAdapter extends ModuleAdapter<ActionScreen.Module> {
  /**
   * Names the two classes this module may inject members into, using Dagger's "members/" key
   * prefix for members-injection keys.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.ActionView", "members/com.velvivia.drivemode.contact.ui.screen.ActionScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ActionScreen$Module$$ModuleAdapter() {
    // Passes the module class, its inject list, no static injections, overrides false, no
    // includes, then complete false and library false; the complete flag mirrors the complete =
    // false on the module annotation.
    super(ActionScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, ActionScreen.Module module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.entity.ContactUser", new ProvideContactUserProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.ui.ScreenType", new ProvideTypeProvidesAdapter(module));
    // The module's primitive boolean provider is keyed as java.lang.Boolean, which is the same key
    // the presenter adapter requests for its fromVoiceSearch constructor argument.
    map.contributeProvidesBinding("java.lang.Boolean", new ProvidesFromVoiceSearchScreenProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ContactUser>} for ActionScreen$Module.provideContactUser()
   */
  public static final class ProvideContactUserProvidesAdapter extends ProvidesBinding<ContactUser> {
    private final ActionScreen.Module module;

    public ProvideContactUserProvidesAdapter(ActionScreen.Module module) {
      // Gives the provided key, a non-singleton flag, and the module class and method name that
      // identify the provider method.
      super("com.velvivia.drivemode.contact.entity.ContactUser", false, "com.velvivia.drivemode.contact.ui.screen.ActionScreen.Module", "provideContactUser");
      this.module = module;
      setLibrary(false);
    }

    @Override public ContactUser get() {
      // Returns whatever the owning ActionScreen holds, so the contact reaching the presenter is
      // the one the screen was built or unparcelled with.
      return module.provideContactUser();
    }
  }

  /**
   * A {@code Binding<ScreenType>} for ActionScreen$Module.provideType()
   */
  public static final class ProvideTypeProvidesAdapter extends ProvidesBinding<ScreenType> {
    private final ActionScreen.Module module;

    public ProvideTypeProvidesAdapter(ActionScreen.Module module) {
      super("com.velvivia.drivemode.contact.ui.ScreenType", false, "com.velvivia.drivemode.contact.ui.screen.ActionScreen.Module", "provideType");
      this.module = module;
      setLibrary(false);
    }

    @Override public ScreenType get() {
      return module.provideType();
    }
  }

  /**
   * A {@code Binding<Boolean>} for ActionScreen$Module.providesFromVoiceSearchScreen()
   */
  public static final class ProvidesFromVoiceSearchScreenProvidesAdapter extends ProvidesBinding<Boolean> {
    private final ActionScreen.Module module;

    public ProvidesFromVoiceSearchScreenProvidesAdapter(ActionScreen.Module module) {
      super("java.lang.Boolean", false, "com.velvivia.drivemode.contact.ui.screen.ActionScreen.Module", "providesFromVoiceSearchScreen");
      this.module = module;
      setLibrary(false);
    }

    @Override public Boolean get() {
      return module.providesFromVoiceSearchScreen();
    }
  }
}
