package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class TripHistoryScreen$Presenter$$InjectAdapter extends Binding<TripHistoryScreen.Presenter> implements MembersInjector<TripHistoryScreen.Presenter>, Provider<TripHistoryScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<ViewPresenter> supertype;

  public TripHistoryScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.pref.ui.screen.TripHistoryScreen$Presenter", "members/com.velvivia.drivemode.pref.ui.screen.TripHistoryScreen$Presenter", false, TripHistoryScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", TripHistoryScreen.Presenter.class, getClass().getClassLoader());
    // Requested as a members-only library binding, so linking succeeds without a provider for
    // ViewPresenter.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", TripHistoryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather a complete list of the transitive
   * dependencies of an object's {@link javax.inject.Inject @Inject} members.
   *
   * @param getBindings    collect direct dependencies here.
   * @param injectMembersBindings collect members injector dependencies here.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The Activity goes into getBindings because it is a constructor argument resolved on each
    // get(). Only the supertype is a members dependency.
    getBindings.add(activity);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of {@link com.velvivia.drivemode.pref.ui.screen.TripHistoryScreen.Presenter}
   * with its {@link javax.inject.Inject @Inject} members injected as specified
   * by {@link #attach(dagger.internal.Linker) attach}.
   */
  @Override
  public TripHistoryScreen.Presenter get() {
    // Not a singleton, so each get() builds a new presenter around the Activity binding's current
    // value.
    TripHistoryScreen.Presenter result = new TripHistoryScreen.Presenter(activity.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance,
   * as specified by {@link #attach(dagger.internal.Linker) attach}.
   *
   * @param object the instance whose members should be injected.
   */
  @Override
  public void injectMembers(TripHistoryScreen.Presenter object) {
    // The presenter declares no @Inject fields of its own, so only superclass members are
    // injected.
    supertype.injectMembers(object);
  }

}
