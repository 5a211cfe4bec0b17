/*
 * Creates and injects NavigationActivity for Dagger by field injection, using its no-argument
 * constructor. attach resolves the ContentActivityHelper binding and a members-only binding for
 * MortarActivity. injectFields assigns the helper field first and then delegates to that binding
 * so the superclass fields are filled too. newInstance constructs and injects, while injectMembers
 * only injects an activity the framework already made. Both depend on attach having run.
 */
package com.velvivia.drivemode.location.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NavigationActivity$$InjectAdapter extends Binding {
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<MortarActivity> mortarActivityBinding;

  public NavigationActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.location.ui.NavigationActivity", "members/com.velvivia.drivemode.location.ui.NavigationActivity", false, NavigationActivity.class);
  }

    @Override
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", NavigationActivity.class, getClass().getClassLoader());
    mortarActivityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", NavigationActivity.class, getClass().getClassLoader(), false, true);
  }

    @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Both bindings go to injectMembersBindings rather than getBindings because NavigationActivity
    // receives them as fields, not as constructor arguments.
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(mortarActivityBinding);
  }

    @Override
  public Object get() {
    return newInstance();
  }

  public NavigationActivity newInstance() {
    NavigationActivity result = new NavigationActivity();
    injectFields(result);
    return result;
  }

    @Override
  public void injectMembers(Object object) {
    injectFields((NavigationActivity) object);
  }

  public void injectFields(NavigationActivity object) {
    object.contentActivityHelper = contentActivityHelperBinding.get();
    mortarActivityBinding.injectMembers(object);
  }

}
