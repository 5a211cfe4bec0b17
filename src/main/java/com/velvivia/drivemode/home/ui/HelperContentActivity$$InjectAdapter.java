/*
 * Supplies and injects HelperContentActivity for the Dagger graph. attach resolves a binding for
 * ContentActivityHelper and the members binding of the MortarActivity base class. injectMembers
 * sets the helper field and then hands the object to that base binding. get builds a fresh
 * instance on each call, and both bindings are reported as members-injection dependencies since
 * the constructor takes no arguments.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HelperContentActivity$$InjectAdapter extends Binding<HelperContentActivity> {
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<MortarActivity> mortarActivityBinding;

  public HelperContentActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.HelperContentActivity", "members/com.velvivia.drivemode.home.ui.HelperContentActivity", false, HelperContentActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", HelperContentActivity.class, getClass().getClassLoader());
    // The superclass here is MortarActivity. The false flag lets that base class have no
    // injectable fields without failing the lookup.
    mortarActivityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", HelperContentActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public HelperContentActivity get() {
    HelperContentActivity result = new HelperContentActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(mortarActivityBinding);
  }

  @Override
  public void injectMembers(HelperContentActivity object) {
    object.contentActivityHelper = contentActivityHelperBinding.get();
    // The base binding runs last and fills the fields that MortarActivity declares.
    mortarActivityBinding.injectMembers(object);
  }

}
