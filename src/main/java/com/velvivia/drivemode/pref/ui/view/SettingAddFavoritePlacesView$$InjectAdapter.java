package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.SettingAddFavoritePlacesScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a field injection.
 * Injects values into fields which have been annotated with javax.inject.Inject annotation.
 */
public final class SettingAddFavoritePlacesView$$InjectAdapter extends Binding<SettingAddFavoritePlacesView> {
  /**
   * Filled by attach and read by injectMembers, so attach must run first.
   */
  private Binding<SettingAddFavoritePlacesScreen.Presenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;

  public SettingAddFavoritePlacesView$$InjectAdapter() {
    // The provide key is null because only this view's fields are injected; the graph never builds
    // it. The third argument is false, so it is not a singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingAddFavoritePlacesView", false, SettingAddFavoritePlacesView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The keys are binary names, with '$' for nested classes. They must track any rename or move
    // of these types.
    presenterBinding = (Binding<SettingAddFavoritePlacesScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingAddFavoritePlacesScreen$Presenter", SettingAddFavoritePlacesView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingAddFavoritePlacesView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * that are needed for a full injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field dependencies, so getBindings stays empty.
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
  }

  /**
   * Injects any member fields annotated with javax.inject.Inject annotation.
   */
  @Override
  public void injectMembers(SettingAddFavoritePlacesView object) {
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
  }

}
