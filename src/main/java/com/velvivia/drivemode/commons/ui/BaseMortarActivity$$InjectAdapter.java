package com.velvivia.drivemode.commons.ui;

import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.ui.AppContainer;
import com.dravero.presenters.dagger1.DaggerActivityForMortar;
import com.dravero.presenters.mortar.android.ActivityLifecycleOwner;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} for the {@link com.velvivia.drivemode.commons.ui.BaseMortarActivity}
 * class. Injects its members, then lets the superclass binding inject the members
 * declared in {@link DaggerActivityForMortar}.
 */
public final class BaseMortarActivity$$InjectAdapter extends Binding<
		BaseMortarActivity> {

	private Binding<AppContainer> appContainerBinding;
	private Binding<ActivityLifecycleOwner> lifecycleOwnerBinding;
	private Binding<KillSwitchManager> killSwitchManagerBinding;
	private Binding<DaggerActivityForMortar> daggerActivityBinding;


	/**
	 * Constructor.
	 */
	public BaseMortarActivity$$InjectAdapter() {
		// No provide key, because this binding only injects members. The abstract activity is
		// never constructed here.
		super(null, "members/com.velvivia.drivemode.commons.ui.BaseMortarActivity",
				false, BaseMortarActivity.class);
	}

	/**
	 * Initializes the {@link #appContainerBinding appContainerBinding},
	 * {@link #lifecycleOwnerBinding lifecycleOwnerBinding},
	 * {@link #killSwitchManagerBinding killSwitchManagerBinding},
	 * {@link #daggerActivityBinding daggerActivityBinding}.
	 *
	 * @param linker The linker that is used to inject this adapter.
	 */
	@Override
	public void attach(Linker linker) {
		// Keys are fully qualified class names. A module in the graph must provide each one, or
		// linking fails.
		appContainerBinding = (Binding<AppContainer>) linker.requestBinding(
				"com.velvivia.drivemode.ui.AppContainer", BaseMortarActivity.class, getClass().getClassLoader());
		lifecycleOwnerBinding = (Binding<ActivityLifecycleOwner>) linker.requestBinding(
				"com.dravero.presenters.mortar.android.ActivityLifecycleOwner", BaseMortarActivity.class, getClass().getClassLoader());
		killSwitchManagerBinding = (Binding<KillSwitchManager>) linker.requestBinding(
				"com.velvivia.drivemode.commons.killswitch.KillSwitchManager", BaseMortarActivity.class, getClass().getClassLoader());
		// The "members/" key asks for the superclass's member injector rather than an instance.
		daggerActivityBinding = (Binding<DaggerActivityForMortar>) linker.requestBinding(
				"members/com.dravero.presenters.dagger1.DaggerActivityForMortar", BaseMortarActivity.class, getClass().getClassLoader(), false, true);
	}


	/**
	 * Collects the dependencies of this type.
	 *
	 * @param getBindings Dependencies needed to construct the type; none here.
	 * @param injectMembersBindings A list of dependencies of the
	 * {@link javax.inject.Inject @Inject} members in this class
	 * and all of its superclasses.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// getBindings stays empty because no constructor is injected.
		injectMembersBindings.add(appContainerBinding);
		injectMembersBindings.add(lifecycleOwnerBinding);
		injectMembersBindings.add(killSwitchManagerBinding);
		injectMembersBindings.add(daggerActivityBinding);
	}


	/**
	 * Injects all declared {@link javax.inject.Inject @Inject} members
	 * of the specified {@code Activity} instance. After injecting its own members, the super
	 * class' {@link dagger.MembersInjector members injector} is invoked.
	 *
	 * @param object The {@code Activity} instance in which to inject members.
	 *
	 */
	@Override
	public void injectMembers(BaseMortarActivity object) {
		// Fields are assigned directly, so they must stay non-private. The superclass members are
		// injected after this class's own fields.
		object.appContainer = appContainerBinding.get();
		object.lifecycleOwner = lifecycleOwnerBinding.get();
		object.killSwitchManager = killSwitchManagerBinding.get();
		daggerActivityBinding.injectMembers(object);
	}

}
