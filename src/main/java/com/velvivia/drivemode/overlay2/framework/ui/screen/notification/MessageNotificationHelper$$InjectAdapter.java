/*
 * Supplies MessageNotificationHelper to Dagger. attach resolves bindings for the notification
 * manager, the contact user manager and Android's PackageManager. getDependencies reports all
 * three as provision dependencies, and get passes them to the constructor in that order.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.content.pm.PackageManager;

import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageNotificationHelper$$InjectAdapter extends Binding<MessageNotificationHelper> {
  private Binding<OverlayNotificationManager> notificationManager;
  private Binding<ContactUserManager> contactUserManager;
  private Binding<PackageManager> packageManager;

  public MessageNotificationHelper$$InjectAdapter() {
    // Not a singleton, so every request builds a new helper.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper", false, MessageNotificationHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    notificationManager = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", MessageNotificationHelper.class, getClass().getClassLoader());
    contactUserManager = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", MessageNotificationHelper.class, getClass().getClassLoader());
    // PackageManager is requested by its plain class key with no qualifier, so the graph must bind
    // exactly that type.
    packageManager = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", MessageNotificationHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(notificationManager);
    getBindings.add(contactUserManager);
    getBindings.add(packageManager);
  }

  @Override
  public MessageNotificationHelper get() {
    // There is no members binding, so the new helper needs no further injection. attach must have
    // run first, or these bindings are null.
    return new MessageNotificationHelper(notificationManager.get(), contactUserManager.get(), packageManager.get());
  }

}
