package com.velvivia.android.commons.bluetooth.classic;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link BluetoothDiscover}'s constructor.
 *
 */
public final class BluetoothDiscover$$InjectAdapter extends Binding {
  /**
   * Builds a BluetoothDiscover from the Application and BluetoothAdapter bindings. No members are
   * injected.
   */
  private Binding<Application> applicationBinding;
  private Binding<BluetoothAdapter> bluetoothAdapterBinding;

  public BluetoothDiscover$$InjectAdapter() {
    super("com.velvivia.android.commons.bluetooth.classic.BluetoothDiscover", "members/com.velvivia.android.commons.bluetooth.classic.BluetoothDiscover", false, BluetoothDiscover.class);
  }

  /**
   * Configure this binding and attach it to the supplied {@link Linker LINKER}.
   * This will register all applicable dependencies with {@code linker}.
   */
  @Override
  public void attach(Linker linker) {
    // attach must run before get(). Until then both bindings are null and createInstance would
    // throw NullPointerException.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", BluetoothDiscover.class, getClass().getClassLoader());
    bluetoothAdapterBinding = (Binding<BluetoothAdapter>) linker.requestBinding("android.bluetooth.BluetoothAdapter", BluetoothDiscover.class, getClass().getClassLoader());
  }

  public BluetoothDiscover createInstance() {
    return new BluetoothDiscover(applicationBinding.get(), bluetoothAdapterBinding.get());
  }

  /**
   * Not cached: every get() constructs a new BluetoothDiscover.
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
    // Lists exactly the bindings requested in attach so the graph can check them.
    getBindings.add(applicationBinding);
    getBindings.add(bluetoothAdapterBinding);
  }
}
