/*
 * Wires the screen's Module into Dagger's object graph. The constructor declares that the module
 * can inject MessageNotificationResultView members. getBindings adds one provides-binding per
 * @Provides method, keyed on the fully qualified return type, and each binding's get() forwards to
 * the module instance it was built with.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class MessageNotificationResultScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationResultScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationResultView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MessageNotificationResultScreen$Module$$ModuleAdapter() {
    // The three false flags are overrides, complete and library, in Dagger's ModuleAdapter
    // argument order; complete = false matches the annotation on the module, so bindings this
    // module lacks must come from elsewhere in the graph.
    super(MessageNotificationResultScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, MessageNotificationResultScreen.Module module) {
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
    // The key is the bare type name with no qualifier, so this is the String that any unqualified
    // String injection point in this graph receives.
    map.contributeProvidesBinding("java.lang.String", new ProvideResultTextProvidesAdapter(module));
  }

  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final MessageNotificationResultScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationResultScreen.Module module) {
      // The arguments are the key, singleton = false (so every get() calls the module again), and
      // the module class and method names that Dagger uses when reporting this binding.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationResultScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      return module.provideOverlayNotificationGroup();
    }

  }

  public static final class ProvideResultTextProvidesAdapter extends ProvidesBinding<String> {
    private final MessageNotificationResultScreen.Module module;

    public ProvideResultTextProvidesAdapter(MessageNotificationResultScreen.Module module) {
      super("java.lang.String", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1.MessageNotificationResultScreen.Module", "provideResultText");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.provideResultText();
    }

  }
}
