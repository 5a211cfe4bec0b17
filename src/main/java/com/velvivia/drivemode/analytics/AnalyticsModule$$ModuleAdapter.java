/*
 * Registers this module's five provider bindings with Dagger's object graph. Each binding is keyed
 * by the type-name string that injection points request, and qualified keys carry the annotation
 * as a prefix, as in "@...AppTracker()/...Tracker". Every nested adapter follows the same call
 * order. attach() asks the Linker for one Binding per parameter of its @Provides method.
 * getDependencies() reports those bindings so the graph can check and link them. get() then
 * resolves each dependency and calls the matching AnalyticsModule method. The bindings chain:
 * AnalyticsManager needs the Tracker binding, and Tracker needs the GoogleAnalytics one, so keys
 * must match exactly across adapters.
 */
package com.velvivia.drivemode.analytics;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.analytics.model.AppsFlyerManager;
import com.velvivia.drivemode.analytics.model.DrivemodePureeBufferedOutput;
import com.velvivia.drivemode.analytics.model.Mixpanel;
import com.velvivia.drivemode.analytics.model.ReferrerManager;
import com.velvivia.drivemode.app.model.FavoriteApplicationsStore;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.settings.SystemSettingsManager;
import com.velvivia.drivemode.location.model.DestinationSyncManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.payment.model.PaymentManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.velvivia.drivemode.suggestion.model.SuggestionHistory;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager of modules and provides a registry of all module bindings. Used by the Dagger system.
 *
 * Code for com.velvivia.drivemode.analytics.AnalyticsModule module
 */
