/*
 * Lets Dagger 1 create and field-inject ApplicationLauncherActivity. attach resolves the
 * ContentActivityHelper binding and MortarActivity's members binding. getDependencies reports both
 * as members-injection dependencies. get constructs the activity with its no-arg constructor and
 * injects it. Both get and injectMembers depend on attach having stored the bindings first.
 */
package com.velvivia.drivemode.app.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ApplicationLauncherActivity$$InjectAdapter extends Binding<ApplicationLauncherActivity> {
  private Binding<ContentActivityHelper> activityHelper;
  private Binding<MortarActivity> supertype;

  public ApplicationLauncherActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.app.ui.ApplicationLauncherActivity", "members/com.velvivia.drivemode.app.ui.ApplicationLauncherActivity", false, ApplicationLauncherActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    activityHelper = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", ApplicationLauncherActivity.class, getClass().getClassLoader());
    // The false/true arguments let the MortarActivity members binding link even if that superclass
    // has no injectable fields.
    supertype = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", ApplicationLauncherActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(activityHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ApplicationLauncherActivity get() {
    ApplicationLauncherActivity result = new ApplicationLauncherActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationLauncherActivity object) {
    object.activityHelper = activityHelper.get();
    // The subclass field is filled before the superclass fields, both on the same activity object.
    supertype.injectMembers(object);
  }

}
