/*
 * Registers the three provides methods of the contacts screen's module with the injection graph.
 * getBindings gives the graph one binding per module method. Each binding is keyed by a string
 * that the presenter's inject adapter requests with the same text. Each binding holds the module
 * instance it was built with and calls that module's getter on every get(), so the value it
 * returns is whatever the enclosing screen holds at that moment. The constructor declares which
 * member-injected classes the module serves.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

/**
 * Module adapter for {@link ContactsScreen.Module}.
 */
public final class ContactsScreen$Module$$ModuleAdapter extends ModuleAdapter<ContactsScreen.Module> {
  /**
   * Members-injection keys for the five classes listed in the module annotation's injects: each is
   * the class name with a members/ prefix, and nested classes are written with a dollar sign.
   */
  private static final String[] INJECTS = {
      "members/com.velvivia.drivemode.contact.ui.view.message.ContactsView",
      "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery",
      "members/com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$TransitionFactory",
      "members/com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter",
      "members/com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public ContactsScreen$Module$$ModuleAdapter() {
    // STATIC_INJECTIONS and INCLUDES are empty, so the module injects no statics and pulls in no
    // other modules. The boolean flags are all false, in line with complete = false on the module
    // annotation.
    super(ContactsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, ContactsScreen.Module module) {
    // These keys must match the presenter adapter's requestBinding strings character for
    // character. The boxed Boolean and Integer carry qualifier prefixes, so a plain Boolean or
    // Integer elsewhere in the graph does not collide with them.
    map.contributeProvidesBinding("@com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$ForFromVoiceSearch()/java.lang.Boolean", new GetBooleanProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$ForMenuPosition()/java.lang.Integer", new GetMenuPositionProvidesAdapter(module));
  }

  /**
   * A provides method binding for {@link ContactsScreen.Module#getBoolean()}
   */
  public static final class GetBooleanProvidesAdapter extends ProvidesBinding<Boolean> {
    private final ContactsScreen.Module module;

    public GetBooleanProvidesAdapter(ContactsScreen.Module module) {
      super("@com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$ForFromVoiceSearch()/java.lang.Boolean", false, "com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen.Module", "getBoolean");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Boolean get() {
      return module.getBoolean();
    }
  }

  /**
   * A provides method binding for {@link ContactsScreen.Module#getContactUsers()}
   */
  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final ContactsScreen.Module module;

    public GetContactUsersProvidesAdapter(ContactsScreen.Module module) {
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ArrayList<ContactUser> get() {
      return module.getContactUsers();
    }
  }

  /**
   * A provides method binding for {@link ContactsScreen.Module#getMenuPosition()}
   */
  public static final class GetMenuPositionProvidesAdapter extends ProvidesBinding<Integer> {
    private final ContactsScreen.Module module;

    public GetMenuPositionProvidesAdapter(ContactsScreen.Module module) {
      super("@com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$ForMenuPosition()/java.lang.Integer", false, "com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen.Module", "getMenuPosition");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Integer get() {
      return module.getMenuPosition();
    }
  }
}
