/*
 * Registers the two values held by a MessageNotificationSendingScreen.Module instance as bindings
 * in a Dagger 1 object graph. getBindings contributes one ProvidesBinding for each provider
 * method. Each binding is keyed by the type name it supplies and keeps the module instance it was
 * built from. Each get() calls back into that module, so the values come from the screen that
 * created the module. Both nested adapters pass false for singleton, so every get() calls the
 * provider method again instead of caching.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manager of modules and plugin loaders for a Dagger-based ObjectGraph that
 * extends {@link ModuleAdapter}.  Do not reference directly.
 */
public final class MessageNotificationSendingScreen$Module$$ModuleAdapter
        extends ModuleAdapter<MessageNotificationSendingScreen.Module> {
    private static final String[] INJECTS = new String[] {
            "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationSendingView",
    };

    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
    };

    private static final Class<?>[] INCLUDES = new Class<?>[] {
    };

    public MessageNotificationSendingScreen$Module$$ModuleAdapter() {
        // The arguments list the view whose members this module may inject (as a "members/" key),
        // no static injections and no included modules. The three false flags are for overrides,
        // completeness and library; the false completeness matches complete = false on the module
        // annotation.
        super(MessageNotificationSendingScreen.Module.class, INJECTS, STATIC_INJECTIONS,
                false, INCLUDES, false, false);
    }

  @Override
  public void getBindings(BindingsGroup map,
      MessageNotificationSendingScreen.Module module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
    // The key is the bare String type with no qualifier, so this binding answers every unqualified
    // String request in the graph the module joins, including the Presenter's resultText
    // parameter.
    map.contributeProvidesBinding("java.lang.String", new ProvideResultTextProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link MessageNotificationSendingScreen.Module#provideOverlayNotificationGroup()}.
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup>
      {
    private final MessageNotificationSendingScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationSendingScreen.Module module) {
      // The arguments are the key, false for singleton, and the module class and method name that
      // identify where the binding comes from.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationSendingScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override public OverlayNotificationGroup get() {
      // Returns whatever the screen handed to the module, with no null check.
      return module.provideOverlayNotificationGroup();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link MessageNotificationSendingScreen.Module#provideResultText()}.
   */
  public static final class ProvideResultTextProvidesAdapter extends ProvidesBinding<String>
      {
    private final MessageNotificationSendingScreen.Module module;

    public ProvideResultTextProvidesAdapter(MessageNotificationSendingScreen.Module module) {
      super("java.lang.String", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationSendingScreen.Module", "provideResultText");
      this.module = module;
      setLibrary(false);
    }

    @Override public String get() {
      return module.provideResultText();
    }
  }
}
