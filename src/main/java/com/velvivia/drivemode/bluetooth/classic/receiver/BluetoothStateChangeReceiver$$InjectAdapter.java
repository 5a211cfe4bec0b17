/*
 * Dagger binding that builds BluetoothStateChangeReceiver instances and fills their injected
 * fields. attach must run first: it asks the linker for the UserActivityManager and
 * DrivemodeConfig bindings and for the members binding of BaseBroadcastReceiver. The other methods
 * dereference those fields, so calling them earlier throws NullPointerException. get creates a
 * fresh receiver on every call, while injectMembers fills an existing one.
 */
package com.velvivia.drivemode.bluetooth.classic.receiver;

import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.location.model.UserActivityManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger inject adapter for {@link BluetoothStateChangeReceiver}.
 */
public final class BluetoothStateChangeReceiver$$InjectAdapter extends Binding<BluetoothStateChangeReceiver> {
	private Binding<UserActivityManager> userActivityManager;
	private Binding<DrivemodeConfig> drivemodeConfig;
	private Binding<BaseBroadcastReceiver> supertype;

	public BluetoothStateChangeReceiver$$InjectAdapter() {
		// Registers both the provide key and the members key for the receiver, and the false
		// argument declares the binding non-singleton.
		super("com.velvivia.drivemode.bluetooth.classic.receiver.BluetoothStateChangeReceiver", "members/com.velvivia.drivemode.bluetooth.classic.receiver.BluetoothStateChangeReceiver", false,
				BluetoothStateChangeReceiver.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		userActivityManager = (Binding<UserActivityManager>)linker.requestBinding("com.velvivia.drivemode.location.model.UserActivityManager", BluetoothStateChangeReceiver.class, getClass().getClassLoader());
		drivemodeConfig = (Binding<DrivemodeConfig>)linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", BluetoothStateChangeReceiver.class, getClass().getClassLoader());
		supertype = (Binding<BaseBroadcastReceiver>)linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", BluetoothStateChangeReceiver.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Creates a new receiver and injects its members.
	 */
	public BluetoothStateChangeReceiver createReceiver() {
	    // The no-arg constructor leaves the receiver without injected state until injectFields
	    // returns.
	    BluetoothStateChangeReceiver result = new BluetoothStateChangeReceiver();
	    injectFields(result);
	    return result;
	}

	@Override
	public BluetoothStateChangeReceiver get() {
		return createReceiver();
	}

	/**
	 * Injects any member fields annotated with this binding's keys.
	 */
	public void injectFields(BluetoothStateChangeReceiver object) {
		// The subclass fields are set from their bindings first, then the supertype binding
		// injects the fields declared on BaseBroadcastReceiver.
		object.userActivityManager = userActivityManager.get();
		object.drivemodeConfig = drivemodeConfig.get();
		supertype.injectMembers(object);
	}

	/**
	 * Returns the bindings of this binding's dependencies.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All three dependencies are reported as members-injection dependencies, and nothing is
		// added to getBindings.
		injectMembersBindings.add(userActivityManager);
		injectMembersBindings.add(drivemodeConfig);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Injects the members of {@code object}.
	 */
	@Override
	public void injectMembers(BluetoothStateChangeReceiver object) {
		injectFields(object);
	}

}
