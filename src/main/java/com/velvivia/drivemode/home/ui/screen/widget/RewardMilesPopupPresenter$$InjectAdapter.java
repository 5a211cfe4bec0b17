/*
 * Builds RewardMilesPopupPresenter for Dagger 1. attach resolves DrivemodeConfig and
 * AnalyticsManager for the constructor, plus a members binding for the PopupPresenter superclass.
 * get() constructs the presenter with the two values in constructor order and then injects
 * superclass members. getDependencies keeps the two constructor dependencies apart from the
 * member-injection one. attach must run before get(), because every binding field is null until
 * then.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.PopupPresenter;

/**
 * A binding for { @link com.velvivia.drivemode.home.ui.screen.widget.RewardMilesPopupPresenter}'s constructor and members.
 */
public final class RewardMilesPopupPresenter$$InjectAdapter extends Binding<RewardMilesPopupPresenter>  {
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<PopupPresenter> supertype;

  public RewardMilesPopupPresenter$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.screen.widget.RewardMilesPopupPresenter", "members/com.velvivia.drivemode.home.ui.screen.widget.RewardMilesPopupPresenter", false, com.velvivia.drivemode.home.ui.screen.widget.RewardMilesPopupPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", com.velvivia.drivemode.home.ui.screen.widget.RewardMilesPopupPresenter.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.home.ui.screen.widget.RewardMilesPopupPresenter.class, getClass().getClassLoader());
    // The false argument allows the superclass to have no injectable members, and the true
    // argument marks the binding as library.
    supertype = (Binding<PopupPresenter>) linker.requestBinding("members/mortar.PopupPresenter", com.velvivia.drivemode.home.ui.screen.widget.RewardMilesPopupPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(drivemodeConfig);
    getBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RewardMilesPopupPresenter get() {
    // The arguments follow the constructor order: config first, then analytics.
    RewardMilesPopupPresenter result = new RewardMilesPopupPresenter(drivemodeConfig.get(), analyticsManager.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RewardMilesPopupPresenter object) {
    // Only superclass members are injected, because this presenter declares no @Inject fields.
    supertype.injectMembers(object);
  }

}
