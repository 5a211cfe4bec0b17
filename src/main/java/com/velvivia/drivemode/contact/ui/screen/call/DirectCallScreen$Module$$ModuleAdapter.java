/*
 * Registers with Dagger's runtime graph the one binding that DirectCallScreen.Module contributes.
 * That binding is a provider for the ArrayList<ContactUser> key, and it delegates to the module
 * instance's getContactUsers. Lookup is by exact key string, so this string must match the one
 * consumers such as the presenter's adapter request.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

/**
 * A {@link dagger.internal.ModuleAdapter} for <code>com.velvivia.drivemode.contact.ui.screen.call.DirectCallScreen$Module</code>
 */
public final class DirectCallScreen$Module$$ModuleAdapter extends ModuleAdapter<DirectCallScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.call.DirectCallView", "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery", "members/com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DirectCallScreen$Module$$ModuleAdapter() {
    // complete is false, so the graph does not expect every dependency of the injected types to be
    // satisfiable from this module alone.
    super(DirectCallScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override 
  public void getBindings(BindingsGroup map, DirectCallScreen.Module module) {
    map.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
  }

  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final DirectCallScreen.Module module;

    public GetContactUsersProvidesAdapter(DirectCallScreen.Module module) {
      // The second argument marks this binding as not singleton, so each get() asks the module
      // again; the module returns the screen's mContactUsers field itself.
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.contact.ui.screen.call.DirectCallScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false);
    }

    @Override 
    public ArrayList<ContactUser> get() {
      return module.getContactUsers();
    }
  }
}
