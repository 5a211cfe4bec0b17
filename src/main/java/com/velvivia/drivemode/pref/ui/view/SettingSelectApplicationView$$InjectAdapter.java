package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.pref.ui.screen.SettingSelectApplicationScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members-only injector for the single presenter field. It has no provide key and is not a
 * singleton.
 */
public final class SettingSelectApplicationView$$InjectAdapter extends Binding<SettingSelectApplicationView>
    {
  private Binding<SettingSelectApplicationScreen.Presenter> presenter;

  public SettingSelectApplicationView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.pref.ui.view.SettingSelectApplicationView", false, SettingSelectApplicationView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SettingSelectApplicationScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.SettingSelectApplicationScreen$Presenter", SettingSelectApplicationView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declared so the linker binds the presenter before injectMembers calls get().
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(SettingSelectApplicationView object) {
    object.presenter = presenter.get();
  }
}
