package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Adapter that lets dagger link the bindings provided by
 * {@link com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyAskingScreen.Module}.
 */
public final class MessageNotificationReplyAskingScreen$Module$$ModuleAdapter extends ModuleAdapter<MessageNotificationReplyAskingScreen.Module> {
  /**
   * The member keys of the types this module can inject:
   *
   *     members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationReplyAskingView
   *     members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory
   *     members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper
   *
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationReplyAskingView", "members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper" };
  
  /**
   * The classes that get static injection from this module. For this module
   * type, the array will be empty.
   *
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  
  /**
   * The type of each of this module's {@code includes}. For this module
   * type, the array will be empty.
   *
   */
  private static final Class<?>[] INCLUDES = {  };
  
  public MessageNotificationReplyAskingScreen$Module$$ModuleAdapter() {
    super(MessageNotificationReplyAskingScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
  
  @Override
  public void getBindings(BindingsGroup bindings,
      MessageNotificationReplyAskingScreen.Module module) {
    // The key is the fully qualified name of OverlayNotificationGroup. It must equal the key the
    // presenter's adapter requests, or that request finds no binding here.
    bindings.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(module));
  }
  
  /**
   * Binding for {@link com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup}, provided by
   * {@link com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyAskingScreen.Module}.
   */
  public static final class ProvideOverlayNotificationGroupProvidesAdapter extends ProvidesBinding<OverlayNotificationGroup>  {
    private final MessageNotificationReplyAskingScreen.Module module;
    
    public ProvideOverlayNotificationGroupProvidesAdapter(MessageNotificationReplyAskingScreen.Module module) {
      // Not a singleton. Each get() asks the module again and returns the group of the screen that
      // owns the module.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationReplyAskingScreen.Module", "provideOverlayNotificationGroup");
      this.module = module;
      setLibrary(false);
    }
    
    @Override
    public OverlayNotificationGroup get() {
      return module.provideOverlayNotificationGroup();
    }
  }
}
