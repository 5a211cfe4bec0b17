/*
 * Registers the screen module's two provider methods with a Dagger 1 object graph, so that the
 * notification group and the String address held by a screen instance can be injected. The
 * constructor passes the injection target and the empty static-injection and include lists up to
 * ModuleAdapter. getBindings then adds one ProvidesBinding per key. Each binding keeps the module
 * instance and forwards get() to the matching module method.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for {@link MessageNotificationNavigationScreen.Module}.
 */
public final class MessageNotificationNavigationScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationNavigationScreen.Module> {
  /**
   * The "members/" prefix marks a members-injection key for the view class, which matches the
   * module's injects attribute.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationNavigationView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MessageNotificationNavigationScreen$Module$$ModuleAdapter() {
    // In ModuleAdapter's argument order the flags are overrides, complete and library, all false.
    // An incomplete module may depend on bindings supplied by other modules in the graph.
    super(MessageNotificationNavigationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, MessageNotificationNavigationScreen.Module module) {
    // The String key has no qualifier, so every plain String request that this module resolves
    // receives the screen's address.
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.String", new ProvideAddressProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link MessageNotificationNavigationScreen.Module#provideOverlayNotificationGroup()}.
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final MessageNotificationNavigationScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationNavigationScreen.Module module) {
      // The second argument marks the binding as not a singleton, so get() calls the module method
      // on every request.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationNavigationScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      // The module method returns a field of the enclosing screen, so every call yields that
      // screen's current group.
      return module.provideOverlayNotificationGroup();
    }
  }

  /**
   * A {@code @Provides} method for {@link MessageNotificationNavigationScreen.Module#provideAddress()}.
   */
  public static final class ProvideAddressProvidesAdapter extends ProvidesBinding<String> {
    private final MessageNotificationNavigationScreen.Module module;

    public ProvideAddressProvidesAdapter(MessageNotificationNavigationScreen.Module module) {
      super("java.lang.String", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationNavigationScreen.Module", "provideAddress");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      // The address comes from the screen instance that owns this module.
      return module.provideAddress();
    }
  }
}
