/*
 * Dagger binding that builds WearableMessagesParser with the Application it needs. attach must run
 * first to resolve the Application binding through the linker. get then constructs a new parser
 * from that binding's instance on each call, and getDependencies reports the binding to the graph.
 */
package com.velvivia.drivemode.message.model.messenger.notifications;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WearableMessagesParser$$InjectAdapter extends Binding<WearableMessagesParser> {
  private Binding<Application> application;

  public WearableMessagesParser$$InjectAdapter() {
    super("com.velvivia.drivemode.message.model.messenger.notifications.WearableMessagesParser", "members/com.velvivia.drivemode.message.model.messenger.notifications.WearableMessagesParser", false, WearableMessagesParser.class);
  }

  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", WearableMessagesParser.class, getClass().getClassLoader());
  }

  /**
   * Calling get before attach leaves application null and fails here.
   */
  @Override
  public WearableMessagesParser get() {
    return new WearableMessagesParser(application.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
  }
}
