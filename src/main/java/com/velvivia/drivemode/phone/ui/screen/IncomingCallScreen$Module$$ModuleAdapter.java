/*
 * Registers IncomingCallScreen.Module with Dagger 1's object graph. The adapter names the classes
 * the module may inject. getBindings adds one binding, which answers requests for the ContactUser
 * key by calling the module's provideContactUser.
 */
package com.velvivia.drivemode.phone.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class IncomingCallScreen$Module$$ModuleAdapter extends ModuleAdapter<IncomingCallScreen.Module> {
  /**
   * Members keys for the classes listed in the module's injects; they must match that list.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.phone.ui.view.IncomingCallView", "members/com.velvivia.drivemode.phone.ui.view.PhoneBallView", "members/com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen$TransitionFactory", };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public IncomingCallScreen$Module$$ModuleAdapter() {
    // not overriding, complete = false, not a library
    super(IncomingCallScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, IncomingCallScreen.Module module) {
    // The key string must equal the key that dependents request, such as the presenter's and
    // PhoneBallView's ContactUser binding. If it differs, those requests go unresolved.
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.entity.ContactUser", new ProvideContactUserProvidesAdapter(module));
  }

  public static final class ProvideContactUserProvidesAdapter extends ProvidesBinding<ContactUser> {
    private final IncomingCallScreen.Module module;

    public ProvideContactUserProvidesAdapter(IncomingCallScreen.Module module) {
      // The false second argument marks the binding as not a singleton, so each get calls
      // provideContactUser again rather than reusing a stored result.
      super("com.velvivia.drivemode.contact.entity.ContactUser", false, "com.velvivia.drivemode.phone.ui.screen.IncomingCallScreen.Module", "provideContactUser");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ContactUser get() {
      // Hands back whatever the module returns, null included; the views that use it check for
      // null.
      return module.provideContactUser();
    }
  }
}
