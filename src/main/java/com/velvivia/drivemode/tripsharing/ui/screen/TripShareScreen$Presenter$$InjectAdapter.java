/*
 * Dagger binding that builds TripShareScreen.Presenter. attach looks up the Activity binding for
 * the constructor argument and the members binding of ViewPresenter. getDependencies reports these
 * as a get dependency and a members dependency. get calls the constructor and then injects the
 * inherited members.
 */
package com.velvivia.drivemode.tripsharing.ui.screen;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for {@link TripShareScreen.Presenter}.
 */
public final class TripShareScreen$Presenter$$InjectAdapter extends Binding<TripShareScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public TripShareScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.tripsharing.ui.screen.TripShareScreen$Presenter", "members/com.velvivia.drivemode.tripsharing.ui.screen.TripShareScreen$Presenter", false, TripShareScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", TripShareScreen.Presenter.class, getClass().getClassLoader());
    // Presenter declares no injected fields of its own, so its members injection is only
    // ViewPresenter's.
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", TripShareScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public TripShareScreen.Presenter get() {
    // Each call builds a new Presenter with the Activity currently provided. Both bindings are
    // null until attach has run.
    TripShareScreen.Presenter result = new TripShareScreen.Presenter(activityBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TripShareScreen.Presenter object) {
    viewPresenterBinding.injectMembers(object);
  }

}
