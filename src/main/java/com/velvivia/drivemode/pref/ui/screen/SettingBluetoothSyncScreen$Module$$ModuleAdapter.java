/*
 * Registers SettingBluetoothSyncScreen.Module with Dagger, listing SettingBluetoothSyncView for
 * members injection. newModule returns a fresh instance built with the module's no-argument
 * constructor.
 */
package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

public final class SettingBluetoothSyncScreen$Module$$ModuleAdapter extends ModuleAdapter {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingBluetoothSyncView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SettingBluetoothSyncScreen$Module$$ModuleAdapter() {
    // The last two flags match complete = false and library = true on the module annotation.
    super(SettingBluetoothSyncScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public Object newModule() {
    return createModule();
  }

  public SettingBluetoothSyncScreen.Module createModule() {
    return new SettingBluetoothSyncScreen.Module();
  }

}
