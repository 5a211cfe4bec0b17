/*
 * Exposes ContactVoiceSearchResultScreen.Module to the Dagger 1 graph. getBindings registers three
 * provider bindings: the qualified menu-position Integer, the ArrayList of ContactUser and the
 * ScreenType. Each is keyed by the same string the Presenter adapter later requests. Each nested
 * adapter keeps the module instance and forwards get to the matching module method. Because these
 * bindings are not singletons, every lookup reads the screen's field values at that moment.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

public final class ContactVoiceSearchResultScreen$Module$$ModuleAdapter extends ModuleAdapter<ContactVoiceSearchResultScreen.Module> {
  /**
   * Members keys of the four classes named in the module annotation's injects list. These are the
   * entry points this module declares for injection.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.ContactVoiceSearchResultView", "members/com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery", "members/com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter",  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public ContactVoiceSearchResultScreen$Module$$ModuleAdapter() {
    // The boolean arguments mark the module as not overriding, not complete and not a library. Not
    // complete matches complete = false on the module annotation, so bindings such as Activity can
    // be resolved elsewhere in the graph.
    super(ContactVoiceSearchResultScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, ContactVoiceSearchResultScreen.Module module) {
    // The key carries the ForMenuPosition qualifier, so this Integer binding does not collide with
    // an unqualified Integer binding.
    map.contributeProvidesBinding("@com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", new GetMenuPositionProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.ui.ScreenType", new GetScreenTypeProvidesAdapter(module));
  }

  public static final class GetMenuPositionProvidesAdapter extends ProvidesBinding<Integer> {
    private final ContactVoiceSearchResultScreen.Module module;

    public GetMenuPositionProvidesAdapter(ContactVoiceSearchResultScreen.Module module) {
      // The false argument makes the binding non-singleton, so each get calls getMenuPosition
      // again. setLibrary(false) keeps it subject to unused-binding checks.
      super("@com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", false, "com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen.Module", "getMenuPosition");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Integer get() {
      // getMenuPosition returns an int, which is autoboxed to Integer here, so this binding never
      // yields null.
      return module.getMenuPosition();
    }

  }
  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final ContactVoiceSearchResultScreen.Module module;

    public GetContactUsersProvidesAdapter(ContactVoiceSearchResultScreen.Module module) {
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ArrayList<ContactUser> get() {
      // Returns the screen's own list object, not a copy, so the Presenter and the screen share
      // the same ArrayList.
      return module.getContactUsers();
    }

  }
  public static final class GetScreenTypeProvidesAdapter extends ProvidesBinding<ScreenType> {
    private final ContactVoiceSearchResultScreen.Module module;

    public GetScreenTypeProvidesAdapter(ContactVoiceSearchResultScreen.Module module) {
      super("com.velvivia.drivemode.contact.ui.ScreenType", false, "com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen.Module", "getScreenType");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ScreenType get() {
      return module.getScreenType();
    }

  }
}
