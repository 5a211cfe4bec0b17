package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.ui.screen.SettingAddFavoriteContactScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a field injection.
 * Injects values into fields which have been annotated with javax.inject.Inject annotation.
 */
public final class SettingAddFavoriteContactView$$InjectAdapter extends Binding<SettingAddFavoriteContactView> {
  /**
   * Filled by attach and read by injectMembers, so attach must run first.
   */
  private Binding<SettingAddFavoriteContactScreen.Presenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;

  public SettingAddFavoriteContactView$$InjectAdapter() {
    // The provide key is null because the view is never constructed by the graph, only
    // field-injected. The third argument is false, so it is not a singleton.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingAddFavoriteContactView", false, SettingAddFavoriteContactView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key strings must match the binary class names, with '$' for nested types, or lookup
    // fails at link time.
    presenterBinding = (Binding<SettingAddFavoriteContactScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingAddFavoriteContactScreen$Presenter", SettingAddFavoriteContactView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingAddFavoriteContactView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for bindings/providers
   * that are needed for a full injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field dependencies; nothing is constructor-injected, so getBindings is left empty.
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
  }

  /**
   * Injects any member fields annotated with javax.inject.Inject annotation.
   */
  @Override
  public void injectMembers(SettingAddFavoriteContactView object) {
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
  }

}
