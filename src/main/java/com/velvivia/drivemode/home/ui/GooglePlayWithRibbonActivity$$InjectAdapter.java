/*
 * Dagger binding that builds GooglePlayWithRibbonActivity with its no-argument constructor and
 * fills it by handing the instance to the members binding of GooglePlayProxyActivity. attach must
 * run before get or injectMembers, since supertype stays null until then.
 */
package com.velvivia.drivemode.home.ui;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that creates GooglePlayWithRibbonActivity. It has no fields of its own, so only the
 * members of GooglePlayProxyActivity are injected.
 */
public final class GooglePlayWithRibbonActivity$$InjectAdapter extends Binding<GooglePlayWithRibbonActivity> {
  private Binding<GooglePlayProxyActivity> supertype;

  public GooglePlayWithRibbonActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.GooglePlayWithRibbonActivity", "members/com.velvivia.drivemode.home.ui.GooglePlayWithRibbonActivity", false, GooglePlayWithRibbonActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // The fourth argument false accepts a superclass with no injected fields of its own; the key
    // must be the "members/" key that the superclass registers.
    supertype = (Binding<GooglePlayProxyActivity>) linker.requestBinding("members/com.velvivia.drivemode.home.ui.GooglePlayProxyActivity", GooglePlayWithRibbonActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public GooglePlayWithRibbonActivity get() {
    GooglePlayWithRibbonActivity result = new GooglePlayWithRibbonActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(GooglePlayWithRibbonActivity object) {
    supertype.injectMembers(object);
  }

}
