/*
 * Registers the two values the screen's Module supplies, the notification group and the address
 * string, with Dagger's object graph. Each value goes through a small binding that calls back into
 * one module instance. getBindings receives that instance and hands the same one to both bindings,
 * so each get returns whatever the module holds at that moment. The adapter names the navigation
 * view as its single injection target and declares no static injections or included modules.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

@SuppressWarnings("ALL")
public final class MessageNotificationNavigationScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationNavigationScreen.Module> {
  /**
   * The "members/" prefix makes this a members-injection key, so the view's injected fields can be
   * filled from the graph this module joins.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationNavigationView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public MessageNotificationNavigationScreen$Module$$ModuleAdapter() {
    super(MessageNotificationNavigationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, MessageNotificationNavigationScreen.Module module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
    // The key is the bare type name with no qualifier, so a request for an unqualified String that
    // resolves here receives the address.
    map.contributeProvidesBinding("java.lang.String", new ProvideAddressProvidesAdapter(module));
  }

  /**
   * A {@code Binding<OverlayNotificationGroup>} implementation which satisfies
   * a Dagger binding inside of a module by invoking the corresponding
   * {@code @Provides}-annotated method on the module instance.
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final MessageNotificationNavigationScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationNavigationScreen.Module module) {
      // The false after the key marks the binding as not singleton, so get calls the module method
      // on every request instead of caching the first result.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationNavigationScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      return module.provideOverlayNotificationGroup(); // module method
    }
  }

  /**
   * A {@code Binding<String>} implementation which satisfies
   * a Dagger binding inside of a module by invoking the corresponding
   * {@code @Provides}-annotated method on the module instance.
   */
  public static final class ProvideAddressProvidesAdapter extends ProvidesBinding<String> {
    private final MessageNotificationNavigationScreen.Module module;

    public ProvideAddressProvidesAdapter(MessageNotificationNavigationScreen.Module module) {
      // Same pattern as the group binding: the module class and method name given to super
      // identify where the value comes from, and the false keeps it non-singleton.
      super("java.lang.String", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationNavigationScreen.Module", "provideAddress");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.provideAddress(); // module method
    }
  }
}
