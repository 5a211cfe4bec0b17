/*
 * Registers the contacts picker screen's three provider methods with the injector, so that the
 * view, the gallery and the transition factory can be injected from that screen's module.
 * getBindings hands each key to a small binding class that holds the module instance it was built
 * with. Each binding's get calls the matching module method at the moment a value is asked for, so
 * it reads the screen's current fields rather than a copy taken when the bindings were registered.
 */
package com.velvivia.drivemode.home.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

public final class ContactsPickerScreen$Module$$ModuleAdapter extends ModuleAdapter<ContactsPickerScreen.Module> {
  /**
   * Keys prefixed with "members/" name the classes whose members may be injected from this module;
   * they mirror the injects list on the module's annotation.
   */
  private static final String[] INJECTS = {
    "members/com.velvivia.drivemode.home.ui.view.ContactsPickerView",
    "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery",
    "members/com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$TransitionFactory",
  };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public ContactsPickerScreen$Module$$ModuleAdapter() {
    // The two false flags after INCLUDES mark the module as not complete and not a library,
    // matching complete = false on the annotation; the earlier false means it overrides no other
    // bindings.
    super(ContactsPickerScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, ContactsPickerScreen.Module module) {
    contributeProvidesBinding(map, module);
  }

  public void contributeProvidesBinding(BindingsGroup map, ContactsPickerScreen.Module module) {
    // These key strings must match, character for character, the ones the presenter's adapter
    // requests. The qualifier prefix on the Boolean and Integer keys keeps them apart from any
    // unqualified binding of the same type.
    map.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$ForFromVoiceSearch()/java.lang.Boolean", new GetBooleanProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$ForMenuPosition()/java.lang.Integer", new GetMenuPositionProvidesAdapter(module));
  }

  /**
   * Provides dagger.internal.Binding<java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>> for method ContactsPickerScreen.Module.getContactUsers().
   */
  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final ContactsPickerScreen.Module module;

    public GetContactUsersProvidesAdapter(ContactsPickerScreen.Module module) {
      // false makes the binding unscoped, so every get calls the module again instead of caching
      // the first value; the last two arguments name the providing class and method.
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ArrayList<ContactUser> get() {
      // Returns the screen's list as it is now, which is null unless the screen was rebuilt from a
      // Parcel.
      return module.getContactUsers();
    }
  }

  /**
   * Provides dagger.internal.Binding<java.lang.Boolean> for method ContactsPickerScreen.Module.getBoolean().
   */
  public static final class GetBooleanProvidesAdapter extends ProvidesBinding<Boolean> {
    private final ContactsPickerScreen.Module module;

    public GetBooleanProvidesAdapter(ContactsPickerScreen.Module module) {
      super("@com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$ForFromVoiceSearch()/java.lang.Boolean", false, "com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen.Module", "getBoolean");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Boolean get() {
      return module.getBoolean();
    }
  }

  /**
   * Provides dagger.internal.Binding<java.lang.Integer> for method ContactsPickerScreen.Module.getMenuPosition().
   */
  public static final class GetMenuPositionProvidesAdapter extends ProvidesBinding<Integer> {
    private final ContactsPickerScreen.Module module;

    public GetMenuPositionProvidesAdapter(ContactsPickerScreen.Module module) {
      super("@com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$ForMenuPosition()/java.lang.Integer", false, "com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen.Module", "getMenuPosition");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Integer get() {
      return module.getMenuPosition();
    }
  }
}
