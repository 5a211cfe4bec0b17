/*
 * Gives a ShortcutTutorialView its Handler through Dagger 1. attach requests the Handler binding
 * from the Linker, getDependencies lists it as a members-injection dependency, and injectMembers
 * assigns its value. attach must run first, because the binding field starts out null.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<ShortcutTutorialView>} implementation.
 */
public final class ShortcutTutorialView$$InjectAdapter
    extends Binding<ShortcutTutorialView> {
  private Binding<Handler> handler;


  public ShortcutTutorialView$$InjectAdapter() {
    // A null provide key makes this a members-only binding that never creates the view itself.
    super(null, "members/com.velvivia.drivemode.tutorial.ui.widget.ShortcutTutorialView", false, com.velvivia.drivemode.tutorial.ui.widget.ShortcutTutorialView.class);
  }

  /**
   * Requests the bindings this adapter depends on.
   */
  @Override
  public void attach(Linker linker) {
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", ShortcutTutorialView.class, getClass().getClassLoader());
  }


  /**
   * Reports the bindings needed to inject the members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handler);
  }


  @Override
  public void injectMembers(ShortcutTutorialView object) {
    object.handler = handler.get();
  }

}
