/*
 * Fills the four @Inject fields of a NavigationView from the Dagger 1 object graph: the presenter,
 * the feedback manager, the gallery touch helper and the config. The linker first calls attach,
 * which looks up each dependency's binding by its string key. getDependencies then reports those
 * four bindings so the graph can link them. injectMembers finally copies each binding's value into
 * the view's package-private fields. It needs attach to have run first, because until then every
 * binding field is null.
 */
package com.velvivia.drivemode.location.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.location.ui.screen.NavigationScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger binding that injects the members of the {@link NavigationView} class.
 */
public final class NavigationView$$InjectAdapter extends Binding<NavigationView>
		implements MembersInjector<NavigationView> {
	private Binding<NavigationScreen.Presenter> presenter;
	private Binding<FeedbackManager> feedbackManager;
	private Binding<GalleryTouchHelper> galleryTouchHelper;
	private Binding<DrivemodeConfig> drivemodeConfig;

	public NavigationView$$InjectAdapter() {
		// The provide key is null and only the members key is set, so this binding fills the
		// fields of an existing view rather than creating one; false marks it as not a singleton.
		super(null, "members/com.velvivia.drivemode.location.ui.view.NavigationView", false, NavigationView.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		// The nested Presenter type is keyed by its binary name, hence the $ in the key.
		presenter = (Binding<NavigationScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.location.ui.screen.NavigationScreen$Presenter",
				NavigationView.class,
				getClass().getClassLoader());
		feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NavigationView.class, getClass().getClassLoader());
		galleryTouchHelper = (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", NavigationView.class, getClass().getClassLoader());
		drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", NavigationView.class, getClass().getClassLoader());
	}

	/**
	 * Used internally to obtain the dependencies of the injected members.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(presenter);
		injectMembersBindings.add(feedbackManager);
		injectMembersBindings.add(galleryTouchHelper);
		injectMembersBindings.add(drivemodeConfig);
	}

	/**
	 * Injects the {@code @Inject} annotated fields of the given instance.
	 */
	@Override
	public void injectMembers(NavigationView object) {
		object.presenter = presenter.get();
		object.feedbackManager = feedbackManager.get();
		object.galleryTouchHelper = galleryTouchHelper.get();
		object.drivemodeConfig = drivemodeConfig.get();
	}
}
