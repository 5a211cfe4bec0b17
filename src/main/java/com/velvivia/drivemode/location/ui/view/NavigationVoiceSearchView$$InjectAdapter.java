package com.velvivia.drivemode.location.ui.view;

import com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger binding that injects the members of the {@link NavigationVoiceSearchView} class.
 */
public final class NavigationVoiceSearchView$$InjectAdapter extends Binding<NavigationVoiceSearchView>
		implements MembersInjector<NavigationVoiceSearchView> {
	private Binding<NavigationVoiceSearchScreen.Presenter> presenter;

	public NavigationVoiceSearchView$$InjectAdapter() {
		super(null, "members/com.velvivia.drivemode.location.ui.view.NavigationVoiceSearchView", false, NavigationVoiceSearchView.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		presenter = (Binding<NavigationVoiceSearchScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchScreen$Presenter", NavigationVoiceSearchView.class, getClass().getClassLoader());
	}

	/**
	 * Used internally to obtain the dependencies of the injected members.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(presenter);
	}

	/**
	 * Injects the {@code @Inject} annotated fields of the given instance.
	 */
	@Override
	public void injectMembers(NavigationVoiceSearchView object) {
		object.presenter = presenter.get();
	}
}
