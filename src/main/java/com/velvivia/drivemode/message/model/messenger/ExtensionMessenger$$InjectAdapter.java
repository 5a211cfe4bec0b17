/*
 * Builds ExtensionMessenger for Dagger's runtime graph. The Linker resolves each of the ten
 * constructor dependencies in attach. get then asks each resolved binding for a value and passes
 * the values to the constructor in parameter order. getDependencies reports the same bindings so
 * the graph can be validated and linked. attach must run before get or newInstance, because the
 * binding fields stay null until then.
 */
package com.velvivia.drivemode.message.model.messenger;

import android.content.Context;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.message.model.messenger.notifications.BigTextStyleMessagesParser;
import com.velvivia.drivemode.message.model.messenger.notifications.CarMessagesParser;
import com.velvivia.drivemode.message.model.messenger.notifications.InboxStyleMessagesParser;
import com.velvivia.drivemode.message.model.messenger.notifications.NotificationMessagesParser;
import com.velvivia.drivemode.message.model.messenger.notifications.WearableMessagesParser;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation which creates instances of
 * {@link ExtensionMessenger}.
 */
public final class ExtensionMessenger$$InjectAdapter extends Binding {

  /**
   * Holds the binding for the application-qualified Context; like the other nine binding fields it
   * stays null until attach assigns it.
   */
  private Binding<Context> contextBinding;
  private Binding<StatusBarNotificationManager> statusBarManagerBinding;
  private Binding<ApplicationFacade> applicationFacadeBinding;
  private Binding<WearableMessagesParser> wearableParserBinding;
  private Binding<CarMessagesParser> carParserBinding;
  private Binding<DefaultMessagesParser> defaultParserBinding;
  private Binding<NotificationMessagesParser> notificationParserBinding;
  private Binding<InboxStyleMessagesParser> inboxStyleParserBinding;
  private Binding<BigTextStyleMessagesParser> bigTextStyleParserBinding;
  private Binding<Payments> paymentsBinding;

  public ExtensionMessenger$$InjectAdapter() {
        // Passes the provide key, the members-injection key, false so the binding is not scoped as
        // a singleton, and the class that requires it; each get therefore builds a separate
        // ExtensionMessenger with its own de-duplication state.
        super("com.velvivia.drivemode.message.model.messenger.ExtensionMessenger", "members/com.velvivia.drivemode.message.model.messenger.ExtensionMessenger", false, com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class);
      }

   public ExtensionMessenger newInstance() {
      // Each binding's get supplies one constructor argument, in the exact order of the
      // ExtensionMessenger constructor's parameters, so the two lists must change together.
      return new com.velvivia.drivemode.message.model.messenger.ExtensionMessenger(contextBinding.get(),statusBarManagerBinding.get(),applicationFacadeBinding.get(),wearableParserBinding.get(),carParserBinding.get(),defaultParserBinding.get(),notificationParserBinding.get(),inboxStyleParserBinding.get(),bigTextStyleParserBinding.get(),paymentsBinding.get());
   }

   @Override
   public void attach(Linker linker) {
         // The key carries the ForApplication qualifier as a prefix before the type name, matching
         // the annotation on the constructor's Context parameter; an unqualified Context key would
         // not match that provision.
         contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class, getClass().getClassLoader());
     statusBarManagerBinding = (Binding<StatusBarNotificationManager>) linker.requestBinding("com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager", com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class, getClass().getClassLoader());
     applicationFacadeBinding = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class, getClass().getClassLoader());
     wearableParserBinding = (Binding<WearableMessagesParser>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.notifications.WearableMessagesParser", com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class, getClass().getClassLoader());
     carParserBinding = (Binding<CarMessagesParser>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.notifications.CarMessagesParser", com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class, getClass().getClassLoader());
     // DefaultMessagesParser sits in the messenger package itself rather than the notifications
     // subpackage, so its key path differs from the other parsers' keys.
     defaultParserBinding = (Binding<DefaultMessagesParser>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.DefaultMessagesParser", com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class, getClass().getClassLoader());
     notificationParserBinding = (Binding<NotificationMessagesParser>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.notifications.NotificationMessagesParser", com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class, getClass().getClassLoader());
     inboxStyleParserBinding = (Binding<InboxStyleMessagesParser>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.notifications.InboxStyleMessagesParser", com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class, getClass().getClassLoader());
     bigTextStyleParserBinding = (Binding<BigTextStyleMessagesParser>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.notifications.BigTextStyleMessagesParser", com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class, getClass().getClassLoader());
     paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.class, getClass().getClassLoader());
   }

   @Override
   public Object get() {
      // Unscoped, so every call constructs a new instance from the current bindings.
      return newInstance();
   }

   @Override
   public void getDependencies(Set getBindings, Set injectMembersBindings) {
      // Only getBindings is filled because ExtensionMessenger relies on constructor injection
      // alone; injectMembersBindings is left untouched.
      getBindings.add(contextBinding);
      getBindings.add(statusBarManagerBinding);
      getBindings.add(applicationFacadeBinding);
      getBindings.add(wearableParserBinding);
      getBindings.add(carParserBinding);
      getBindings.add(defaultParserBinding);
      getBindings.add(notificationParserBinding);
      getBindings.add(inboxStyleParserBinding);
      getBindings.add(bigTextStyleParserBinding);
      getBindings.add(paymentsBinding);
   }
}
