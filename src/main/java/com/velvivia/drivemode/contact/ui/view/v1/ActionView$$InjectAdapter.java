/*
 * Performs field injection into ActionView for the injection graph. attach asks the linker for one
 * binding per injected field, looking each up by its key string. getDependencies reports those
 * bindings as members-injection dependencies. injectMembers copies each binding's current value
 * into the matching ActionView field. attach has to run before injectMembers, because the binding
 * fields stay null until then.
 */
package com.velvivia.drivemode.contact.ui.view.v1;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.message.model.MessageSpeechFormatter;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing field injection for a class.
 */
public final class ActionView$$InjectAdapter extends Binding<com.velvivia.drivemode.contact.ui.view.v1.ActionView> {
  /**
   * Resolved bindings, one per injected ActionView field; null until attach fills them in.
   */
  private Binding<com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter> presenter;
  private Binding<GalleryTouchHelper> galleryTouchHelper;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<MessageSpeechFormatter> speechFormatter;
  private Binding<Provider<OverlayToast>> overlayToastProvider;

  /** Used internally for injections. */
  public ActionView$$InjectAdapter() {
    // A null provide key means this adapter only fills fields and never constructs ActionView
    // itself; false marks it as not a singleton, and the class is recorded as the requirer.
    super(null, "members/com.velvivia.drivemode.contact.ui.view.v1.ActionView", false, com.velvivia.drivemode.contact.ui.view.v1.ActionView.class);
  }

  /** Used internally to link bindings/providers together at run time. */
  @Override
  public void attach(Linker linker) {
    // Nested types are keyed with a '$' separator, as in ActionScreen$Presenter; ActionView is
    // passed as the type requiring the binding, and this adapter's class loader is used to resolve
    // the key.
    presenter = (Binding<com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.Presenter>)linker.requestBinding("com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen$Presenter", com.velvivia.drivemode.contact.ui.view.v1.ActionView.class, getClass().getClassLoader());
    galleryTouchHelper = (Binding<GalleryTouchHelper>)linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", com.velvivia.drivemode.contact.ui.view.v1.ActionView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.contact.ui.view.v1.ActionView.class, getClass().getClassLoader());
    speechFormatter = (Binding<MessageSpeechFormatter>)linker.requestBinding("com.velvivia.drivemode.message.model.MessageSpeechFormatter", com.velvivia.drivemode.contact.ui.view.v1.ActionView.class, getClass().getClassLoader());
    // The key names the Provider type itself, so the view receives a provider it can call on
    // demand rather than a single OverlayToast instance.
    overlayToastProvider = (Binding<Provider<OverlayToast>>)linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", com.velvivia.drivemode.contact.ui.view.v1.ActionView.class, getClass().getClassLoader());
  }

  /** Used internally to get dependencies. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into getBindings, matching an
    // adapter that only injects fields.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(galleryTouchHelper);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(speechFormatter);
    injectMembersBindings.add(overlayToastProvider);
  }

  /** Used internally to inject members. */
  @Override
  public void injectMembers(com.velvivia.drivemode.contact.ui.view.v1.ActionView object) {
    // get on each binding supplies the value; for overlayToastProvider the value is the Provider
    // object, not a toast.
    object.presenter = presenter.get();
    object.galleryTouchHelper = galleryTouchHelper.get();
    object.feedbackManager = feedbackManager.get();
    object.speechFormatter = speechFormatter.get();
    object.overlayToastProvider = overlayToastProvider.get();
  }

}
