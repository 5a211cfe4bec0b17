/*
 * Registers OverlayModule's fifteen provider methods with the Dagger object graph, using one
 * ProvidesBinding subclass per method. getBindings creates every adapter around the same module
 * instance and files it under its string key. Each adapter then follows a fixed order: the linker
 * calls attach to resolve the bindings the adapter needs, getDependencies reports them for graph
 * validation, and get calls the module method with the resolved values. The only state the
 * adapters share is that one OverlayModule instance.
 */
package com.velvivia.drivemode.overlay2;

import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.bluetooth.le.KKPHIDManager;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Registers the bindings provided by {@link OverlayModule}.
 */
public final class OverlayModule$$ModuleAdapter extends ModuleAdapter<OverlayModule> {
  /**
   * Empty because the module lists no injects entries; it only contributes bindings that other
   * parts of the graph request.
   */
  private static final String[] INJECTS = {
  };

  /**
   * No classes receive static injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * No other modules are pulled in, so WindowManager, Context and the other inputs the adapters
   * request must be bound elsewhere in the graph.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public OverlayModule$$ModuleAdapter() {
    // These arguments mirror the @Module annotation on OverlayModule. complete is false because
    // the module's own dependencies come from other modules, and library is true so bindings
    // nobody requests do not fail graph validation. If the annotation changes, these values must
    // change with it, or the adapter and the module will disagree.
    super(OverlayModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public OverlayModule newModule() {
    // Builds the module instance the adapters call into when the graph was not handed one;
    // OverlayModule has a no-argument constructor, so nothing else is needed.
    return new OverlayModule();
  }

  @Override
  public void getBindings(BindingsGroup map, OverlayModule module) {
    // Each key is written as '@', the qualifier's binary name and '()', then '/' and the bound
    // type, which lets one type carry many bindings. A consumer's request must produce exactly the
    // same string. For example, injecting an OverlayDrawer marked @OverlayDrawer.ForTab yields the
    // key registered on the ForTab line, and any mismatch leaves that request unresolved at link
    // time.
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForAutoLaunchNotification()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideAutoLaunchNotificationProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForMusicPlayer()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForMusicPlayerProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForOverlayVoiceCommand()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForOverlayVoiceCommandProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTab()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForTabProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForStatusBar()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForStatusBarProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForNotification()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForNotificationProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForNotificationAnimation()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForNotificationAnimationProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForAnalyticsDebugger()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForAnalyticsDebuggerProvidesAdapter(module));
    // The adapter class is named for tab touch detection, but it is registered under the
    // ForTabTouch qualifier; lookups go by the key string alone.
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTabTouch()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForTabTouchDetectionProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForGlobalMenuStatusBar()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForGlobalMenuStatusBarProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForInterruption()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForInterruptionProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTutorial()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForTutorialProvidesAdapter(module));
    // The only unqualified key here is the bare type name, so any plain KKPHIDManager injection
    // resolves to this binding.
    map.contributeProvidesBinding("com.velvivia.drivemode.bluetooth.le.KKPHIDManager", new ProvideKKPHIDManagerProvidesAdapter(module));
    // Registered under the ForContent qualifier, although the adapter and the module method are
    // named for the main menu.
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForContent()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForMainMenuProvidesAdapter(module));
    // Registered under ForMouseControllers, although the adapter is named for pointer controllers.
    map.contributeProvidesBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForMouseControllers()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", new ProvideOverlayDrawerForPointerControllersProvidesAdapter(module));
  }

  /**
   * Adapter for the ForAutoLaunchNotification drawer. Every OverlayDrawer adapter below follows
   * the same pattern: one WindowManager dependency, resolved in attach and passed to the module
   * method in get.
   */
  public static final class ProvideAutoLaunchNotificationProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    /**
     * Null until attach runs. Both get and getDependencies read this field, so they rely on the
     * linker having attached this binding first.
     */
    private Binding<WindowManager> windowManager;

