/*
 * Registers the one @Provides method of ContactVoiceSearchScreen.Module with Dagger, so that the
 * ScreenType a screen instance carries can be injected into ContactVoiceSearchView and
 * ContactVoiceSearchScreen.TransitionFactory, the two types listed in INJECTS. The trailing false
 * and true passed to super match the module annotation's complete = false and library = true.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.contact.ui.ScreenType;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link ContactVoiceSearchScreen.Module}.
 */
public final class ContactVoiceSearchScreen$Module$$ModuleAdapter extends ModuleAdapter<ContactVoiceSearchScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.ContactVoiceSearchView", "members/com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen$TransitionFactory", };
  private static final Class<?>[] INCLUDES = {  };
  private static final Class<?>[] OVERRIDES = {  };

  public ContactVoiceSearchScreen$Module$$ModuleAdapter() {
    super(com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Module.class, INJECTS, INCLUDES, false, OVERRIDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, ContactVoiceSearchScreen.Module module) {
    addProvidesBindings(map, module);
  }

  /**
   * Manifest for {@code com.velvivia.drivemode.contact.ui.ScreenType}.
   */
  private void addProvidesBindings(BindingsGroup map, ContactVoiceSearchScreen.Module module) {
    // The key string must match the key ContactVoiceSearchScreen$Presenter$$InjectAdapter requests
    // for ScreenType, or the Presenter cannot be linked.
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.ui.ScreenType", new ProvideTypeProvidesAdapter(module));
  }

  /**
   * {@code com.velvivia.drivemode.contact.ui.ScreenType}
   */
  public static final class ProvideTypeProvidesAdapter extends ProvidesBinding<ScreenType> {
    private final ContactVoiceSearchScreen.Module module;

    public ProvideTypeProvidesAdapter(ContactVoiceSearchScreen.Module module) {
      // The false argument leaves this binding unscoped, so each get() calls the module again
      // instead of caching the first result.
      super("com.velvivia.drivemode.contact.ui.ScreenType", false, "com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.Module", "provideType");
      this.module = module;
      // Marks the binding as library, matching the module, so graph validation does not report it
      // when nothing in the graph uses it.
      setLibrary(true);
    }

    @Override public ScreenType get() {
      // Delegates to the module instance it was built with, which returns that screen's
      // mScreenType; a module from a CALL screen always yields CALL here.
      return module.provideType();
    }
  }
}
