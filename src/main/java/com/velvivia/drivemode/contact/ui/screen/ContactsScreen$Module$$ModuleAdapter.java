/*
 * Declares to Dagger 1 the three values ContactsScreen.Module supplies: the contact list, the
 * voice-search flag and the menu position. getBindings registers one adapter per value under a
 * string key, and each adapter's get() calls back into the module instance it was built with. The
 * presenter's adapter requests these exact key strings, so a key changed on one side only leaves
 * that dependency unresolved.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

/**
 * A manifest of {@code @Provides} methods for {@link ContactsScreen.Module}.
 */
public final class ContactsScreen$Module$$ModuleAdapter extends ModuleAdapter<ContactsScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.ContactsView", "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery", "members/com.velvivia.drivemode.contact.ui.screen.ContactsScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ContactsScreen$Module$$ModuleAdapter() {
    // Marked not overriding, not complete and not a library module, so dependencies such as
    // Activity must come from another module in the same graph.
    super(ContactsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, ContactsScreen.Module module) {
    // The list is keyed by its plain generic type; the flag and position use the
    // "@Qualifier()/type" form and boxed types, even though the module methods return primitives.
    map.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.contact.ui.screen.ContactsScreen$ForFromVoiceSearch()/java.lang.Boolean", new GetBooleanProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.contact.ui.screen.ContactsScreen$ForMenuPosition()/java.lang.Integer", new GetMenuPositionProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link ContactsScreen.Module#getContactUsers()}.
   */
  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final ContactsScreen.Module module;

    public GetContactUsersProvidesAdapter(ContactsScreen.Module module) {
      // The false argument marks the binding as not a singleton, so each request calls the module
      // method again and sees the screen field's value at that moment.
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.contact.ui.screen.ContactsScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false );
    }

    @Override
    public ArrayList<ContactUser> get() {
      // Hands back the screen's own list reference, which is null for a screen built with the
      // no-argument constructor.
      return module.getContactUsers();
    }
  }

  /**
   * A {@code @Provides} method for {@link ContactsScreen.Module#getBoolean()}.
   */
  public static final class GetBooleanProvidesAdapter extends ProvidesBinding<Boolean> {
    private final ContactsScreen.Module module;

    public GetBooleanProvidesAdapter(ContactsScreen.Module module) {
      super("@com.velvivia.drivemode.contact.ui.screen.ContactsScreen$ForFromVoiceSearch()/java.lang.Boolean", false, "com.velvivia.drivemode.contact.ui.screen.ContactsScreen.Module", "getBoolean");
      this.module = module;
      setLibrary(false );
    }

    @Override
    public Boolean get() {
      // Autoboxes the module's primitive boolean into the Boolean this binding is keyed on.
      return module.getBoolean();
    }
  }

  /**
   * A {@code @Provides} method for {@link ContactsScreen.Module#getMenuPosition()}.
   */
  public static final class GetMenuPositionProvidesAdapter extends ProvidesBinding<Integer> {
    private final ContactsScreen.Module module;

    public GetMenuPositionProvidesAdapter(ContactsScreen.Module module) {
      super("@com.velvivia.drivemode.contact.ui.screen.ContactsScreen$ForMenuPosition()/java.lang.Integer", false, "com.velvivia.drivemode.contact.ui.screen.ContactsScreen.Module", "getMenuPosition");
      this.module = module;
      setLibrary(false );
    }

    @Override
    public Integer get() {
      // Autoboxes the module's primitive int; the presenter then maps 0 to 1.
      return module.getMenuPosition();
    }
  }
}