    public ProvideAutoLaunchNotificationProvidesAdapter(OverlayModule module) {
      // The arguments are the key; true for singleton scope, which matches @Singleton on the
      // module method; the module class name; and the method name the binding uses to describe
      // itself. Because of the singleton flag, the graph keeps the first result of get instead of
      // building a new drawer on each request.
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForAutoLaunchNotification()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideAutoLaunchNotification");
      this.module = module;
      // Marks the binding as library, so it may go unused without failing validation; this matches
      // library = true on the module.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Asks the linker for the unqualified WindowManager binding. OverlayModule is named as the
      // requester for error reports, and this class's loader is used to look up the binding for
      // the type.
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      // Resolves the WindowManager at call time and hands it to the module; the drawer's window
      // flags are chosen inside provideAutoLaunchNotification, not here.
      return module.provideAutoLaunchNotification(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports WindowManager as a get-time dependency so validation can check that it is bound
      // and can detect cycles. Nothing goes into injectMembersBindings because provider results
      // receive no member injection.
      getBindings.add(windowManager);
    }
  }

  /**
   * Same shape as the adapter above, for the ForMusicPlayer key; the module builds this drawer
   * with the one-argument OverlayDrawer constructor.
   */
  public static final class ProvideOverlayDrawerForMusicPlayerProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForMusicPlayerProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForMusicPlayer()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForMusicPlayer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForMusicPlayer(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for ForOverlayVoiceCommand. Like the music player drawer, it is built from
   * WindowManager alone, yet it is a separate singleton because its key differs.
   */
  public static final class ProvideOverlayDrawerForOverlayVoiceCommandProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForOverlayVoiceCommandProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForOverlayVoiceCommand()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForOverlayVoiceCommand");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForOverlayVoiceCommand(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for ForTab; the drawer it yields carries the not-focusable, not-touchable and
   * no-limits flags chosen in the module.
   */
  public static final class ProvideOverlayDrawerForTabProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForTabProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTab()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForTab");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForTab(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for ForStatusBar. Its module method passes the same flag set as the global menu status
   * bar and pointer controller drawers, but each key still gets its own instance.
   */
  public static final class ProvideOverlayDrawerForStatusBarProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForStatusBarProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForStatusBar()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForStatusBar");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      // Repeated requests receive the cached drawer because of the singleton flag set in the
      // constructor.
      return module.provideOverlayDrawerForStatusBar(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for ForNotification, wrapping a drawer built from WindowManager alone.
   */
  public static final class ProvideOverlayDrawerForNotificationProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForNotificationProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForNotification()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForNotification");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForNotification(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for ForNotificationAnimation; it is a distinct singleton from the ForNotification
   * drawer even though both are built the same way.
   */
  public static final class ProvideOverlayDrawerForNotificationAnimationProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForNotificationAnimationProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForNotificationAnimation()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForNotificationAnimation");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForNotificationAnimation(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for ForAnalyticsDebugger; the module flags its drawer so that it takes neither focus
   * nor touches.
   */
  public static final class ProvideOverlayDrawerForAnalyticsDebuggerProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForAnalyticsDebuggerProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForAnalyticsDebugger()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForAnalyticsDebugger");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForAnalyticsDebugger(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for ForTabTouch. The drawer it returns depends on an experiment check inside the
   * module method, and because the binding is a singleton, that check runs only on the first get.
   */
  public static final class ProvideOverlayDrawerForTabTouchDetectionProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForTabTouchDetectionProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTabTouch()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForTabTouchDetection");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForTabTouchDetection(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for ForGlobalMenuStatusBar, with the single WindowManager dependency like the rest.
   */
  public static final class ProvideOverlayDrawerForGlobalMenuStatusBarProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForGlobalMenuStatusBarProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForGlobalMenuStatusBar()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForGlobalMenuStatusBar");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForGlobalMenuStatusBar(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for ForInterruption, with the same single WindowManager dependency as every other
   * drawer adapter.
   */
  public static final class ProvideOverlayDrawerForInterruptionProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForInterruptionProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForInterruption()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForInterruption");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForInterruption(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for ForTutorial; the module gives this drawer four window flags, more than any other
   * drawer here.
   */
  public static final class ProvideOverlayDrawerForTutorialProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForTutorialProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForTutorial()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForTutorial");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForTutorial(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for the unqualified KKPHIDManager binding, and the only one with more than one
   * dependency. Its six bindings are resolved in attach, reported in getDependencies and passed to
   * provideKKPHIDManager in get.
   */
  public static final class ProvideKKPHIDManagerProvidesAdapter extends ProvidesBinding<KKPHIDManager> {
    private final OverlayModule module;
    /**
     * Each field holds the linked binding for one parameter of provideKKPHIDManager; all of them
     * stay null until attach runs.
     */
    private Binding<Context> context;
    private Binding<AudioManager> audioManager;
    private Binding<OverlayServiceFacade> overlayServiceFacade;
    private Binding<DrivemodeConfig> drivemodeConfig;
    private Binding<Payments> payments;
    private Binding<ApiActionsManager> apiActionsManager;

    public ProvideKKPHIDManagerProvidesAdapter(OverlayModule module) {
      // Singleton like the drawer adapters, so the KKPHIDManagerImpl is constructed only on the
      // first get and reused afterwards.
      super("com.velvivia.drivemode.bluetooth.le.KKPHIDManager", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideKKPHIDManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", OverlayModule.class, getClass().getClassLoader());
      audioManager = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", OverlayModule.class, getClass().getClassLoader());
      // OverlayServiceFacade lives in this package and is requested by its fully qualified name.
      // It must be bound elsewhere in the graph, because this module provides no facade.
      overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", OverlayModule.class, getClass().getClassLoader());
      drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", OverlayModule.class, getClass().getClassLoader());
      payments = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", OverlayModule.class, getClass().getClassLoader());
      apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public KKPHIDManager get() {
      // The argument order must match provideKKPHIDManager's parameters: context, audio manager,
      // facade, config, payments, API actions manager. Each get on a dependency may itself
      // construct that object the first time it is called.
      return module.provideKKPHIDManager(context.get(), audioManager.get(), overlayServiceFacade.get(), drivemodeConfig.get(), payments.get(), apiActionsManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All six dependencies are listed so validation fails as soon as the graph is checked if any
      // one is unbound, rather than at the first call to get.
      getBindings.add(context);
      getBindings.add(audioManager);
      getBindings.add(overlayServiceFacade);
      getBindings.add(drivemodeConfig);
      getBindings.add(payments);
      getBindings.add(apiActionsManager);
    }
  }

  /**
   * Adapter for the ForContent key. Its name and module method refer to the main menu, but only
   * the key string decides which injections it serves.
   */
  public static final class ProvideOverlayDrawerForMainMenuProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForMainMenuProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForContent()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForMainMenu");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      return module.provideOverlayDrawerForMainMenu(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(windowManager);
    }
  }

  /**
   * Adapter for the ForMouseControllers key, built through
   * provideOverlayDrawerForPointerControllers.
   */
  public static final class ProvideOverlayDrawerForPointerControllersProvidesAdapter extends ProvidesBinding<OverlayDrawer> {
    private final OverlayModule module;
    private Binding<WindowManager> windowManager;

    public ProvideOverlayDrawerForPointerControllersProvidesAdapter(OverlayModule module) {
      super("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForMouseControllers()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", true, "com.velvivia.drivemode.overlay2.OverlayModule", "provideOverlayDrawerForPointerControllers");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      windowManager = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayModule.class, getClass().getClassLoader());
    }

    @Override
    public OverlayDrawer get() {
      // The drawer comes back with the not-focusable, not-touch-modal and layout-in-screen flags
      // set in the module.
      return module.provideOverlayDrawerForPointerControllers(windowManager.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // As in every drawer adapter, WindowManager is the only dependency reported.
      getBindings.add(windowManager);
    }
  }
}
