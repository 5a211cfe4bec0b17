/*
 * Dagger binding that builds WearableMessenger instances through its injectable constructor. The
 * linker first calls attach to resolve one binding per constructor argument, getDependencies then
 * reports those five bindings so the graph can link and validate them, and get asks each binding
 * for its value and passes the values to the constructor. The bindings are held in fields between
 * these calls, so get and getDependencies rely on attach having run first.
 */
package com.velvivia.drivemode.message.model.messenger.wearable;

import android.content.Context;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WearableMessenger$$InjectAdapter extends Binding
{
  private Binding<Context> contextBinding;
  private Binding<StatusBarNotificationManager> statusBarNotificationManagerBinding;
  private Binding<ApplicationFacade> applicationFacadeBinding;
  private Binding<WearableMessagesParser> messagesParserBinding;
  private Binding<Payments> paymentsBinding;

  public WearableMessenger$$InjectAdapter()
  {
    // Registers the class name as the provide key and a members/ key for member injection; the
    // false flag marks the binding as not singleton, so every get call constructs a new
    // WearableMessenger.
    super("com.velvivia.drivemode.message.model.messenger.wearable.WearableMessenger", "members/com.velvivia.drivemode.message.model.messenger.wearable.WearableMessenger", false, WearableMessenger.class);
  }

  @Override
  public void attach(Linker linker)
  {
    // Each key is the fully qualified type name of a constructor parameter, and
    // WearableMessenger.class is passed as the requester so link errors can name it.
    this.contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", WearableMessenger.class, getClass().getClassLoader());
    this.statusBarNotificationManagerBinding = (Binding<StatusBarNotificationManager>) linker.requestBinding("com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager", WearableMessenger.class, getClass().getClassLoader());
    this.applicationFacadeBinding = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", WearableMessenger.class, getClass().getClassLoader());
    this.messagesParserBinding = (Binding<WearableMessagesParser>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.wearable.WearableMessagesParser", WearableMessenger.class, getClass().getClassLoader());
    this.paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", WearableMessenger.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.contextBinding);
    getBindings.add(this.statusBarNotificationManagerBinding);
    getBindings.add(this.applicationFacadeBinding);
    getBindings.add(this.messagesParserBinding);
    getBindings.add(this.paymentsBinding);
  }

  @Override
  public WearableMessenger get()
  {
    // Argument order must match the constructor's parameter order: Context, notification manager,
    // facade, parser, payments.
    return new WearableMessenger(this.contextBinding.get(), this.statusBarNotificationManagerBinding.get(), this.applicationFacadeBinding.get(), this.messagesParserBinding.get(), this.paymentsBinding.get());
  }
}
