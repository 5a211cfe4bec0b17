/*
 * Lets the Dagger 1 graph build the MessageContactManager singleton. attach resolves the
 * Application binding, getDependencies reports it for linking, and get passes its value to the
 * constructor.
 */
package com.velvivia.drivemode.message.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageContactManager$$InjectAdapter extends Binding<MessageContactManager> {
  private Binding<Application> applicationBinding;

  public MessageContactManager$$InjectAdapter() {
    // true marks this as a singleton binding, matching @Singleton on the class.
    super("com.velvivia.drivemode.message.model.MessageContactManager", "members/com.velvivia.drivemode.message.model.MessageContactManager", true, MessageContactManager.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", MessageContactManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
  }

  @Override
  public MessageContactManager get() {
    MessageContactManager result = new MessageContactManager(applicationBinding.get());
    return result;
  }

}
