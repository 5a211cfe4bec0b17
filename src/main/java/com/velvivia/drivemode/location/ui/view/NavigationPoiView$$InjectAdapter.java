/*
 * Fills the four injected fields of NavigationPoiView from a Dagger object graph. attach resolves
 * one binding per field through the Linker, getDependencies declares them for members injection,
 * and injectMembers copies each current value into the view. No superclass binding is requested,
 * so FrameLayout contributes nothing to injection.
 */
package com.velvivia.drivemode.location.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NavigationPoiView$$InjectAdapter extends Binding {
  private Binding<NavigationPoiScreen.Presenter> presenter;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<GalleryTouchHelper> galleryTouchHelper;
  private Binding<DrivemodeConfig> drivemodeConfig;

  public NavigationPoiView$$InjectAdapter() {
    // Members-only binding with no provide key that is not a singleton; instances come from the
    // view's constructors, which call inject themselves.
    super(null, "members/com.velvivia.drivemode.location.ui.view.NavigationPoiView", false, NavigationPoiView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The presenter is a nested type, so its key uses the binary name with $ rather than a dot.
    presenter = (Binding<NavigationPoiScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.location.ui.screen.NavigationPoiScreen$Presenter", NavigationPoiView.class, NavigationPoiView$$InjectAdapter.class.getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NavigationPoiView.class, NavigationPoiView$$InjectAdapter.class.getClassLoader());
    galleryTouchHelper = (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", NavigationPoiView.class, NavigationPoiView$$InjectAdapter.class.getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", NavigationPoiView.class, NavigationPoiView$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Only the members-injection set is filled, since this binding never provides the view itself.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(galleryTouchHelper);
    injectMembersBindings.add(drivemodeConfig);
  }

  public void injectMembers(NavigationPoiView object) {
    // Runs from initView before the layout is inflated, so these fields are set before any bound
    // child or listener uses them.
    object.presenter = presenter.get();
    object.feedbackManager = feedbackManager.get();
    object.galleryTouchHelper = galleryTouchHelper.get();
    object.drivemodeConfig = drivemodeConfig.get();
  }

  @Override
  public void injectMembers(Object object) {
    injectMembers((NavigationPoiView) object);
  }

}
