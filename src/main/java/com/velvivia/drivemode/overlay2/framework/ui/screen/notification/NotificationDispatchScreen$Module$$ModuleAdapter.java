/*
 * Registers the three @Provides methods of the screen's inner module with Dagger 1's object graph.
 * Each method gets its own ProvidesBinding adapter, keyed by type and, for the two Boolean values,
 * also by a qualifier annotation. getBindings hands each adapter the live module instance, so
 * every get call runs the module method on that instance at the moment of the request. Only the
 * BallConfig adapter has dependencies: it asks the linker for Application and DrivemodeConfig in
 * attach and reports them in getDependencies, so attach must run before get.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.app.Application;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Module adapter that contributes the bindings provided by {@link NotificationDispatchScreen.Module}.
 */
public final class NotificationDispatchScreen$Module$$ModuleAdapter extends ModuleAdapter<NotificationDispatchScreen.Module> {
  /**
   * Members-injection keys for the three types in the module's injects list; the graph uses them
   * to accept injection requests for those classes through this module.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.NotificationDispatchView", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView", };

  /**
   * Empty: the module declares no static injections.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };

  /**
   * Empty: the module includes no other modules.
   */
  private static final Class<?>[] INCLUDES = { };

  public NotificationDispatchScreen$Module$$ModuleAdapter() {
    // The three booleans are, in order, overrides, complete and library. complete is false to
    // match complete = false on the module, so bindings it does not provide, such as Application,
    // may come from other modules.
    super(NotificationDispatchScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, NotificationDispatchScreen.Module module) {
    // Qualified key: the annotation comes before the slash and the type after it, so this Boolean
    // is kept apart from the voice-reply Boolean below.
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$ForBackward()/java.lang.Boolean", new ProviderBackwardProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$ForVoiceReplyTutorial()/java.lang.Boolean", new ProviderFromVoiceReplyTutorialProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", new ProvideCircleConfigProvidesAdapter(module));
  }

  /**
   * Binding backed by {@link NotificationDispatchScreen.Module#providerBackward()}.
   */
  public static final class ProviderBackwardProvidesAdapter extends ProvidesBinding<Boolean> {
    /**
     * Module instance whose method backs get; the module reads the enclosing screen's fields, so
     * this binding is tied to that one screen.
     */
    private final NotificationDispatchScreen.Module module;

    public ProviderBackwardProvidesAdapter(NotificationDispatchScreen.Module module) {
      super("@com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$ForBackward()/java.lang.Boolean", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen.Module", "providerBackward");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Boolean get() {
      // providerBackward clears the screen's flag after returning it, so a second get on this
      // binding yields false unless setBackward(true) was called again in between.
      return module.providerBackward();
    }
  }

  /**
   * Binding backed by {@link NotificationDispatchScreen.Module#providerFromVoiceReplyTutorial()}.
   */
  public static final class ProviderFromVoiceReplyTutorialProvidesAdapter extends ProvidesBinding<Boolean> {
    private final NotificationDispatchScreen.Module module;

    public ProviderFromVoiceReplyTutorialProvidesAdapter(NotificationDispatchScreen.Module module) {
      super("@com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$ForVoiceReplyTutorial()/java.lang.Boolean", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen.Module", "providerFromVoiceReplyTutorial");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Boolean get() {
      // Same one-shot pattern: the first call returns the stored flag and any later call returns
      // false.
      return module.providerFromVoiceReplyTutorial();
    }
  }

  /**
   * Binding backed by {@link NotificationDispatchScreen.Module#provideCircleConfig(Application, DrivemodeConfig)}.
   */
  public static final class ProvideCircleConfigProvidesAdapter extends ProvidesBinding<GlobalMenuScreen.BallConfig> {
    private final NotificationDispatchScreen.Module module;
    /**
     * Null until attach runs; get dereferences both, so calling get before linking throws a
     * NullPointerException.
     */
    private Binding<Application> applicationBinding;
    private Binding<DrivemodeConfig> drivemodeConfigBinding;

    public ProvideCircleConfigProvidesAdapter(NotificationDispatchScreen.Module module) {
      super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen.Module", "provideCircleConfig");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", NotificationDispatchScreen.Module.class, getClass().getClassLoader());
      drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", NotificationDispatchScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public GlobalMenuScreen.BallConfig get() {
      // Resolves both dependencies on each call and builds a fresh BallConfig, because the binding
      // is not a singleton.
      return module.provideCircleConfig(applicationBinding.get(), drivemodeConfigBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Both are parameters of provideCircleConfig, so they go into getBindings; nothing is added
      // to the members-injection set.
      getBindings.add(applicationBinding);
      getBindings.add(drivemodeConfigBinding);
    }
  }
}
