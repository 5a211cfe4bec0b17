/*
 * Registers the two provider methods of OutgoingCallScreen.Module with the Dagger binding graph,
 * so values held by a screen instance reach the objects the graph builds. The constructor declares
 * the classes the module injects and its flags. getBindings then adds one ProvidesBinding per
 * provider, keyed by a type string. Each binding's get calls back into the same module instance,
 * so every request for the Boolean key reads the screen's one-shot flag and then resets it.
 */
package com.velvivia.drivemode.phone.ui.screen;

import com.velvivia.drivemode.contact.entity.ContactUser;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@code OutgoingCallScreen.Module}.
 */
public final class OutgoingCallScreen$Module$$ModuleAdapter extends ModuleAdapter<OutgoingCallScreen.Module> {
  /**
   * The "members/" keys name the three classes in the module's injects attribute and must stay in
   * step with that annotation.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.phone.ui.view.OutgoingCallView", "members/com.velvivia.drivemode.phone.ui.view.PhoneBallView", "members/com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen$TransitionFactory", };

  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  private static final Class<?>[] EMPTY_CLASSES = new Class<?>[] {
  };

  public OutgoingCallScreen$Module$$ModuleAdapter() {
    // The false before the last one matches complete = false on the module annotation, which lets
    // this module depend on bindings it does not provide itself.
    super(OutgoingCallScreen.Module.class, INJECTS, INCLUDES, false, EMPTY_CLASSES, false , false );
  }

  @Override
  public void getBindings(BindingsGroup map, OutgoingCallScreen.Module module) {
    // The key is plain "java.lang.Boolean", so any Boolean request in this graph receives the
    // one-shot flag. A second Boolean provider here would clash with it.
    map.contributeProvidesBinding("java.lang.Boolean", new ProvideIsFromNativePhoneAppScreenProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.contact.entity.ContactUser", new ProvideContactUserProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Boolean>} which implements
   * {@link OutgoingCallScreen.Module#provideIsFromNativePhoneAppScreen()}.
   */
  public static final class ProvideIsFromNativePhoneAppScreenProvidesAdapter extends ProvidesBinding<Boolean> {
    private final OutgoingCallScreen.Module module;

    public ProvideIsFromNativePhoneAppScreenProvidesAdapter(OutgoingCallScreen.Module module) {
      // The second argument marks the binding as not a singleton, so the provider method runs on
      // every request. With the one-shot flag, only the first request can see true.
      super("java.lang.Boolean", false, "com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen.Module", "provideIsFromNativePhoneAppScreen");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Boolean get() {
      // After this call the screen's flag is false, so a later request gets false unless the
      // setter raised it again.
      return module.provideIsFromNativePhoneAppScreen();
    }
  }

  /**
   * A {@code Binding<ContactUser>} which implements
   * {@link OutgoingCallScreen.Module#provideContactUser()}.
   */
  public static final class ProvideContactUserProvidesAdapter extends ProvidesBinding<ContactUser> {
    private final OutgoingCallScreen.Module module;

    public ProvideContactUserProvidesAdapter(OutgoingCallScreen.Module module) {
      super("com.velvivia.drivemode.contact.entity.ContactUser", false, "com.velvivia.drivemode.phone.ui.screen.OutgoingCallScreen.Module", "provideContactUser");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ContactUser get() {
      return module.provideContactUser();
    }
  }
}
