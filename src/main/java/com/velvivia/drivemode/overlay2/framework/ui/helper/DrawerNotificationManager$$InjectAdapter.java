/*
 * Dagger 1 binding that builds DrawerNotificationManager. attach resolves its four dependencies by
 * key through the Linker. get passes their current values to the constructor. getDependencies
 * reports those four bindings so the graph can check them. attach must run before get, otherwise
 * the binding fields are still null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.helper;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DrawerNotificationManager$$InjectAdapter extends Binding<DrawerNotificationManager> {
  private Binding<Context> contextBinding;
  private Binding<DrivemodeConfig> configBinding;
  private Binding<KeyguardManager> keyguardManagerBinding;
  private Binding<NotificationManager> notificationManagerBinding;

  public DrawerNotificationManager$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the class's @Singleton, so the
    // graph keeps one instance.
    super("com.velvivia.drivemode.overlay2.framework.ui.helper.DrawerNotificationManager", "members/com.velvivia.drivemode.overlay2.framework.ui.helper.DrawerNotificationManager", true, DrawerNotificationManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the @ForApplication qualifier, so this resolves to the application context
    // rather than an unqualified Context binding.
    contextBinding = (Binding<Context>) (Binding<?>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", DrawerNotificationManager.class, getClass().getClassLoader());
    configBinding = (Binding<DrivemodeConfig>) (Binding<?>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", DrawerNotificationManager.class, getClass().getClassLoader());
    keyguardManagerBinding = (Binding<KeyguardManager>) (Binding<?>) linker.requestBinding("android.app.KeyguardManager", DrawerNotificationManager.class, getClass().getClassLoader());
    notificationManagerBinding = (Binding<NotificationManager>) (Binding<?>) linker.requestBinding("android.app.NotificationManager", DrawerNotificationManager.class, getClass().getClassLoader());
  }

  @Override
  public DrawerNotificationManager get() {
    // Arguments follow the constructor's parameter order: context, config, keyguard manager, then
    // notification manager.
    DrawerNotificationManager result = new DrawerNotificationManager(contextBinding.get(), configBinding.get(), keyguardManagerBinding.get(), notificationManagerBinding.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are constructor dependencies, so none goes into the members-injection set.
    getBindings.add(contextBinding);
    getBindings.add(configBinding);
    getBindings.add(keyguardManagerBinding);
    getBindings.add(notificationManagerBinding);
  }
}
