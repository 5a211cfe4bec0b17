/*
 * Registers DirectCallScreen.Module with Dagger's runtime graph. The constructor declares that the
 * module injects the members of DirectCallView and ContactsGallery, with no static injections or
 * includes, and marks it as not complete, so dependencies it does not provide may come from
 * elsewhere. getBindings contributes one provider, keyed by the ArrayList<ContactUser> type
 * string, whose get calls the module's getContactUsers each time it is asked.
 */
package com.velvivia.drivemode.contact.ui.screen.call.v1;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

public final class DirectCallScreen$Module$$ModuleAdapter extends ModuleAdapter<DirectCallScreen.Module> {
  private static final String[] INJECTS = { 
      "members/com.velvivia.drivemode.contact.ui.view.call.v1.DirectCallView",
      "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery"
       };
  private static final Class<?>[] STATIC_INJECTIONS = { 
  };
  private static final Class<?>[] INCLUDES = {
  };

  public DirectCallScreen$Module$$ModuleAdapter() {
    super(DirectCallScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /* overrides */, INCLUDES, false /* complete */, false /* library */);
  }

  @Override public void getBindings(BindingsGroup map, final DirectCallScreen.Module module) {

    // java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>

    map.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
  }
  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final DirectCallScreen.Module module;

    public GetContactUsersProvidesAdapter(DirectCallScreen.Module module) {
      // The key string must equal the one requested by DirectCallScreen$Presenter$$InjectAdapter,
      // or the Presenter's list dependency will not link to this provider.
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.contact.ui.screen.call.v1.DirectCallScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false);
    }

    /**
     * Nothing is cached here, so every request returns whatever list the module's screen holds at
     * that moment.
     */
    @Override public java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser> get() {
      return module.getContactUsers();
    }
  }
}