public final class AnalyticsModule$$ModuleAdapter extends ModuleAdapter<AnalyticsModule> {
  /**
   * All three arrays are empty because the module declares no injects, no static injections and no
   * included modules.
   */
  private static final String[] INJECTS = new String[] {  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {  };

  public AnalyticsModule$$ModuleAdapter() {
    // The flags mirror the @Module declaration. overrides is false. complete is false, so
    // dependencies such as Application, which no adapter here binds, may come from other modules
    // in the graph. library is true, so bindings that nothing injects are not reported as errors.
    super(AnalyticsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public AnalyticsModule newModule() {
    return new AnalyticsModule();
  }

  @Override public void getBindings(BindingsGroup map, AnalyticsModule module) {
    // Each key must equal the string other adapters request. The nested PropertiesSetter is keyed
    // by its binary name with '$'. The Tracker key carries the @AppTracker qualifier, so a request
    // for an unqualified Tracker does not match it.
    map.contributeProvidesBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", new ProvidesAnalyticsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.analytics.GoogleAnalytics", new ProvideGoogleAnalyticsProvidesAdapter(module));
    map.contributeProvidesBinding("com.mixpanel.android.mpmetrics.MixpanelAPI", new ProvidesMixpanelAPIProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.analytics.model.Mixpanel$PropertiesSetter", new ProvidesMixpanelPropertiesSetterProvidesAdapter(module));
    map.contributeProvidesBinding("@com.velvivia.drivemode.analytics.annotation.AppTracker()/com.google.android.gms.analytics.Tracker", new ProvideTrackerProvidesAdapter(module));
  }

  /**
   * A {@code ProviderBinding} for {@code AnalyticsManager}.
   */
  public static final class ProvidesAnalyticsManagerProvidesAdapter extends ProvidesBinding<AnalyticsManager> {
    private final AnalyticsModule module;
    /**
     * These fields stay null until attach() runs, so calling get() before the graph links this
     * binding would throw NullPointerException.
     */
    private Binding<Application> applicationBinding;
    private Binding<RxSharedPreferences> preferencesBinding;
    private Binding<Tracker> trackerBinding;
    private Binding<DMAccountManager> accountManagerBinding;
    private Binding<DestinationSyncManager> destinationSyncBinding;
    private Binding<DrivemodeConfig> configBinding;
    private Binding<Mixpanel> mixpanelBinding;
    private Binding<ApplicationBusProvider> busProviderBinding;
    private Binding<SystemSettingsManager> settingsBinding;
    private Binding<DrivemodePureeBufferedOutput> outputBinding;
    private Binding<SuggestionHistory> historyBinding;
    private Binding<FavoriteApplicationsStore> favoritesBinding;
    private Binding<PaymentManager> paymentBinding;
    private Binding<LocationFacade> locationBinding;
    private Binding<RemoteConfigs> remoteConfigsBinding;
    private Binding<KeyguardManager> keyguardManagerBinding;
    private Binding<BluetoothAudioRouter> audioRouterBinding;
    private Binding<AppsFlyerManager> appsFlyerBinding;
    private Binding<ReferrerManager> referrerBinding;

    public ProvidesAnalyticsManagerProvidesAdapter(AnalyticsModule module) {
      // The arguments are the provided key, then true to mark the binding singleton as @Singleton
      // does on the method, then the module class and method name that identify the source
      // @Provides method.
      super("com.velvivia.drivemode.analytics.model.AnalyticsManager", true, "com.velvivia.drivemode.analytics.AnalyticsModule", "providesAnalyticsManager");
      this.module = module;
      // Marks the binding as coming from a library module, in line with library = true on the
      // module.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Every request names AnalyticsModule.class as the requester and uses this class's loader.
      // The request order need not match the get() argument order, but each field must hold the
      // key for its own parameter type.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", AnalyticsModule.class, getClass().getClassLoader());
      // The key carries the @AnalyticsSharedPreferences qualifier, so only an RxSharedPreferences
      // bound with that qualifier satisfies it.
      preferencesBinding = (Binding<RxSharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.AnalyticsSharedPreferences()/com.f2prateek.rx.preferences.RxSharedPreferences", AnalyticsModule.class, getClass().getClassLoader());
      // This is the same key ProvideTrackerProvidesAdapter registers, so the manager receives the
      // tracker built by provideTracker.
      trackerBinding = (Binding<Tracker>) linker.requestBinding("@com.velvivia.drivemode.analytics.annotation.AppTracker()/com.google.android.gms.analytics.Tracker", AnalyticsModule.class, getClass().getClassLoader());
      accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", AnalyticsModule.class, getClass().getClassLoader());
      destinationSyncBinding = (Binding<DestinationSyncManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationSyncManager", AnalyticsModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", AnalyticsModule.class, getClass().getClassLoader());
      // Requests the app's own Mixpanel type, not MixpanelAPI; no adapter in this module binds
      // Mixpanel, so it must come from the wider graph.
      mixpanelBinding = (Binding<Mixpanel>) linker.requestBinding("com.velvivia.drivemode.analytics.model.Mixpanel", AnalyticsModule.class, getClass().getClassLoader());
      busProviderBinding = (Binding<ApplicationBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", AnalyticsModule.class, getClass().getClassLoader());
      settingsBinding = (Binding<SystemSettingsManager>) linker.requestBinding("com.velvivia.drivemode.commons.settings.SystemSettingsManager", AnalyticsModule.class, getClass().getClassLoader());
      outputBinding = (Binding<DrivemodePureeBufferedOutput>) linker.requestBinding("com.velvivia.drivemode.analytics.model.DrivemodePureeBufferedOutput", AnalyticsModule.class, getClass().getClassLoader());
      historyBinding = (Binding<SuggestionHistory>) linker.requestBinding("com.velvivia.drivemode.suggestion.model.SuggestionHistory", AnalyticsModule.class, getClass().getClassLoader());
      favoritesBinding = (Binding<FavoriteApplicationsStore>) linker.requestBinding("com.velvivia.drivemode.app.model.FavoriteApplicationsStore", AnalyticsModule.class, getClass().getClassLoader());
      paymentBinding = (Binding<PaymentManager>) linker.requestBinding("com.velvivia.drivemode.payment.model.PaymentManager", AnalyticsModule.class, getClass().getClassLoader());
      locationBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", AnalyticsModule.class, getClass().getClassLoader());
      remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", AnalyticsModule.class, getClass().getClassLoader());
      keyguardManagerBinding = (Binding<KeyguardManager>) linker.requestBinding("android.app.KeyguardManager", AnalyticsModule.class, getClass().getClassLoader());
      audioRouterBinding = (Binding<BluetoothAudioRouter>) linker.requestBinding("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", AnalyticsModule.class, getClass().getClassLoader());
      appsFlyerBinding = (Binding<AppsFlyerManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AppsFlyerManager", AnalyticsModule.class, getClass().getClassLoader());
      referrerBinding = (Binding<ReferrerManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.ReferrerManager", AnalyticsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All nineteen bindings are listed so the graph links each one before get() runs.
      // injectMembersBindings is left untouched because a @Provides method receives everything
      // through its parameters.
      getBindings.add(applicationBinding);
      getBindings.add(preferencesBinding);
      getBindings.add(trackerBinding);
      getBindings.add(accountManagerBinding);
      getBindings.add(destinationSyncBinding);
      getBindings.add(configBinding);
      getBindings.add(mixpanelBinding);
      getBindings.add(busProviderBinding);
      getBindings.add(settingsBinding);
      getBindings.add(outputBinding);
      getBindings.add(historyBinding);
      getBindings.add(favoritesBinding);
      getBindings.add(paymentBinding);
      getBindings.add(locationBinding);
      getBindings.add(remoteConfigsBinding);
      getBindings.add(keyguardManagerBinding);
      getBindings.add(audioRouterBinding);
      getBindings.add(appsFlyerBinding);
      getBindings.add(referrerBinding);
    }

    @Override
    public AnalyticsManager get() {
      // Resolves every dependency's get() and passes the results in the exact order of
      // providesAnalyticsManager's nineteen parameters. Each call builds a new
      // DrivemodeAnalyticsManager; reuse of a single result comes from the singleton flag passed
      // to super.
      return module.providesAnalyticsManager(applicationBinding.get(), preferencesBinding.get(), trackerBinding.get(), accountManagerBinding.get(), destinationSyncBinding.get(), configBinding.get(), mixpanelBinding.get(), busProviderBinding.get(), settingsBinding.get(), outputBinding.get(), historyBinding.get(), favoritesBinding.get(), paymentBinding.get(), locationBinding.get(), remoteConfigsBinding.get(), keyguardManagerBinding.get(), audioRouterBinding.get(), appsFlyerBinding.get(), referrerBinding.get());
    }
  }

  /**
   * A {@code ProviderBinding} for {@code GoogleAnalytics}.
   */
  public static final class ProvideGoogleAnalyticsProvidesAdapter extends ProvidesBinding<GoogleAnalytics> {
    private final AnalyticsModule module;
    private Binding<Application> applicationBinding;

    public ProvideGoogleAnalyticsProvidesAdapter(AnalyticsModule module) {
      // Also a singleton. Its only dependency is the Application binding, the same key the
      // AnalyticsManager adapter requests.
      super("com.google.android.gms.analytics.GoogleAnalytics", true, "com.velvivia.drivemode.analytics.AnalyticsModule", "provideGoogleAnalytics");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", AnalyticsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
    }

    @Override
    public GoogleAnalytics get() {
      return module.provideGoogleAnalytics(applicationBinding.get());
    }
  }

  /**
   * A {@code ProviderBinding} for {@code MixpanelAPI}.
   */
  public static final class ProvidesMixpanelAPIProvidesAdapter extends ProvidesBinding<MixpanelAPI> {
    private final AnalyticsModule module;
    private Binding<Context> contextBinding;

    public ProvidesMixpanelAPIProvidesAdapter(AnalyticsModule module) {
      // false because the method has no @Singleton, so each request for MixpanelAPI runs
      // providesMixpanelAPI again, endpoint rewrite included.
      super("com.mixpanel.android.mpmetrics.MixpanelAPI", false, "com.velvivia.drivemode.analytics.AnalyticsModule", "providesMixpanelAPI");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The Context key carries the @ForApplication qualifier, so a plain Context binding would
      // not satisfy it.
      contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", AnalyticsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public MixpanelAPI get() {
      return module.providesMixpanelAPI(contextBinding.get());
    }
  }

  /**
   * A {@code ProviderBinding} for {@code PropertiesSetter}.
   */
  public static final class ProvidesMixpanelPropertiesSetterProvidesAdapter extends ProvidesBinding<Mixpanel.PropertiesSetter> {
    private final AnalyticsModule module;
    private Binding<Context> contextBinding;
    private Binding<DrivemodeConfig> configBinding;
    private Binding<BranchManager> branchManagerBinding;
    private Binding<KeyguardManager> keyguardManagerBinding;
    private Binding<BluetoothAudioRouter> audioRouterBinding;
    private Binding<ReferrerManager> referrerManagerBinding;

    public ProvidesMixpanelPropertiesSetterProvidesAdapter(AnalyticsModule module) {
      // Keyed by the binary name Mixpanel$PropertiesSetter, the same string getBindings registers.
      super("com.velvivia.drivemode.analytics.model.Mixpanel$PropertiesSetter", true, "com.velvivia.drivemode.analytics.AnalyticsModule", "providesMixpanelPropertiesSetter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", AnalyticsModule.class, getClass().getClassLoader());
      configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", AnalyticsModule.class, getClass().getClassLoader());
      branchManagerBinding = (Binding<BranchManager>) linker.requestBinding("com.velvivia.drivemode.referral.model.BranchManager", AnalyticsModule.class, getClass().getClassLoader());
      keyguardManagerBinding = (Binding<KeyguardManager>) linker.requestBinding("android.app.KeyguardManager", AnalyticsModule.class, getClass().getClassLoader());
      audioRouterBinding = (Binding<BluetoothAudioRouter>) linker.requestBinding("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", AnalyticsModule.class, getClass().getClassLoader());
      referrerManagerBinding = (Binding<ReferrerManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.ReferrerManager", AnalyticsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
      getBindings.add(configBinding);
      getBindings.add(branchManagerBinding);
      getBindings.add(keyguardManagerBinding);
      getBindings.add(audioRouterBinding);
      getBindings.add(referrerManagerBinding);
    }

    @Override
    public Mixpanel.PropertiesSetter get() {
      // The arguments follow providesMixpanelPropertiesSetter's parameter order: context, config,
      // branch manager, keyguard manager, audio router, referrer manager.
      return module.providesMixpanelPropertiesSetter(contextBinding.get(), configBinding.get(), branchManagerBinding.get(), keyguardManagerBinding.get(), audioRouterBinding.get(), referrerManagerBinding.get());
    }
  }

  /**
   * A {@code ProviderBinding} for {@code Tracker}.
   */
  public static final class ProvideTrackerProvidesAdapter extends ProvidesBinding<Tracker> {
    private final AnalyticsModule module;
    private Binding<GoogleAnalytics> analyticsBinding;

    public ProvideTrackerProvidesAdapter(AnalyticsModule module) {
      // Registered under the qualified key, so only requests for an @AppTracker Tracker reach this
      // adapter.
      super("@com.velvivia.drivemode.analytics.annotation.AppTracker()/com.google.android.gms.analytics.Tracker", true, "com.velvivia.drivemode.analytics.AnalyticsModule", "provideTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      analyticsBinding = (Binding<GoogleAnalytics>) linker.requestBinding("com.google.android.gms.analytics.GoogleAnalytics", AnalyticsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(analyticsBinding);
    }

    @Override
    public Tracker get() {
      // Resolving analyticsBinding first runs or reuses the GoogleAnalytics provider, so auto
      // activity reports are already enabled when the tracker is created.
      return module.provideTracker(analyticsBinding.get());
    }
  }
}
