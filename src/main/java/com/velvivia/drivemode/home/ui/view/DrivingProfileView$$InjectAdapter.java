/*
 * Dagger 1 members-injection adapter for DrivingProfileView. The linker calls attach first, which
 * looks up one binding for each of the four injected types by its fully qualified key.
 * getDependencies then reports those bindings so the graph can check they exist. Later,
 * injectMembers reads a value from each binding and assigns it straight to the view's
 * package-private fields. Because of this, those fields must stay non-private and in the same
 * package.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.home.ui.screen.DrivingProfileScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-class injection adapter. Other injectors use this to inject their
 * dependencies using instances of this.
 */
public final class DrivingProfileView$$InjectAdapter extends Binding<DrivingProfileView> {


  private Binding<Picasso> picassoBinding;
  private Binding<DrivingProfileScreen.Presenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;

  public DrivingProfileView$$InjectAdapter() {
    // Registered only under a "members/" key with a null provide key, so it can fill in an
    // existing view but cannot create one; not a singleton.
    super(null, "members/com.velvivia.drivemode.home.ui.view.DrivingProfileView", false, DrivingProfileView.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  public void attach(Linker linker) {
    // DrivingProfileView.class is passed as the requester so a missing binding can be reported
    // against the view; the class loader is used to resolve the key.
    picassoBinding = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso",
                                           DrivingProfileView.class, getClass().getClassLoader());
    presenterBinding = (Binding<DrivingProfileScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.DrivingProfileScreen$Presenter",
                                             DrivingProfileView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager",
                                                   DrivingProfileView.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig",
                                                   DrivingProfileView.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members-injection dependencies; nothing is added to getBindings because this
    // adapter provides no instances.
    injectMembersBindings.add(picassoBinding);
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(drivemodeConfigBinding);
  }

  /**
   * Injects a {@link DrivingProfileView}.
   */
  @Override
  public void injectMembers(DrivingProfileView object) {
    // Requires attach to have run first; until then the binding fields are null.
    object.picasso = picassoBinding.get();
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
    object.drivemodeConfig = drivemodeConfigBinding.get();
  }

}
