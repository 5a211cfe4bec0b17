/*
 * Dagger 1 members-injection binding for KilledNotificationView. attach resolves the presenter
 * binding through the linker, getDependencies reports it, and inject copies its current value into
 * the view's presenter field. attach must run before inject, because presenter stays null until
 * then.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.KilledNotificationScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KilledNotificationView$$InjectAdapter extends Binding {
  private Binding<KilledNotificationScreen.Presenter> presenter;

  public KilledNotificationView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.home.ui.view.KilledNotificationView", false, KilledNotificationView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<KilledNotificationScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.KilledNotificationScreen$Presenter", KilledNotificationView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Listed as an injected-members dependency so that the graph links it before inject runs.
    injectMembersBindings.add(presenter);
  }

  public void inject(KilledNotificationView object) {
    object.presenter = presenter.get();
  }

  @Override
  public void injectMembers(Object object) {
    inject((KilledNotificationView) object);
  }

}
