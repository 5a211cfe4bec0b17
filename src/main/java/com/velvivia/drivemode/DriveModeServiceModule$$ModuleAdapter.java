/*
 * Lets Dagger 1 build the bindings of DriveModeServiceModule without reflection. The constructor
 * hands the module class, its injects list and its flags to ModuleAdapter, and getBindings
 * registers two provides bindings under their key strings. Each binding holds the module instance
 * and calls its provides method from get. The Context binding takes its value from the ForService
 * Context, which the linker must hand to attach before any get; the push client binding depends on
 * nothing.
 */
package com.velvivia.drivemode;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Set;

/**
 * Runtime adapter for DriveModeServiceModule. Its arrays, flags and keys must mirror the module
 * annotation and provides methods, so any change there needs the matching change here.
 */
public final class DriveModeServiceModule$$ModuleAdapter extends ModuleAdapter<DriveModeServiceModule> {
  /**
   * Each entry is "members/" followed by the binary class name, in the same order as the module's
   * injects list.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.overlay2.framework.service.OverlayService", "members/com.velvivia.drivemode.overlay2.framework.service.OverlayService$MemberHolder", "members/com.velvivia.drivemode.overlay2.framework.FirstSessionPopupService", "members/com.velvivia.drivemode.wearable.service.WearableListenerService", "members/com.velvivia.drivemode.app.service.ApplicationSyncService", "members/com.velvivia.drivemode.account.service.DMAccountSyncService", "members/com.velvivia.drivemode.api.service.DrivemodeApiService", "members/com.velvivia.drivemode.pref.service.PreferenceSyncService", "members/com.velvivia.drivemode.location.service.DestinationsSyncService", "members/com.velvivia.drivemode.location.service.ActivityDetectionService", "members/com.velvivia.drivemode.location.service.LocationsSyncService", "members/com.velvivia.drivemode.location.service.RecentDestinationsSyncService", "members/com.velvivia.drivemode.location.service.SpeedCheckService", "members/com.velvivia.drivemode.commons.accessibility.service.DrivemodeAccessibilityService", "members/com.velvivia.drivemode.reward.service.RewardMilesSyncService", "members/com.velvivia.drivemode.message.service.PresetMessageSyncService", "members/com.velvivia.drivemode.push.service.DrivemodeFirebaseInstanceIdService", "members/com.velvivia.drivemode.push.service.DrivemodeFirebaseMessagingService", "members/com.velvivia.drivemode.vehicle.service.AutomaticDetectionService", "members/com.velvivia.drivemode.vehicle.service.VinliDetectionService", "members/com.velvivia.drivemode.vehicle.service.OBD2Service" };
  /**
   * Both empty, as the module annotation names no static injections and no includes.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public DriveModeServiceModule$$ModuleAdapter() {
    // In order, the flags say that these bindings do not override others, that the module is not
    // complete on its own (its ForService Context comes from elsewhere in the graph) and that it
    // is a library module, matching library = true.
    super(com.velvivia.drivemode.DriveModeServiceModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public DriveModeServiceModule newModule() {
    return new DriveModeServiceModule();
  }

  @Override public void getBindings(BindingsGroup map, DriveModeServiceModule module) {
    // Keys are the bare type names with no qualifier prefix, so these bind the plain Context and
    // IntercomPushClient that injected services ask for.
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("io.intercom.android.sdk.push.IntercomPushClient", new ProvideIntercomPushClientProvidesAdapter(module));
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> {
    private final DriveModeServiceModule module;
    private Binding<Context> context;

    public ProvideContextProvidesAdapter(DriveModeServiceModule module) {
      super("android.content.Context", false, "com.velvivia.drivemode.DriveModeServiceModule", "provideContext");
      this.module = module;
      // Marks the binding itself as a library one, in step with the adapter's library flag.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Asks for the @ForService-qualified Context rather than the plain Context this adapter
      // provides, so the binding never resolves to itself.
      context = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", DriveModeServiceModule.class, getClass().getClassLoader());
    }

    @Override
    public Context get() {
      // The context field stays null until attach has run, so calling get before the graph is
      // linked throws NullPointerException.
      return module.provideContext(context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Names the ForService Context as this binding's one dependency, so it is checked along with
      // this binding.
      getBindings.add(context);
    }
  }

  public static final class ProvideIntercomPushClientProvidesAdapter extends ProvidesBinding<IntercomPushClient> {
    private final DriveModeServiceModule module;

    public ProvideIntercomPushClientProvidesAdapter(DriveModeServiceModule module) {
      // Not a singleton: each injection gets its own client.
      super("io.intercom.android.sdk.push.IntercomPushClient", false, "com.velvivia.drivemode.DriveModeServiceModule", "provideIntercomPushClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public IntercomPushClient get() {
      // Each call returns a new client from the module; the class overrides neither attach nor
      // getDependencies, as the method takes no arguments.
      return module.provideIntercomPushClient();
    }
  }
}
