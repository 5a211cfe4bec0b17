/*
 * Supplies and injects CustomTabsActivity for the Dagger graph. attach resolves a binding for
 * ContentActivityHelper and the members binding of DaggerActivity. injectMembers sets the helper
 * field and then lets the superclass binding inject its own fields. get builds a new instance on
 * every call, since the binding is not a singleton. Both bindings are listed as members-injection
 * dependencies because nothing is injected through the constructor.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CustomTabsActivity$$InjectAdapter extends Binding<CustomTabsActivity> {
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<DaggerActivity> daggerActivityBinding;

  public CustomTabsActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.CustomTabsActivity", "members/com.velvivia.drivemode.home.ui.CustomTabsActivity", false, CustomTabsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", CustomTabsActivity.class, getClass().getClassLoader());
    // The false flag lets DaggerActivity have no injectable fields of its own without the lookup
    // failing.
    daggerActivityBinding = (Binding<DaggerActivity>) linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", CustomTabsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public CustomTabsActivity get() {
    CustomTabsActivity result = new CustomTabsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(daggerActivityBinding);
  }

  @Override
  public void injectMembers(CustomTabsActivity object) {
    object.contentActivityHelper = contentActivityHelperBinding.get();
    // This runs after the helper is set, so the superclass injection works on an object whose own
    // field is already filled.
    daggerActivityBinding.injectMembers(object);
  }

}
