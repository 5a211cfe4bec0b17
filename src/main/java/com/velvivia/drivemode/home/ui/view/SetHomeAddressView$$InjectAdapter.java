/*
 * Fills SetHomeAddressView's four injected fields for Dagger. attach resolves bindings by key
 * through the linker for the presenter, the analytics manager, the destination searcher and the
 * feedback manager. getDependencies reports all four as member-injection dependencies, and
 * injectMembers copies each binding's value into the matching package-visible field of the view.
 * attach has to run first, because the bindings are null before it.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.home.ui.screen.SetHomeAddressScreen;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SetHomeAddressView$$InjectAdapter extends Binding<SetHomeAddressView> {
  private Binding<SetHomeAddressScreen.SetHomeAddressPresenter> presenterBinding;

  private Binding<AnalyticsManager> analyticsBinding;

  private Binding<GoogleDestinationSearcher> searcherBinding;

  private Binding<FeedbackManager> feedbackBinding;

  public SetHomeAddressView$$InjectAdapter() {
    // The null provide key means this binding only fills fields of a view built elsewhere, and the
    // false flag marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.home.ui.view.SetHomeAddressView", false, com.velvivia.drivemode.home.ui.view.SetHomeAddressView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the binary class name, using $ for nested types, so the presenter key names
    // SetHomeAddressScreen$SetHomeAddressPresenter.
    presenterBinding = (Binding<SetHomeAddressScreen.SetHomeAddressPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.SetHomeAddressScreen$SetHomeAddressPresenter", com.velvivia.drivemode.home.ui.view.SetHomeAddressView.class, getClass().getClassLoader());
    analyticsBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.home.ui.view.SetHomeAddressView.class, getClass().getClassLoader());
    searcherBinding = (Binding<GoogleDestinationSearcher>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDestinationSearcher", com.velvivia.drivemode.home.ui.view.SetHomeAddressView.class, getClass().getClassLoader());
    feedbackBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.home.ui.view.SetHomeAddressView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(analyticsBinding);
    injectMembersBindings.add(searcherBinding);
    injectMembersBindings.add(feedbackBinding);
  }

  @Override
  public void injectMembers(com.velvivia.drivemode.home.ui.view.SetHomeAddressView object) {
    // The view's initView reads destinationSearcher right after injection to build its adapter, so
    // this field must be filled before that point.
    object.presenter = presenterBinding.get();
    object.analyticsManager = analyticsBinding.get();
    object.destinationSearcher = searcherBinding.get();
    object.feedbackManager = feedbackBinding.get();
  }
}
