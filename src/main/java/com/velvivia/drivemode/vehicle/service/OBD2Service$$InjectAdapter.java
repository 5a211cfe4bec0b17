package com.velvivia.drivemode.vehicle.service;

import android.bluetooth.BluetoothAdapter;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.vehicle.model.chip.OBD2ChipFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link OBD2Service} instances and injects their fields.
 */
public final class OBD2Service$$InjectAdapter extends Binding<OBD2Service> {
    private Binding<OBD2ChipFactory> chipFactoryBinding;
    private Binding<BluetoothAdapter> bluetoothAdapterBinding;
    private Binding<DaggerService> daggerServiceBinding;

    public OBD2Service$$InjectAdapter() {
        // Provide key, members key, false for no singleton, and the class that requires the
        // binding.
        super("com.velvivia.drivemode.vehicle.service.OBD2Service", "members/com.velvivia.drivemode.vehicle.service.OBD2Service", false, OBD2Service.class);
    }

    /**
     * Requests the bindings of the injected fields and of the supertype.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each field binding is requested under the fully qualified name of its type.
        chipFactoryBinding = (Binding<OBD2ChipFactory>) linker.requestBinding("com.velvivia.drivemode.vehicle.model.chip.OBD2ChipFactory", OBD2Service.class, getClass().getClassLoader());
        bluetoothAdapterBinding = (Binding<BluetoothAdapter>) linker.requestBinding("android.bluetooth.BluetoothAdapter", OBD2Service.class, getClass().getClassLoader());
        // The members key with false and true requests only field injection for DaggerService and
        // does not require it to have injections of its own.
        daggerServiceBinding = (Binding<DaggerService>) linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerService", OBD2Service.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings needed for member injection to {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only members-injection dependencies are reported because the service has no injected
        // constructor.
        injectMembersBindings.add(chipFactoryBinding);
        injectMembersBindings.add(bluetoothAdapterBinding);
        injectMembersBindings.add(daggerServiceBinding);
    }

    /**
     * Injects the fields of {@code object} and of its supertype.
     */
    @Override
    public void injectMembers(OBD2Service object) {
        object.chipFactory = chipFactoryBinding.get();
        object.bluetoothAdapter = bluetoothAdapterBinding.get();
        // The supertype's fields are injected after this class's own fields.
        daggerServiceBinding.injectMembers(object);
    }

    /**
     * Returns a fully-injected instance of {@code OBD2Service}.
     */
    @Override
    public OBD2Service get() {
        // Uses the no-argument constructor and then injects fields; the result is not cached.
        OBD2Service result = new OBD2Service();
        injectMembers(result);
        return result;
    }
}
