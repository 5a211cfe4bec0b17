/*
 * Builds NotificationDispatchScreen.Presenter for Dagger 1 by constructor injection, followed by
 * members injection of the mortar ViewPresenter superclass. attach resolves one binding per
 * constructor argument plus a supertype binding. getDependencies reports them to the graph for
 * validation, and get pulls a value from each binding in constructor order. Because the binding is
 * NOT_SINGLETON, each get call yields a new Presenter and reads the two one-shot Boolean flags
 * from the module again.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.os.Handler;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation that injects the dependencies of {@link NotificationDispatchScreen.Presenter}.
 */
public final class NotificationDispatchScreen$Presenter$$InjectAdapter extends Binding<NotificationDispatchScreen.Presenter> {
  /**
   * One binding per constructor parameter, each filled in attach and read only in get.
   */
  private Binding<OverlayNotificationManager> overlayNotificationManager;
  private Binding<PhoneAppManager> phoneAppManager;
  private Binding<OverlayDrawer> overlayDrawer;
  private Binding<SpeechSynthesizer> speechSynthesizer;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<MediaStreamManager> mediaStreamManager;
  private Binding<Boolean> backward;
  private Binding<Boolean> fromVoiceReplyTutorial;
  private Binding<Handler> handler;

  /**
   * Binding for the superclass's injectable members, applied after construction.
   */
  private Binding<ViewPresenter> supertype;

  public NotificationDispatchScreen$Presenter$$InjectAdapter() {
    // The first key is used for provision and the second for members injection of the same class.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$Presenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$Presenter", NOT_SINGLETON, NotificationDispatchScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    overlayNotificationManager = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", NotificationDispatchScreen.Presenter.class, getClass().getClassLoader());
    phoneAppManager = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", NotificationDispatchScreen.Presenter.class, getClass().getClassLoader());
    // This qualified key must match the @OverlayDrawer.ForNotification annotation on the
    // constructor parameter, or linking finds a different binding or none.
    overlayDrawer = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForNotification()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", NotificationDispatchScreen.Presenter.class, getClass().getClassLoader());
    speechSynthesizer = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", NotificationDispatchScreen.Presenter.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NotificationDispatchScreen.Presenter.class, getClass().getClassLoader());
    mediaStreamManager = (Binding<MediaStreamManager>) linker.requestBinding("com.velvivia.drivemode.music.model.MediaStreamManager", NotificationDispatchScreen.Presenter.class, getClass().getClassLoader());
    // These two keys match the ones the module adapter contributes, so the Booleans come from
    // providerBackward and providerFromVoiceReplyTutorial.
    backward = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$ForBackward()/java.lang.Boolean", NotificationDispatchScreen.Presenter.class, getClass().getClassLoader());
    fromVoiceReplyTutorial = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$ForVoiceReplyTutorial()/java.lang.Boolean", NotificationDispatchScreen.Presenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", NotificationDispatchScreen.Presenter.class, getClass().getClassLoader());
    // The extra arguments are mustHaveInjections false and library true, so linking still succeeds
    // when ViewPresenter has no injectable members of its own.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", NotificationDispatchScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(overlayNotificationManager);
    getBindings.add(phoneAppManager);
    getBindings.add(overlayDrawer);
    getBindings.add(speechSynthesizer);
    getBindings.add(feedbackManager);
    getBindings.add(mediaStreamManager);
    getBindings.add(backward);
    getBindings.add(fromVoiceReplyTutorial);
    getBindings.add(handler);
    // The supertype goes into the members-injection set, not getBindings, because it injects
    // fields into an existing object rather than supplying a value.
    injectMembersBindings.add(supertype);
  }

  @Override
  public NotificationDispatchScreen.Presenter get() {
    // Argument order must match the Presenter constructor exactly; backward and
    // fromVoiceReplyTutorial are both Boolean, so swapping them would still compile but exchange
    // their meanings.
    NotificationDispatchScreen.Presenter result = new NotificationDispatchScreen.Presenter(overlayNotificationManager.get(), phoneAppManager.get(), overlayDrawer.get(), speechSynthesizer.get(), feedbackManager.get(), mediaStreamManager.get(), backward.get(), fromVoiceReplyTutorial.get(), handler.get());
    // Runs superclass members injection on the new object before it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationDispatchScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
