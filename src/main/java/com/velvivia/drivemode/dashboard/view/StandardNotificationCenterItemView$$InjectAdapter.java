/*
 * Dagger binding that injects the Picasso instance into StandardNotificationCenterItemView. attach
 * resolves the Picasso binding by its class-name key, and getDependencies lists it for member
 * injection. injectMembers then assigns picasso.get() to the view's field, so attach has to run
 * before injectMembers.
 */
package com.velvivia.drivemode.dashboard.view;

import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class StandardNotificationCenterItemView$$InjectAdapter extends Binding<StandardNotificationCenterItemView> {
  private Binding<Picasso> picasso;

  public StandardNotificationCenterItemView$$InjectAdapter() {
    // The null provide key and the members-prefixed key limit this binding to filling fields of an
    // existing view; false marks it non-singleton.
    super(null, "members/com.velvivia.drivemode.dashboard.view.StandardNotificationCenterItemView", false, StandardNotificationCenterItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", StandardNotificationCenterItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
  }

  @Override
  public void injectMembers(StandardNotificationCenterItemView object) {
    object.picasso = picasso.get();
  }
}
