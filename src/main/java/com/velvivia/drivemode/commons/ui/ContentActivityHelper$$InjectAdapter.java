package com.velvivia.drivemode.commons.ui;

import android.os.PowerManager;

import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} for the {@link ContentActivityHelper}
 * class. Requests the constructor dependencies from the linker and creates
 * instances through the {@link javax.inject.Inject @Inject} constructor.
 */
public final class ContentActivityHelper$$InjectAdapter extends Binding<
		ContentActivityHelper> {

	private Binding<OverlayServiceFacade> overlayServiceBinding;
	private Binding<OverlayNotificationManager> notificationManagerBinding;
	private Binding<PhoneAppManager> phoneAppManagerBinding;
	private Binding<PowerManager> powerManagerBinding;
	private Binding<ApiActionsManager> apiActionsManagerBinding;
	private Binding<ContinuousSpeechRecognizerManager> speechRecognizerManagerBinding;

	/**
	 * Constructor.
	 */
	public ContentActivityHelper$$InjectAdapter() {
		// Both the provide key and the members key are the class name.
		super("com.velvivia.drivemode.commons.ui.ContentActivityHelper", "members/com.velvivia.drivemode.commons.ui.ContentActivityHelper",
				false, ContentActivityHelper.class);
	}

	/**
	 * Initializes the {@link #overlayServiceBinding overlayServiceBinding},
	 * {@link #notificationManagerBinding notificationManagerBinding},
	 * {@link #phoneAppManagerBinding phoneAppManagerBinding},
	 * {@link #powerManagerBinding powerManagerBinding},
	 * {@link #apiActionsManagerBinding apiActionsManagerBinding},
	 * {@link #speechRecognizerManagerBinding speechRecognizerManagerBinding} fields.
	 *
	 * @param linker The linker that is used to inject this adapter.
	 */
	@Override
	public void attach(Linker linker) {
		// One binding per constructor parameter. The platform PowerManager also needs a provider
		// in the graph.
		overlayServiceBinding = (Binding<OverlayServiceFacade>) linker.requestBinding(
				"com.velvivia.drivemode.overlay2.OverlayServiceFacade", ContentActivityHelper.class, getClass().getClassLoader());
		notificationManagerBinding = (Binding<OverlayNotificationManager>) linker.requestBinding(
				"com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", ContentActivityHelper.class, getClass().getClassLoader());
		phoneAppManagerBinding = (Binding<PhoneAppManager>) linker.requestBinding(
				"com.velvivia.drivemode.phone.model.PhoneAppManager", ContentActivityHelper.class, getClass().getClassLoader());
		powerManagerBinding = (Binding<PowerManager>) linker.requestBinding(
				"android.os.PowerManager", ContentActivityHelper.class, getClass().getClassLoader());
		apiActionsManagerBinding = (Binding<ApiActionsManager>) linker.requestBinding(
				"com.velvivia.drivemode.api.ApiActionsManager", ContentActivityHelper.class, getClass().getClassLoader());
		speechRecognizerManagerBinding = (Binding<ContinuousSpeechRecognizerManager>) linker.requestBinding(
				"com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", ContentActivityHelper.class, getClass().getClassLoader());
	}

	/**
	 * Returns the binding for the {@link ContentActivityHelper}.
	 *
	 * @return The injected {@link ContentActivityHelper}.
	 */
	@Override
	public ContentActivityHelper get() {
		// Builds a new instance on every call. The arguments follow the constructor's parameter
		// order.
		ContentActivityHelper result = new ContentActivityHelper(overlayServiceBinding.get(), notificationManagerBinding.get(), phoneAppManagerBinding.get(), powerManagerBinding.get(), apiActionsManagerBinding.get(), speechRecognizerManagerBinding.get());
		return result;
	}

	/**
	 * Collects the dependencies of the {@link ContentActivityHelper}.
	 *
	 * @param getBindings A list of dependencies of the
	 * {@link javax.inject.Inject @Inject} constructor, if provided.
	 * @param injectMembersBindings A list of dependencies of the
	 * {@link javax.inject.Inject @Inject} members in this class,
	 * if provided.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All dependencies go into getBindings because the class has no injected fields.
		// injectMembersBindings is left untouched.
		getBindings.add(overlayServiceBinding);
		getBindings.add(notificationManagerBinding);
		getBindings.add(phoneAppManagerBinding);
		getBindings.add(powerManagerBinding);
		getBindings.add(apiActionsManagerBinding);
		getBindings.add(speechRecognizerManagerBinding);
	}

}
