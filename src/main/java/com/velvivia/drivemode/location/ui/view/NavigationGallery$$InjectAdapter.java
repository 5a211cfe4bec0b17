/*
 * Fills the injected fields of a NavigationGallery from a Dagger object graph. attach must run
 * first: it asks the Linker for one binding per injected field plus a members binding for the
 * LatchableRecyclerView superclass. getDependencies reports those same bindings as
 * members-injection dependencies. injectMembers then copies each binding's value into the
 * gallery's package-visible fields before handing the superclass fields to that superclass
 * binding. The Object overload casts and forwards, so any object that is not a NavigationGallery
 * throws ClassCastException.
 */
package com.velvivia.drivemode.location.ui.view;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.message.model.MessageSpeechFormatter;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NavigationGallery$$InjectAdapter extends Binding {
  private Binding<MessageSpeechFormatter> messageSpeechFormatter;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<TutorialFlowHistory> tutorialFlowHistory;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<LatchableRecyclerView> supertype;

  public NavigationGallery$$InjectAdapter() {
    // The provide key is null and only a members/ key is given, so this binding never creates a
    // gallery; it only injects fields into one that a view constructor already built, and the
    // false flag marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.location.ui.view.NavigationGallery", false, NavigationGallery.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    messageSpeechFormatter = (Binding<MessageSpeechFormatter>) linker.requestBinding("com.velvivia.drivemode.message.model.MessageSpeechFormatter", NavigationGallery.class, NavigationGallery$$InjectAdapter.class.getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NavigationGallery.class, NavigationGallery$$InjectAdapter.class.getClassLoader());
    tutorialFlowHistory = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", NavigationGallery.class, NavigationGallery$$InjectAdapter.class.getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NavigationGallery.class, NavigationGallery$$InjectAdapter.class.getClassLoader());
    // The superclass is requested by its members key, so LatchableRecyclerView's own injected
    // fields are filled through its own binding instead of being repeated here.
    supertype = (Binding<LatchableRecyclerView>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView", NavigationGallery.class, NavigationGallery$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Only the members-injection set is filled, because this binding never provides instances;
    // getBindings is left untouched.
    injectMembersBindings.add(messageSpeechFormatter);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(tutorialFlowHistory);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  public void injectMembers(NavigationGallery object) {
    // attach must have run first, since until then each field binding is null and get() throws
    // NullPointerException.
    object.messageSpeechFormatter = messageSpeechFormatter.get();
    object.feedbackManager = feedbackManager.get();
    object.tutorialFlowHistory = tutorialFlowHistory.get();
    object.analyticsManager = analyticsManager.get();
    // Superclass injection comes last, after this class's four fields have been set.
    supertype.injectMembers(object);
  }

  @Override
  public void injectMembers(Object object) {
    injectMembers((NavigationGallery) object);
  }

}
