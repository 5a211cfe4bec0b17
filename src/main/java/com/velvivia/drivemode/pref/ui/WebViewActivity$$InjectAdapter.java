/*
 * Dagger binding for WebViewActivity: newInstance constructs it with the no-arg constructor and
 * then calls injectMembers. attach must run before either call to resolve the
 * ContentActivityHelper binding and the MortarActivity members binding. injectMembers assigns the
 * helper field and then hands the object to the superclass binding for inherited fields.
 * getDependencies reports both bindings only as members-injection dependencies.
 */
package com.velvivia.drivemode.pref.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WebViewActivity$$InjectAdapter extends Binding<WebViewActivity> {
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<MortarActivity> mortarActivityBinding;

  public WebViewActivity$$InjectAdapter() {
    // The false flag makes the binding unscoped, so each get call returns a newly injected
    // activity.
    super("com.velvivia.drivemode.pref.ui.WebViewActivity", "members/com.velvivia.drivemode.pref.ui.WebViewActivity", false, com.velvivia.drivemode.pref.ui.WebViewActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", com.velvivia.drivemode.pref.ui.WebViewActivity.class, getClass().getClassLoader());
    // mustHaveInjections false accepts a superclass without its own injected fields. library true
    // keeps this binding out of unused-binding checks.
    mortarActivityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", com.velvivia.drivemode.pref.ui.WebViewActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public WebViewActivity get() {
    return newInstance();
  }

  public WebViewActivity newInstance() {
    WebViewActivity result = new com.velvivia.drivemode.pref.ui.WebViewActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(mortarActivityBinding);
  }

  @Override
  public void injectMembers(WebViewActivity object) {
    object.contentActivityHelper = contentActivityHelperBinding.get();
    mortarActivityBinding.injectMembers(object);
  }

}
