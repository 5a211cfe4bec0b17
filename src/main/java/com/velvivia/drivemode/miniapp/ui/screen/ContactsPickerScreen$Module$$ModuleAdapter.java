/*
 * Registers the two values supplied by the contacts-picker screen's inner Module, the contact list
 * and the menu position, with the dependency graph. The constructor declares which classes may be
 * injected from this module. getBindings hands the graph one binding per value. Each binding's get
 * calls straight back into the module instance, so every lookup reads the screen's fields at that
 * moment.
 */
package com.velvivia.drivemode.miniapp.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

public final class ContactsPickerScreen$Module$$ModuleAdapter extends ModuleAdapter<ContactsPickerScreen.Module> {
  /**
   * Keys prefixed with members/ name classes this module may inject; the four entries are the same
   * classes listed in the module annotation's injects.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.miniapp.ui.view.ContactsPickerView", "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery", "members/com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter", };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  private static final Class<?>[] INCLUDES = {
  };

  public ContactsPickerScreen$Module$$ModuleAdapter() {
    // complete is false because the module leaves some dependencies to other modules; overrides is
    // false, so its keys may not replace bindings already in the graph.
    super(ContactsPickerScreen.Module.class,
          INJECTS,
          STATIC_INJECTIONS,
          false /*overrides*/,
          INCLUDES,
          false /*complete*/,
          false /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, ContactsPickerScreen.Module module) {
    // Each key string must equal the one a consumer requests; the presenter adapter asks for
    // exactly these two keys, so editing one side alone leaves that dependency unresolved.
    map.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen$ForMenuPosition()/java.lang.Integer", new GetMenuPositionProvidesAdapter(module));
  }

  public static final class GetMenuPositionProvidesAdapter extends ProvidesBinding<Integer> {
    private final ContactsPickerScreen.Module module;

    public GetMenuPositionProvidesAdapter(ContactsPickerScreen.Module module) {
      super("@com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen$ForMenuPosition()/java.lang.Integer", false, "com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen.Module", "getMenuPosition");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Integer get() {
      // The module method returns an int, which is boxed into the Integer this binding provides.
      return module.getMenuPosition();
    }
  }

  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final ContactsPickerScreen.Module module;

    public GetContactUsersProvidesAdapter(ContactsPickerScreen.Module module) {
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ArrayList<ContactUser> get() {
      return module.getContactUsers();
    }
  }
}
