/*
 * Dagger binding that builds OBD2ChipFactory. attach looks up the BluetoothSPPSocketFactory
 * binding, and getDependencies reports it to the graph. get() passes that binding's instance to
 * the constructor. attach must run before get().
 */
package com.velvivia.drivemode.vehicle.model.chip;

import com.velvivia.android.commons.bluetooth.classic.BluetoothSPPSocketFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OBD2ChipFactory$$InjectAdapter extends Binding<OBD2ChipFactory> {
  private Binding<BluetoothSPPSocketFactory> socketFactoryBinding;

  public OBD2ChipFactory$$InjectAdapter() {
    // The false singleton flag means get() builds a new OBD2ChipFactory on every call.
    super("com.velvivia.drivemode.vehicle.model.chip.OBD2ChipFactory", "members/com.velvivia.drivemode.vehicle.model.chip.OBD2ChipFactory", false, OBD2ChipFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    socketFactoryBinding = (Binding<BluetoothSPPSocketFactory>) linker.requestBinding("com.velvivia.android.commons.bluetooth.classic.BluetoothSPPSocketFactory", OBD2ChipFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(socketFactoryBinding);
  }

  @Override
  public OBD2ChipFactory get() {
    return new OBD2ChipFactory(socketFactoryBinding.get());
  }

}
