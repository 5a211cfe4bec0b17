package com.velvivia.android.commons.bluetooth.classic;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link BluetoothSPPSocketFactory}'s constructor.
 *
 */
public final class BluetoothSPPSocketFactory$$InjectAdapter extends Binding {
  /**
   * Builds a BluetoothSPPSocketFactory from the BluetoothAdapter binding.
   */
  private Binding<BluetoothAdapter> bluetoothAdapterBinding;

  public BluetoothSPPSocketFactory$$InjectAdapter() {
    super("com.velvivia.android.commons.bluetooth.classic.BluetoothSPPSocketFactory", "members/com.velvivia.android.commons.bluetooth.classic.BluetoothSPPSocketFactory", false, BluetoothSPPSocketFactory.class);
  }

  /**
   * Configure this binding and attach it to the supplied {@link Linker LINKER}.
   * This will register all applicable dependencies with {@code linker}.
   */
  @Override
  public void attach(Linker linker) {
    // Must be attached before get(). Otherwise the adapter binding is null and createInstance
    // throws NullPointerException.
    bluetoothAdapterBinding = (Binding<BluetoothAdapter>) linker.requestBinding("android.bluetooth.BluetoothAdapter", BluetoothSPPSocketFactory.class, getClass().getClassLoader());
  }

  public BluetoothSPPSocketFactory createInstance() {
    return new BluetoothSPPSocketFactory(bluetoothAdapterBinding.get());
  }

  /**
   * Not cached: each get() returns a new factory.
   */
  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * Adds this binding's dependencies to {@code getBindings}.
   */
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(bluetoothAdapterBinding);
  }
}
