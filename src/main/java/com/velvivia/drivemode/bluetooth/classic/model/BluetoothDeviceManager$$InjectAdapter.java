/*
 * Dagger binding for BluetoothDeviceManager. attach resolves the Application binding through the
 * linker, and getDependencies reports it so the graph can link it. get builds a manager from the
 * resolved Application, so attach must run first. The false flag marks the binding as unscoped, so
 * each get creates a new instance.
 */
package com.velvivia.drivemode.bluetooth.classic.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BluetoothDeviceManager$$InjectAdapter extends Binding<BluetoothDeviceManager> implements Provider<BluetoothDeviceManager> {
  private Binding<Application> application;

  public BluetoothDeviceManager$$InjectAdapter() {
    super("com.velvivia.drivemode.bluetooth.classic.model.BluetoothDeviceManager", "members/com.velvivia.drivemode.bluetooth.classic.model.BluetoothDeviceManager", false, BluetoothDeviceManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", BluetoothDeviceManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
  }

  @Override
  public BluetoothDeviceManager get() {
    BluetoothDeviceManager result = new BluetoothDeviceManager(application.get());
    return result;
  }

}
