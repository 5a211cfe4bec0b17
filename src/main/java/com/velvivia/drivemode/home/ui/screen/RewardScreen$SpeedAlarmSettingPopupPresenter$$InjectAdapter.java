/*
 * Builds RewardScreen.SpeedAlarmSettingPopupPresenter for the graph. attach obtains bindings for
 * DrivemodeConfig and SpeedAlarm, plus a members binding for the PopupPresenter superclass.
 * getDependencies splits these into constructor dependencies and members dependencies. get()
 * passes the config and the SpeedAlarm in constructor order, then injects the inherited members.
 * The binding fields stay null until the Linker calls attach, so attach must come before get.
 */
package com.velvivia.drivemode.home.ui.screen;

import com.velvivia.drivemode.location.model.SpeedAlarm;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.PopupPresenter;

/**
 * A {@code javax.inject.Provider} implementation for {@link RewardScreen.SpeedAlarmSettingPopupPresenter}.
 */
public final class RewardScreen$SpeedAlarmSettingPopupPresenter$$InjectAdapter extends Binding<RewardScreen.SpeedAlarmSettingPopupPresenter> {
  private Binding<DrivemodeConfig> configBinding;
  private Binding<SpeedAlarm> speedAlarmBinding;
  private Binding<PopupPresenter> popupPresenterBinding;

  public RewardScreen$SpeedAlarmSettingPopupPresenter$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.screen.RewardScreen$SpeedAlarmSettingPopupPresenter", "members/com.velvivia.drivemode.home.ui.screen.RewardScreen$SpeedAlarmSettingPopupPresenter", false, RewardScreen.SpeedAlarmSettingPopupPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", RewardScreen.SpeedAlarmSettingPopupPresenter.class, getClass().getClassLoader());
    speedAlarmBinding = (Binding<SpeedAlarm>) linker.requestBinding("com.velvivia.drivemode.location.model.SpeedAlarm", RewardScreen.SpeedAlarmSettingPopupPresenter.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so PopupPresenter does not need
    // any injectable fields of its own.
    popupPresenterBinding = (Binding<PopupPresenter>) linker.requestBinding("members/mortar.PopupPresenter", RewardScreen.SpeedAlarmSettingPopupPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(configBinding);
    getBindings.add(speedAlarmBinding);
    injectMembersBindings.add(popupPresenterBinding);
  }

  @Override
  public RewardScreen.SpeedAlarmSettingPopupPresenter get() {
    // Config comes first and SpeedAlarm second, matching the @Inject constructor's parameter
    // order.
    RewardScreen.SpeedAlarmSettingPopupPresenter result = new RewardScreen.SpeedAlarmSettingPopupPresenter(configBinding.get(), speedAlarmBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RewardScreen.SpeedAlarmSettingPopupPresenter object) {
    // Only the superclass binding is involved here, because both of this presenter's own fields
    // come from the constructor.
    popupPresenterBinding.injectMembers(object);
  }

}
