/*
 * Creates and injects DirectNavigationActivity for Dagger by field injection, since the activity
 * is built with a no-argument constructor. attach resolves the ContentActivityHelper binding and a
 * members binding for MortarActivity, and getDependencies reports both as member-injection
 * dependencies. injectFields sets the helper field and then lets the MortarActivity binding inject
 * the fields declared in the superclass. injectMembers serves an activity the framework has
 * already created, while newInstance both constructs and injects.
 */
package com.velvivia.drivemode.location.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DirectNavigationActivity$$InjectAdapter extends Binding {
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<MortarActivity> mortarActivityBinding;

  public DirectNavigationActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.location.ui.DirectNavigationActivity", "members/com.velvivia.drivemode.location.ui.DirectNavigationActivity", false, DirectNavigationActivity.class);
  }

    @Override
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", DirectNavigationActivity.class, getClass().getClassLoader());
    // The members prefix asks for a binding that injects MortarActivity's fields rather than one
    // that constructs a MortarActivity.
    mortarActivityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", DirectNavigationActivity.class, getClass().getClassLoader(), false, true);
  }

    @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(mortarActivityBinding);
  }

    @Override
  public Object get() {
    return newInstance();
  }

  public DirectNavigationActivity newInstance() {
    DirectNavigationActivity result = new DirectNavigationActivity();
    injectFields(result);
    return result;
  }

    @Override
  public void injectMembers(Object object) {
    injectFields((DirectNavigationActivity) object);
  }

  public void injectFields(DirectNavigationActivity object) {
    object.contentActivityHelper = contentActivityHelperBinding.get();
    mortarActivityBinding.injectMembers(object);
  }

}
