/*
 * Dagger binding that builds BluetoothSPPSocketFactory by resolving the BluetoothAdapter binding
 * in attach, reporting it as a constructor dependency, and passing its instance to the constructor
 * in get.
 */
package com.velvivia.drivemode.commons.bluetooth.classic;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BluetoothSPPSocketFactory$$InjectAdapter extends Binding<BluetoothSPPSocketFactory> {
  private Binding<BluetoothAdapter> adapterBinding;

  public BluetoothSPPSocketFactory$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get builds a new factory.
    super("com.velvivia.drivemode.commons.bluetooth.classic.BluetoothSPPSocketFactory", "members/com.velvivia.drivemode.commons.bluetooth.classic.BluetoothSPPSocketFactory", false, com.velvivia.drivemode.commons.bluetooth.classic.BluetoothSPPSocketFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    adapterBinding = (Binding<BluetoothAdapter>) linker.requestBinding("android.bluetooth.BluetoothAdapter", com.velvivia.drivemode.commons.bluetooth.classic.BluetoothSPPSocketFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The adapter is a constructor argument, so it goes into getBindings, not
    // injectMembersBindings.
    getBindings.add(adapterBinding);
  }

  @Override
  public com.velvivia.drivemode.commons.bluetooth.classic.BluetoothSPPSocketFactory get() {
    // Requires attach to have run first, or adapterBinding is still null.
    com.velvivia.drivemode.commons.bluetooth.classic.BluetoothSPPSocketFactory result = new com.velvivia.drivemode.commons.bluetooth.classic.BluetoothSPPSocketFactory(adapterBinding.get());
    return result;
  }

}
