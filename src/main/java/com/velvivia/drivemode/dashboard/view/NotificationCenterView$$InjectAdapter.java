/*
 * Dagger binding that fills NotificationCenterView's injected presenter field. attach must run
 * first: it asks the linker for the presenter binding by its class-name key. getDependencies then
 * reports that binding as a member-injection dependency. injectMembers writes the presenter it
 * supplies into the view's package-visible field.
 */
package com.velvivia.drivemode.dashboard.view;

import com.velvivia.drivemode.dashboard.screen.NotificationCenterPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationCenterView$$InjectAdapter extends Binding<NotificationCenterView> {
  private Binding<NotificationCenterPresenter> presenter;

  public NotificationCenterView$$InjectAdapter() {
    // The null provide key and the members-prefixed key make this binding inject fields into an
    // existing view, not construct one; false marks it non-singleton.
    super(null, "members/com.velvivia.drivemode.dashboard.view.NotificationCenterView", false, NotificationCenterView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<NotificationCenterPresenter>) linker.requestBinding("com.velvivia.drivemode.dashboard.screen.NotificationCenterPresenter", NotificationCenterView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(NotificationCenterView object) {
    object.presenter = presenter.get();
  }
}
