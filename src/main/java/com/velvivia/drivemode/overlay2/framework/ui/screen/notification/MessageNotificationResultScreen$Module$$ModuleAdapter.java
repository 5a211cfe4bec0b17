/*
 * Registers the two values held by MessageNotificationResultScreen.Module with the Dagger 1 object
 * graph. The constructor declares which classes this module may inject, and that it is not an
 * override module, not complete and not a library module. getBindings then adds one
 * ProvidesBinding per provider method. Each binding keeps the module instance and calls its method
 * on every get(), so the values come straight from the screen that owns the module.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for MessageNotificationResultScreen.Module.
 */
public final class MessageNotificationResultScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationResultScreen.Module> {
  /**
   * Members-injection keys for the view, the transition factory and the view helper named in the
   * module's injects attribute; each entry is the members/ prefix followed by the fully qualified
   * class name.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationResultView", "members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper",  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MessageNotificationResultScreen$Module$$ModuleAdapter() {
    super(MessageNotificationResultScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, MessageNotificationResultScreen.Module module) {
    // Keyed by the bare type name with no qualifier, so within this graph an unqualified String
    // request resolves to the screen's result text.
    map.contributeProvidesBinding("java.lang.String", new ProvideResultTextProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }

  public static final class ProvideResultTextProvidesAdapter extends ProvidesBinding<String> {
    private final MessageNotificationResultScreen.Module module;

    public ProvideResultTextProvidesAdapter(MessageNotificationResultScreen.Module module) {
      // The false argument marks the binding as not singleton, so each get() asks the module again
      // instead of reusing a cached value.
      super("java.lang.String", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationResultScreen.Module", "provideResultText");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.provideResultText();
    }
  }

  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup> {
    private final MessageNotificationResultScreen.Module module;

    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationResultScreen.Module module) {
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationResultScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OverlayNotificationGroup get() {
      return module.provideOverlayNotificationGroup();
    }
  }
}
