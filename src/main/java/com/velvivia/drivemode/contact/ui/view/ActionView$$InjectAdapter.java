/*
 * Injects ActionView's six dependency fields through Dagger 1's Binding API. attach must run
 * first: it asks the Linker for one binding per field, keyed by the type's fully qualified name,
 * and keeps each in a field of this adapter. getDependencies then reports those six bindings to
 * the graph. injectMembers, through injectFields, copies each binding's get() result into the
 * matching package-private field of the target view.
 */
package com.velvivia.drivemode.contact.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.contact.ui.screen.ActionScreen;
import com.velvivia.drivemode.message.model.MessageSpeechFormatter;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A helper for injecting members into classes.
 *
 */
public final class ActionView$$InjectAdapter extends Binding<ActionView> {
  private Binding<ActionScreen.Presenter> presenter;
  private Binding<GalleryTouchHelper> galleryTouchHelper;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<MessageSpeechFormatter> speechFormatter;
  private Binding<Provider<OverlayToast>> overlayToastProvider;
  private Binding<Picasso> picasso;

  public ActionView$$InjectAdapter() {
    // The null provide key means this binding only fills fields of an existing ActionView and
    // cannot construct one. The string is the members key used to look this binding up, and the
    // view is not a singleton.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.ActionView", false, ActionView.class);
  }

  public void injectFields(ActionView target) {
    // Every binding field is null until attach has run, so injection depends on that order.
    target.presenter = presenter.get();
    target.galleryTouchHelper = galleryTouchHelper.get();
    target.feedbackManager = feedbackManager.get();
    target.speechFormatter = speechFormatter.get();
    target.overlayToastProvider = overlayToastProvider.get();
    target.picasso = picasso.get();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<ActionScreen.Presenter>) linker
        .requestBinding("com.velvivia.drivemode.contact.ui.screen.ActionScreen$Presenter", ActionView.class, getClass().getClassLoader());
    galleryTouchHelper = (Binding<GalleryTouchHelper>) linker
        .requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", ActionView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker
        .requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ActionView.class, getClass().getClassLoader());
    speechFormatter = (Binding<MessageSpeechFormatter>) linker
        .requestBinding("com.velvivia.drivemode.message.model.MessageSpeechFormatter", ActionView.class, getClass().getClassLoader());
    // The key requests a Provider binding, so the view gets a Provider and can ask it for
    // OverlayToast instances whenever it needs them, instead of receiving one instance at
    // injection time.
    overlayToastProvider = (Binding<Provider<OverlayToast>>) linker
        .requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", ActionView.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker
        .requestBinding("com.squareup.picasso.Picasso", ActionView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six are registered as members-injection dependencies, because this adapter only injects
    // fields and never provides an instance.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(galleryTouchHelper);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(speechFormatter);
    injectMembersBindings.add(overlayToastProvider);
    injectMembersBindings.add(picasso);
  }

  @Override
  public void injectMembers(ActionView object) {
    injectFields(object);
  }
}
