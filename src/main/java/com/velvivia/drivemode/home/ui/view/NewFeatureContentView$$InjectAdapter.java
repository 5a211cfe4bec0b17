/*
 * Dagger 1 members-injection binding for NewFeatureContentView's single Picasso field. attach
 * resolves the Picasso binding from the linker, getDependencies reports it, and inject assigns its
 * value. inject depends on attach having run first.
 */
package com.velvivia.drivemode.home.ui.view;

import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NewFeatureContentView$$InjectAdapter extends Binding {
  private Binding<Picasso> picasso;

  public NewFeatureContentView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.home.ui.view.NewFeatureContentView", false, NewFeatureContentView.class);
  }

  @Override
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", NewFeatureContentView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(picasso);
  }

  public void inject(NewFeatureContentView object) {
    // Reached from injectMembers after a cast, so an object of another type throws
    // ClassCastException.
    object.picasso = picasso.get();
  }

  @Override
  public void injectMembers(Object object) {
    inject((NewFeatureContentView) object);
  }

}
