/*
 * Dagger binding for NavigationVoiceSearchResultToTabAnimationDummyTransition. attach looks up the
 * Activity binding and getDependencies lists it so the graph can check it. get delegates to
 * create, which builds the transition with the resolved Activity.
 */
package com.velvivia.drivemode.location.ui.transition;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NavigationVoiceSearchResultToTabAnimationDummyTransition$$InjectAdapter extends Binding<NavigationVoiceSearchResultToTabAnimationDummyTransition> {
  private Binding<Activity> activityBinding;

  public NavigationVoiceSearchResultToTabAnimationDummyTransition$$InjectAdapter() {
    // The false argument makes this binding non-singleton, so each get call produces a fresh
    // transition.
    super("com.velvivia.drivemode.location.ui.transition.NavigationVoiceSearchResultToTabAnimationDummyTransition", "members/com.velvivia.drivemode.location.ui.transition.NavigationVoiceSearchResultToTabAnimationDummyTransition", false, NavigationVoiceSearchResultToTabAnimationDummyTransition.class);
  }

  public NavigationVoiceSearchResultToTabAnimationDummyTransition create() {
    // attach must have run before this call, otherwise activityBinding is null here.
    return new NavigationVoiceSearchResultToTabAnimationDummyTransition(activityBinding.get());
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The Activity is requested under its fully qualified key, with this transition class as the
    // requester.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", NavigationVoiceSearchResultToTabAnimationDummyTransition.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the constructor's Activity binding is reported; there are no member-injection
    // dependencies.
    getBindings.add(activityBinding);
  }

  @Override
  public NavigationVoiceSearchResultToTabAnimationDummyTransition get() {
    return create();
  }

}
