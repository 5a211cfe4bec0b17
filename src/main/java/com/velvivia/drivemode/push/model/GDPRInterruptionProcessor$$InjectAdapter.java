/*
 * Lets the Dagger object graph build GDPRInterruptionProcessor through its constructor. The linker
 * first calls attach to look up the three bindings by key, and getDependencies then reports them.
 * get asks each binding for its value and passes the values to the constructor, so attach must
 * have run before get, because the fields are null until then.
 */
package com.velvivia.drivemode.push.model;

import android.content.Context;

import com.velvivia.drivemode.activation.model.GDPRManager;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GDPRInterruptionProcessor$$InjectAdapter extends Binding<GDPRInterruptionProcessor> {
  private Binding<Context> contextBinding;
  private Binding<FirebaseMessaging> firebaseMessagingBinding;
  private Binding<GDPRManager> gdprManagerBinding;

  public GDPRInterruptionProcessor$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call builds a new
    // processor; the members key is for field injection, which this adapter does not perform.
    super("com.velvivia.drivemode.push.model.GDPRInterruptionProcessor", "members/com.velvivia.drivemode.push.model.GDPRInterruptionProcessor", false, GDPRInterruptionProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForService qualifier, so only a Context bound under that qualifier
    // matches, not a plain Context.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", GDPRInterruptionProcessor.class, getClass().getClassLoader());
    firebaseMessagingBinding = (Binding<FirebaseMessaging>) linker.requestBinding("com.google.firebase.messaging.FirebaseMessaging", GDPRInterruptionProcessor.class, getClass().getClassLoader());
    gdprManagerBinding = (Binding<GDPRManager>) linker.requestBinding("com.velvivia.drivemode.activation.model.GDPRManager", GDPRInterruptionProcessor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(firebaseMessagingBinding);
    getBindings.add(gdprManagerBinding);
  }

  @Override
  public GDPRInterruptionProcessor get() {
    GDPRInterruptionProcessor result = new GDPRInterruptionProcessor(contextBinding.get(), firebaseMessagingBinding.get(), gdprManagerBinding.get());
    return result;
  }
}
