/*
 * Dagger binding for AboutActivity that uses field injection: newInstance calls the no-arg
 * constructor and then injectMembers. attach must run first so the ContentActivityHelper binding
 * and the MortarActivity members binding exist. injectMembers sets the helper field, then
 * delegates to the superclass members binding so fields declared higher in the hierarchy are
 * filled too. Both bindings are reported as members-injection dependencies rather than get
 * dependencies.
 */
package com.velvivia.drivemode.pref.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AboutActivity$$InjectAdapter extends Binding<AboutActivity> {
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<MortarActivity> mortarActivityBinding;

  public AboutActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.pref.ui.AboutActivity", "members/com.velvivia.drivemode.pref.ui.AboutActivity", false, com.velvivia.drivemode.pref.ui.AboutActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", com.velvivia.drivemode.pref.ui.AboutActivity.class, getClass().getClassLoader());
    // The members/ key requests only the superclass's field injection. mustHaveInjections false
    // accepts a MortarActivity with no injected fields of its own, and library true exempts the
    // binding from unused-binding checks.
    mortarActivityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", com.velvivia.drivemode.pref.ui.AboutActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public AboutActivity get() {
    return newInstance();
  }

  public AboutActivity newInstance() {
    AboutActivity result = new com.velvivia.drivemode.pref.ui.AboutActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(mortarActivityBinding);
  }

  @Override
  public void injectMembers(AboutActivity object) {
    object.contentActivityHelper = contentActivityHelperBinding.get();
    mortarActivityBinding.injectMembers(object);
  }

}
