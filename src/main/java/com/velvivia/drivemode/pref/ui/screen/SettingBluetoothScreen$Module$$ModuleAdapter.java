/*
 * Registers SettingBluetoothScreen.Module with Dagger. It lists SettingBluetoothView for members
 * injection, has no static injections or includes, and is flagged as neither overriding, complete
 * nor library.
 */
package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

public final class SettingBluetoothScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingBluetoothScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingBluetoothView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SettingBluetoothScreen$Module$$ModuleAdapter() {
    super(SettingBluetoothScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
