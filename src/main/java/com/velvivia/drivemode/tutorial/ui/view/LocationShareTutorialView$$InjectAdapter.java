/*
 * Performs field injection for LocationShareTutorialView. attach looks up the Presenter binding,
 * and injectMembers assigns the resolved presenter to the view's package-private field.
 */
package com.velvivia.drivemode.tutorial.ui.view;

import com.velvivia.drivemode.tutorial.ui.screen.LocationShareTutorialScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocationShareTutorialView$$InjectAdapter extends Binding<LocationShareTutorialView> {
  private  Binding<LocationShareTutorialScreen.Presenter> presenter;

  public LocationShareTutorialView$$InjectAdapter() {
    // The first argument is null, so this adapter provides no instance. It only injects members
    // into a view the framework has already constructed.
    super(null, "members/com.velvivia.drivemode.tutorial.ui.view.LocationShareTutorialView", false, LocationShareTutorialView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<LocationShareTutorialScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.tutorial.ui.screen.LocationShareTutorialScreen$Presenter", LocationShareTutorialView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The presenter is a members dependency, not a constructor argument, so it goes in
    // injectMembersBindings.
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(LocationShareTutorialView object) {
    // This writes the field directly, which is why the presenter field in the view is not private.
    object.presenter = presenter.get();
  }

}
