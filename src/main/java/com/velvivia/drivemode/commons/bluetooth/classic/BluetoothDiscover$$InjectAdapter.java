/*
 * Dagger binding that builds BluetoothDiscover through its constructor. attach looks up bindings
 * for Application and BluetoothAdapter, getDependencies reports both as constructor dependencies,
 * and get asks each binding for its instance and passes them in. attach must run before get,
 * because the binding fields stay null until it does.
 */
package com.velvivia.drivemode.commons.bluetooth.classic;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BluetoothDiscover$$InjectAdapter extends Binding<BluetoothDiscover> {
  private Binding<Application> applicationBinding;
  private Binding<BluetoothAdapter> bluetoothAdapterBinding;

  public BluetoothDiscover$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key; false marks
    // the binding as not a singleton, so each get call builds a new instance.
    super("com.velvivia.drivemode.commons.bluetooth.classic.BluetoothDiscover", "members/com.velvivia.drivemode.commons.bluetooth.classic.BluetoothDiscover", false, com.velvivia.drivemode.commons.bluetooth.classic.BluetoothDiscover.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", com.velvivia.drivemode.commons.bluetooth.classic.BluetoothDiscover.class, getClass().getClassLoader());
    bluetoothAdapterBinding = (Binding<BluetoothAdapter>) linker.requestBinding("android.bluetooth.BluetoothAdapter", com.velvivia.drivemode.commons.bluetooth.classic.BluetoothDiscover.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into getBindings rather than injectMembersBindings because they are constructor
    // arguments, not injected fields.
    getBindings.add(applicationBinding);
    getBindings.add(bluetoothAdapterBinding);
  }

  @Override
  public com.velvivia.drivemode.commons.bluetooth.classic.BluetoothDiscover get() {
    // Arguments are passed in the constructor's parameter order: application first, adapter
    // second.
    com.velvivia.drivemode.commons.bluetooth.classic.BluetoothDiscover result = new com.velvivia.drivemode.commons.bluetooth.classic.BluetoothDiscover(applicationBinding.get(), bluetoothAdapterBinding.get());
    return result;
  }

}
