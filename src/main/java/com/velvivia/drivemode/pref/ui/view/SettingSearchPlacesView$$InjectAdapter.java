/*
 * Supplies the Dagger 1 members-injection binding for SettingSearchPlacesView, filling its
 * presenter, destination searcher and feedback manager fields. The linker first calls attach to
 * resolve each dependency by its string key. getDependencies then reports all three as
 * members-injection dependencies. injectMembers copies each binding's current instance into the
 * view's package-visible fields, so it depends on attach having run first.
 */
package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.pref.ui.screen.SettingSearchPlacesScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SettingSearchPlacesView$$InjectAdapter extends Binding<SettingSearchPlacesView> {
  private Binding<SettingSearchPlacesScreen.Presenter> presenter;
  private Binding<GoogleDestinationSearcher> destinationSearcher;
  private Binding<FeedbackManager> feedbackManager;

  public SettingSearchPlacesView$$InjectAdapter() {
    // The "members/" key, the null provide key and the false singleton flag make this binding
    // inject fields only; it never constructs the view.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingSearchPlacesView", false, SettingSearchPlacesView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is a fully qualified class name, and the nested Presenter uses the binary '$' form.
    // The requesting class and the class loader are passed so the linker can report and load the
    // dependency.
    presenter = (Binding<SettingSearchPlacesScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSearchPlacesScreen$Presenter", SettingSearchPlacesView.class, getClass().getClassLoader());
    destinationSearcher = (Binding<GoogleDestinationSearcher>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDestinationSearcher", SettingSearchPlacesView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SettingSearchPlacesView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(destinationSearcher);
    injectMembersBindings.add(feedbackManager);
  }

  @Override
  public void injectMembers(SettingSearchPlacesView object) {
    object.presenter = presenter.get();
    object.destinationSearcher = destinationSearcher.get();
    object.feedbackManager = feedbackManager.get();
  }
}
