/*
 * Registers the two provider methods of VoiceSearchResultScreen.Module with a Dagger 1 binding
 * graph. The constructor hands Dagger the module class and the member-injection keys it may serve.
 * getBindings then adds one ProvidesBinding per provider, keyed by the same strings the Presenter
 * adapter requests. Each binding keeps the module instance and calls its method on every get(), so
 * nothing is cached or scoped.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

public final class VoiceSearchResultScreen$Module$$ModuleAdapter extends ModuleAdapter<VoiceSearchResultScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.message.VoiceSearchResultView", "members/com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public VoiceSearchResultScreen$Module$$ModuleAdapter() {
    // The false flags mark the module as not overriding, not complete (matching complete = false
    // on the annotation) and not a library.
    super(com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup bindings, VoiceSearchResultScreen.Module module) {
    // The key must match, character for character, the string the Presenter adapter requests for
    // its contact list, or linking cannot pair them.
    bindings.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
    // A qualified key takes the form "@Qualifier()/type", so this Integer stays separate from any
    // unqualified Integer binding.
    bindings.contributeProvidesBinding("@com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", new GetMenuPositionProvidesAdapter(module));
  }

  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final VoiceSearchResultScreen.Module module;

    public GetContactUsersProvidesAdapter(VoiceSearchResultScreen.Module module) {
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false);
      /* Don't set scope. */
    }

    /**
     * Returns the list reference the screen currently holds, not a copy, and it is null if the
     * screen never received a list.
     */
    @Override public ArrayList<ContactUser> get() {
      return module.getContactUsers();
    }
  }

  public static final class GetMenuPositionProvidesAdapter extends ProvidesBinding<Integer> {
    private final VoiceSearchResultScreen.Module module;

    public GetMenuPositionProvidesAdapter(VoiceSearchResultScreen.Module module) {
      super("@com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", false, "com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen.Module", "getMenuPosition");
      this.module = module;
      setLibrary(false);
      /* Don't set scope. */
    }

    @Override public Integer get() {
      // The module's int is boxed to Integer here.
      return module.getMenuPosition();
    }
  }
}
