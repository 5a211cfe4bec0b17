/*
 * Registers the three values that ContactsScreen.Module supplies with the injection graph: the
 * contact list, the menu position and the voice-search flag. getBindings adds one binding per
 * value under its string key, and each binding calls the matching module method whenever get() is
 * asked, so the value always comes from the module instance passed in.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

/**
 * A manifest of {@code @Provides} methods for {@link ContactsScreen.Module}.
 */
public final class ContactsScreen$Module$$ModuleAdapter extends ModuleAdapter<ContactsScreen.Module> {
  /**
   * Keys prefixed with members/ name the types whose fields this module may inject; they mirror
   * the injects list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.call.ContactsView", "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery", "members/com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter", "members/com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public ContactsScreen$Module$$ModuleAdapter() {
    // Arguments are the module class, the injectable keys, no static injections, no overrides, no
    // includes, not complete and not a library; complete false matches the module annotation, so
    // the module need not satisfy every dependency of its injected types by itself.
    super(ContactsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false , INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, ContactsScreen.Module module) {
    // Each key must equal, character for character, the key a consumer requests; the Presenter
    // adapter asks for these same three strings, and a mismatch leaves that dependency unresolved.
    map.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$ForMenuPosition()/java.lang.Integer", new GetMenuPositionProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$ForFromVoiceSearch()/java.lang.Boolean", new GetBooleanProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method binding adapter for
   * {@link ContactsScreen.Module#getBoolean()}.
   */
  public static final class GetBooleanProvidesAdapter extends ProvidesBinding<Boolean> {
    private final ContactsScreen.Module module;

    public GetBooleanProvidesAdapter(ContactsScreen.Module module) {
      // The false argument marks the binding as not singleton, so get() reaches the module on
      // every call instead of caching the first value.
      super("@com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$ForFromVoiceSearch()/java.lang.Boolean", false, "com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen.Module", "getBoolean");
      this.module = module;
      setLibrary(false);
    }

    public Boolean provideBoolean() {
      return module.getBoolean();
    }

    @Override
    public Boolean get() {
      return provideBoolean();
    }
  }

  /**
   * A {@code @Provides} method binding adapter for
   * {@link ContactsScreen.Module#getMenuPosition()}.
   */
  public static final class GetMenuPositionProvidesAdapter extends ProvidesBinding<Integer> {
    private final ContactsScreen.Module module;

    public GetMenuPositionProvidesAdapter(ContactsScreen.Module module) {
      super("@com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$ForMenuPosition()/java.lang.Integer", false, "com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen.Module", "getMenuPosition");
      this.module = module;
      setLibrary(false);
    }

    public Integer provideMenuPosition() {
      return module.getMenuPosition();
    }

    @Override
    public Integer get() {
      return provideMenuPosition();
    }
  }

  /**
   * A {@code @Provides} method binding adapter for
   * {@link ContactsScreen.Module#getContactUsers()}.
   */
  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final ContactsScreen.Module module;

    public GetContactUsersProvidesAdapter(ContactsScreen.Module module) {
      // The list returned is whatever reference the module holds at that moment, so it is null
      // when the screen never received one.
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false);
    }

    public ArrayList<ContactUser> provideContactUsers() {
      return module.getContactUsers();
    }

    @Override
    public ArrayList<ContactUser> get() {
      return provideContactUsers();
    }
  }
}
