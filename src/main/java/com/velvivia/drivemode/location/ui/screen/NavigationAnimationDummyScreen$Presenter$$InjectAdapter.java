/*
 * Builds NavigationAnimationDummyScreen.Presenter for Dagger. attach resolves the Activity and
 * BallConfig bindings plus a members binding for the mortar ViewPresenter supertype; get passes
 * the first two to the constructor and then runs injectMembers, which forwards to the supertype
 * binding. attach must come before get, getDependencies or injectMembers.
 */
package com.velvivia.drivemode.location.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

public final class NavigationAnimationDummyScreen$Presenter$$InjectAdapter extends Binding<NavigationAnimationDummyScreen.Presenter> {
  private Binding<Activity> activityBinding;
  private Binding<GlobalMenuScreen.BallConfig> ballConfigBinding;
  private Binding<ViewPresenter> supertype;

  public NavigationAnimationDummyScreen$Presenter$$InjectAdapter() {
    // Not a singleton here, so each get yields a new Presenter.
    super("com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen$Presenter", "members/com.velvivia.drivemode.location.ui.screen.NavigationAnimationDummyScreen$Presenter", false, NavigationAnimationDummyScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", NavigationAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    ballConfigBinding = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", NavigationAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false, true mark the supertype lookup as not requiring injections and as a
    // library lookup, so a ViewPresenter with nothing to inject does not fail linking.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", NavigationAnimationDummyScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(ballConfigBinding);
    // The supertype goes in the members set rather than the get set because it only injects into
    // an object that already exists.
    injectMembersBindings.add(supertype);
  }

  @Override public NavigationAnimationDummyScreen.Presenter get() {
    NavigationAnimationDummyScreen.Presenter result = new NavigationAnimationDummyScreen.Presenter(activityBinding.get(), ballConfigBinding.get());
    // Constructor injection happens first and field injection through the supertype second, so the
    // presenter is fully set up before it is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(NavigationAnimationDummyScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
