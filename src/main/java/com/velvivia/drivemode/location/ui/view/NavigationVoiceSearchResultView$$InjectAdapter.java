package com.velvivia.drivemode.location.ui.view;

import com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchResultScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger binding that injects the members of the {@link NavigationVoiceSearchResultView} class.
 */
public final class NavigationVoiceSearchResultView$$InjectAdapter extends Binding<NavigationVoiceSearchResultView>
		implements MembersInjector<NavigationVoiceSearchResultView> {
	private Binding<NavigationVoiceSearchResultScreen.Presenter> presenter;
	private Binding<DrivemodeConfig> drivemodeConfig;

	public NavigationVoiceSearchResultView$$InjectAdapter() {
		// With no provide key, this binding only fills the fields of an existing view and never
		// constructs one.
		super(null, "members/com.velvivia.drivemode.location.ui.view.NavigationVoiceSearchResultView", false, NavigationVoiceSearchResultView.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		// Keys are binary class names, with '$' for the nested Presenter, so they must follow any
		// rename.
		presenter = (Binding<NavigationVoiceSearchResultScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchResultScreen$Presenter", NavigationVoiceSearchResultView.class, getClass().getClassLoader());
		drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", NavigationVoiceSearchResultView.class, getClass().getClassLoader());
	}

	/**
	 * Used internally to obtain the dependencies of the injected members.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// These are field dependencies only, since there is no constructor injection.
		injectMembersBindings.add(presenter);
		injectMembersBindings.add(drivemodeConfig);
	}

	/**
	 * Injects the {@code @Inject} annotated fields of the given instance.
	 */
	@Override
	public void injectMembers(NavigationVoiceSearchResultView object) {
		// Requires attach to have run first. Fields are set directly, so they must stay
		// non-private.
		object.presenter = presenter.get();
		object.drivemodeConfig = drivemodeConfig.get();
	}
}
