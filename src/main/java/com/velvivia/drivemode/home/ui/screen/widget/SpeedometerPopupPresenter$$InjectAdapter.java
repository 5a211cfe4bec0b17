/*
 * Builds SpeedometerPopupPresenter for Dagger 1 by field injection. get() uses the no-argument
 * constructor and then calls injectMembers, which sets speedometerPresenter and injects superclass
 * members. Both bindings are reported as member-injection dependencies, and there are no
 * constructor ones. injectMembers also works alone on an instance created elsewhere.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import com.velvivia.drivemode.home.ui.view.SpeedometerPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.PopupPresenter;

/**
 * A binding for { @link com.velvivia.drivemode.home.ui.screen.widget.SpeedometerPopupPresenter}'s members.
 */
public final class SpeedometerPopupPresenter$$InjectAdapter extends Binding<SpeedometerPopupPresenter>  {
  private Binding<SpeedometerPresenter> speedometerPresenter;
  private Binding<PopupPresenter> supertype;

  public SpeedometerPopupPresenter$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.screen.widget.SpeedometerPopupPresenter", "members/com.velvivia.drivemode.home.ui.screen.widget.SpeedometerPopupPresenter", false, com.velvivia.drivemode.home.ui.screen.widget.SpeedometerPopupPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    speedometerPresenter = (Binding<SpeedometerPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.view.SpeedometerPresenter", com.velvivia.drivemode.home.ui.screen.widget.SpeedometerPopupPresenter.class, getClass().getClassLoader());
    supertype = (Binding<PopupPresenter>) linker.requestBinding("members/mortar.PopupPresenter", com.velvivia.drivemode.home.ui.screen.widget.SpeedometerPopupPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(speedometerPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SpeedometerPopupPresenter get() {
    SpeedometerPopupPresenter result = new SpeedometerPopupPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SpeedometerPopupPresenter object) {
    // This direct assignment only works because the field is package-private and the adapter is in
    // the same package. The presenter's own field is set before the superclass members.
    object.speedometerPresenter = speedometerPresenter.get();
    supertype.injectMembers(object);
  }

}
