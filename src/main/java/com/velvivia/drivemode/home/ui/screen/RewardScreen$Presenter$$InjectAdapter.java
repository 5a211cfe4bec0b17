/*
 * Builds RewardScreen.Presenter for the graph. attach has to run first: it asks the Linker for one
 * binding per constructor argument, plus a members binding for the ViewPresenter superclass.
 * getDependencies reports the five constructor bindings as get-bindings and the superclass one as
 * a members-injection binding. get() constructs the presenter from the five values in the
 * constructor's order, then fills in its inherited members.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for {@link RewardScreen.Presenter}.
 */
public final class RewardScreen$Presenter$$InjectAdapter extends Binding<RewardScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<EarningsMiles> earningsMilesBinding;
  private Binding<DrivemodeConfig> configBinding;
  private Binding<EarningsMiles.RewardItem> unlockedItemBinding;
  private Binding<RewardScreen.SpeedAlarmSettingPopupPresenter> speedAlarmSettingPresenterBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public RewardScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.screen.RewardScreen$Presenter", "members/com.velvivia.drivemode.home.ui.screen.RewardScreen$Presenter", false, RewardScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified name of the requested type; the presenter class is passed as
    // the one requiring it, together with this adapter's class loader.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", RewardScreen.Presenter.class, getClass().getClassLoader());
    earningsMilesBinding = (Binding<EarningsMiles>) linker.requestBinding("com.velvivia.drivemode.activation.model.EarningsMiles", RewardScreen.Presenter.class, getClass().getClassLoader());
    configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", RewardScreen.Presenter.class, getClass().getClassLoader());
    unlockedItemBinding = (Binding<EarningsMiles.RewardItem>) linker.requestBinding("com.velvivia.drivemode.activation.model.EarningsMiles$RewardItem", RewardScreen.Presenter.class, getClass().getClassLoader());
    speedAlarmSettingPresenterBinding = (Binding<RewardScreen.SpeedAlarmSettingPopupPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.RewardScreen$SpeedAlarmSettingPopupPresenter", RewardScreen.Presenter.class, getClass().getClassLoader());
    // The extra arguments set mustHaveInjections to false, so ViewPresenter may have no injectable
    // fields at all, and mark the binding as a library binding.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", RewardScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(earningsMilesBinding);
    getBindings.add(configBinding);
    getBindings.add(unlockedItemBinding);
    getBindings.add(speedAlarmSettingPresenterBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public RewardScreen.Presenter get() {
    // The argument order must match the @Inject constructor: Activity, EarningsMiles, config,
    // unlocked item, then the speed alarm popup presenter. For a RewardScreen created without an
    // item, unlockedItemBinding yields null here.
    RewardScreen.Presenter result = new RewardScreen.Presenter(activityBinding.get(), earningsMilesBinding.get(), configBinding.get(), unlockedItemBinding.get(), speedAlarmSettingPresenterBinding.get());
    // Inherited fields can't be passed through the constructor, so they are filled in after
    // construction.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RewardScreen.Presenter object) {
    // Only the superclass binding is used, because the constructor already sets every field the
    // presenter declares.
    viewPresenterBinding.injectMembers(object);
  }

}
