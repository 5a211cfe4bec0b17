/*
 * Registers the two provider methods of VoiceSearchResultScreen.Module with Dagger's object graph.
 * getBindings hands the graph one binding per method, each under the same key string a consumer
 * later requests. Each binding keeps the Module instance it was built with and calls into it on
 * every get(), so the values come from the screen that owns that Module.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen.Module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.ArrayList;

/**
 * A manifest of {@code @Provides} methods for {@link VoiceSearchResultScreen.Module}.
 */
public final class VoiceSearchResultScreen$Module$$ModuleAdapter extends ModuleAdapter<Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.contact.ui.view.call.VoiceSearchResultView", "members/com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.view.ContactsGallery", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  private static final boolean OVERRIDES_ = false;

  /**
   * False matches complete = false on the annotation, so the graph tolerates dependencies this
   * module does not provide, such as the Presenter's Activity and managers.
   */
  private static final boolean COMPLETE = false;

  private static final boolean LIBRARY = false;

  public VoiceSearchResultScreen$Module$$ModuleAdapter() {
    super(Module.class, INJECTS, STATIC_INJECTIONS, OVERRIDES_, INCLUDES, COMPLETE, LIBRARY);
  }

  @Override
  public void getBindings(BindingsGroup map, Module module) {
    // This key must match exactly the one the Presenter's adapter requests, or the linker cannot
    // pair them.
    map.contributeProvidesBinding("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", new GetContactUsersProvidesAdapter(module));
    // The @ForMenuPosition prefix keeps this Integer apart from any unqualified Integer binding;
    // the provider returns int, which is boxed here.
    map.contributeProvidesBinding("@com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", new GetMenuPositionProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ArrayList<ContactUser>>} which implements
   * {@link javax.inject.Provider#get()} by invoking
   * {@link VoiceSearchResultScreen.Module#getContactUsers()}.
   */
  public static final class GetContactUsersProvidesAdapter extends ProvidesBinding<ArrayList<ContactUser>> {
    private final Module module;

    public GetContactUsersProvidesAdapter(Module module) {
      // The singleton flag is false, so get() runs for every request; the module class and method
      // name identify where the value comes from.
      super("java.util.ArrayList<com.velvivia.drivemode.contact.entity.ContactUser>", false, "com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen.Module", "getContactUsers");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ArrayList<ContactUser> get() {
      // Not cached: each call reads the screen's current list through the Module, so a
      // setContactUsers made before the request is seen.
      return module.getContactUsers();
    }
  }

  /**
   * A {@code Binding<Integer>} which implements {@link javax.inject.Provider#get()} by invoking
   * {@link VoiceSearchResultScreen.Module#getMenuPosition()}.
   */
  public static final class GetMenuPositionProvidesAdapter extends ProvidesBinding<Integer> {
    private final Module module;

    public GetMenuPositionProvidesAdapter(Module module) {
      super("@com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen$ForMenuPosition()/java.lang.Integer", false, "com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen.Module", "getMenuPosition");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Integer get() {
      // Boxes the int from getMenuPosition, which is 1 unless setMenuPosition was called on the
      // screen.
      return module.getMenuPosition();
    }
  }
}
