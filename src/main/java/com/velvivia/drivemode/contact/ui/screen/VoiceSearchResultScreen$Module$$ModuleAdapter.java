/*
 * Registers the two values exposed by VoiceSearchResultScreen.Module with Dagger's binding graph,
 * each under the string key that consumers such as the presenter's adapter request. getBindings
 * wraps one module instance in two provider bindings. Each provider calls back into that module on
 * every get, so the values come from the module's enclosing screen at the time of the request.
 * INJECTS lists the member-injection keys of the three classes named in the module's injects
 * attribute.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

public final class VoiceSearchResultScreen$Module$$ModuleAdapter extends ModuleAdapter<VoiceSearchResultScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.VoiceSearchResultView", "members/com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public VoiceSearchResultScreen$Module$$ModuleAdapter() {
    // Passes the module class and the key arrays. Among the boolean flags is the module's complete
    // = false setting, which lets bindings the module does not provide come from elsewhere in the
    // graph.
    super(com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, VoiceSearchResultScreen.Module module) {
    // These keys must match the strings passed to linker.requestBinding exactly, or the binding is
    // not found. The menu position key carries the ForMenuPosition qualifier and is typed as
    // Integer.
    map.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", new GetMenuPositionProvidesAdapter(module));
  }

  public static final class GetMenuPositionProvidesAdapter extends ProvidesBinding<Integer> {
    private final VoiceSearchResultScreen.Module module;

    public GetMenuPositionProvidesAdapter(VoiceSearchResultScreen.Module module) {
      // The false argument marks the binding as not a singleton, so get calls the module method on
      // every request. The last two strings name the module class and the provider method.
      super("@com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", false, "com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen.Module", "getMenuPosition");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Integer get() {
      // Autoboxes the int returned by the module.
      return module.getMenuPosition();
    }
  }

  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final VoiceSearchResultScreen.Module module;

    public GetContactUsersProvidesAdapter(VoiceSearchResultScreen.Module module) {
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ArrayList<ContactUser> get() {
      // Returns the module's list itself, which is null when the screen was created with its
      // no-arg constructor.
      return module.getContactUsers();
    }
  }
}
