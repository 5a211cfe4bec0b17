/*
 * Exposes the two values held by a FastMessageNotificationSendingScreen.Module to the Dagger 1
 * object graph. The constructor registers the classes the module can inject and declares that it
 * has no included modules and no static injections. getBindings then adds one provides-binding per
 * @Provides method, each keyed by the fully qualified name of the type it returns. Each binding
 * keeps the module instance and calls back into it on every get(), so the values always come from
 * the screen that built the module.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class FastMessageNotificationSendingScreen$Module$$ModuleAdapter
  extends ModuleAdapter<FastMessageNotificationSendingScreen.Module>
{
  /**
   * Keys with the "members/" prefix request members injection for the three classes listed under
   * injects on the module annotation; this is what lets the graph build those classes from this
   * module.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationSendingView", "members/com.dravero.presenters.ui.transition.NoAnimationTransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper" };
  private static final Class<?>[] INCLUDES = new Class[0];
  private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
  
  public FastMessageNotificationSendingScreen$Module$$ModuleAdapter()
  {
    // Positionally, the booleans are overrides, complete and library, and all three are off;
    // complete being off matches complete = false on the module annotation, so the graph may
    // satisfy other dependencies from elsewhere.
    super(FastMessageNotificationSendingScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
  
  public void getBindings(BindingsGroup paramBindingsGroup, FastMessageNotificationSendingScreen.Module paramModule)
  {
    paramBindingsGroup.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", new ProvideOverlayNotificationGroupProvidesAdapter(paramModule));
    // This binding is keyed on the bare "java.lang.String" with no qualifier, so any unqualified
    // String injection point in this graph receives the screen's reply text.
    paramBindingsGroup.contributeProvidesBinding("java.lang.String", new ProvideResultTextProvidesAdapter(paramModule));
  }
  
  public static final class ProvideOverlayNotificationGroupProvidesAdapter
    extends ProvidesBinding<OverlayNotificationGroup>
  {
    private final FastMessageNotificationSendingScreen.Module module;
    
    public ProvideOverlayNotificationGroupProvidesAdapter(FastMessageNotificationSendingScreen.Module paramModule)
    {
      // The false marks the binding as non-singleton, so get() calls the module method each time;
      // the method only returns a screen field, so the same object still comes back.
      super("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationSendingScreen.Module", "provideOverlayNotificationGroup");
      this.module = paramModule;
      setLibrary(false);
    }
    
    public OverlayNotificationGroup get()
    {
      return this.module.provideOverlayNotificationGroup();
    }
  }
  
  public static final class ProvideResultTextProvidesAdapter
    extends ProvidesBinding<String>
  {
    private final FastMessageNotificationSendingScreen.Module module;
    
    public ProvideResultTextProvidesAdapter(FastMessageNotificationSendingScreen.Module paramModule)
    {
      super("java.lang.String", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationSendingScreen.Module", "provideResultText");
      this.module = paramModule;
      setLibrary(false);
    }
    
    public String get()
    {
      return this.module.provideResultText();
    }
  }
}
