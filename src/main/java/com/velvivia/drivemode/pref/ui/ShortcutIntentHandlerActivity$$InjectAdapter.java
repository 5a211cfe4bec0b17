/*
 * Dagger binding that creates ShortcutIntentHandlerActivity through its no-arg constructor and
 * then field-injects it. After attach resolves the Handler and ApplicationController bindings and
 * the DaggerAppCompatActivity members binding, injectMembers assigns handler and
 * applicationController directly. It then lets the superclass binding inject whatever
 * DaggerAppCompatActivity declares. getDependencies lists all three as members-injection
 * dependencies, so the graph checks them even though get takes no constructor arguments.
 */
package com.velvivia.drivemode.pref.ui;

import android.os.Handler;

import com.velvivia.android.dagger.activity.v7.DaggerAppCompatActivity;
import com.velvivia.drivemode.app.model.ApplicationController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShortcutIntentHandlerActivity$$InjectAdapter extends Binding<ShortcutIntentHandlerActivity> {
  private Binding<ApplicationController> applicationControllerBinding;
  private Binding<DaggerAppCompatActivity> daggerAppCompatActivityBinding;
  private Binding<Handler> handlerBinding;

  public ShortcutIntentHandlerActivity$$InjectAdapter() {
    // Unscoped (false), so every get yields a fresh activity; the class literal is recorded as the
    // requiring origin.
    super("com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity", "members/com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity", false, com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity.class, getClass().getClassLoader());
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity.class, getClass().getClassLoader());
    // The flags accept a DaggerAppCompatActivity with no injected fields and treat its members
    // binding as a library binding.
    daggerAppCompatActivityBinding = (Binding<DaggerAppCompatActivity>) linker.requestBinding("members/com.velvivia.android.dagger.activity.v7.DaggerAppCompatActivity", com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public ShortcutIntentHandlerActivity get() {
    return newInstance();
  }

  public ShortcutIntentHandlerActivity newInstance() {
    ShortcutIntentHandlerActivity result = new com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handlerBinding);
    injectMembersBindings.add(applicationControllerBinding);
    injectMembersBindings.add(daggerAppCompatActivityBinding);
  }

  @Override
  public void injectMembers(ShortcutIntentHandlerActivity object) {
    // Direct assignment works because both fields are package-private and this binding lives in
    // the same package. Both are set before the superclass members are injected.
    object.handler = handlerBinding.get();
    object.applicationController = applicationControllerBinding.get();
    daggerAppCompatActivityBinding.injectMembers(object);
  }

}
