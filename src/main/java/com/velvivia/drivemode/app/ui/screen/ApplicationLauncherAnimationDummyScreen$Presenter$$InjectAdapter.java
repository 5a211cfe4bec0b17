/*
 * Constructs ApplicationLauncherAnimationDummyScreen.Presenter through its package-private @Inject
 * constructor, passing the Activity binding, then runs ViewPresenter's member injection on the
 * result. Activity is a get-dependency because construction needs it. The supertype goes into the
 * members-injection set because it only fills fields. attach must run before get.
 */
package com.velvivia.drivemode.app.ui.screen;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class ApplicationLauncherAnimationDummyScreen$Presenter$$InjectAdapter extends Binding<ApplicationLauncherAnimationDummyScreen.Presenter> {
  private Binding<Activity> activity;
  private Binding<ViewPresenter> supertype;

  public ApplicationLauncherAnimationDummyScreen$Presenter$$InjectAdapter() {
    super("com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen$Presenter", "members/com.velvivia.drivemode.app.ui.screen.ApplicationLauncherAnimationDummyScreen$Presenter", false, ApplicationLauncherAnimationDummyScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", ApplicationLauncherAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    // The false/true arguments let ViewPresenter's members binding link even if it declares no
    // injectable fields.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ApplicationLauncherAnimationDummyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activity);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ApplicationLauncherAnimationDummyScreen.Presenter get() {
    // Construction comes first, so superclass fields are injected into an already built presenter.
    ApplicationLauncherAnimationDummyScreen.Presenter result = new ApplicationLauncherAnimationDummyScreen.Presenter(activity.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationLauncherAnimationDummyScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so member injection is only the superclass
    // step.
    supertype.injectMembers(object);
  }

}
