/*
 * Lets the Dagger 1 object graph fill the four injected fields of a GarageView built elsewhere.
 * attach resolves each field's binding by its type key, and getDependencies reports them as
 * members-injection needs so the linker checks them. injectMembers then copies one instance from
 * each binding into the view. attach must run before injectMembers, or every binding is still
 * null.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.home.ui.screen.GarageScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GarageView$$InjectAdapter extends Binding<GarageView> {
  private Binding<Picasso> picasso;
  private Binding<GarageScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<DrivemodeConfig> drivemodeConfig;

  public GarageView$$InjectAdapter() {
    // No provide key is passed, so this binding cannot construct a GarageView and only injects
    // members; false marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.home.ui.view.GarageView", false, GarageView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key must match the fully qualified type name, with $ for the nested Presenter, or the
    // linker finds no binding for it.
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GarageView.class, getClass().getClassLoader());
    presenter = (Binding<GarageScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.GarageScreen$Presenter", GarageView.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", GarageView.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", GarageView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(drivemodeConfig);
  }

  @Override
  public void injectMembers(GarageView object) {
    object.picasso = picasso.get();
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
    object.drivemodeConfig = drivemodeConfig.get();
  }

}
