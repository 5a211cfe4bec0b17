/*
 * Builds the singleton MessengerContainer for Dagger: attach resolves the SMS and extension
 * messenger bindings, get constructs the container from them, and getDependencies reports both to
 * the graph. attach must come before get, since both fields are null until then.
 */
package com.velvivia.drivemode.message.model.messenger;

import com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation which creates instances of
 * {@link MessengerContainer}.
 */
public final class MessengerContainer$$InjectAdapter extends Binding {

  private Binding<SmsMessenger> smsMessengerBinding;
  private Binding<ExtensionMessenger> extensionMessengerBinding;

  public MessengerContainer$$InjectAdapter() {
        // true scopes this binding as a singleton, in line with the class's Singleton annotation.
        super("com.velvivia.drivemode.message.model.messenger.MessengerContainer", "members/com.velvivia.drivemode.message.model.messenger.MessengerContainer", true, com.velvivia.drivemode.message.model.messenger.MessengerContainer.class);
      }

   public MessengerContainer newInstance() {
      // The ExtensionMessenger binding is unscoped, so the container keeps the one instance
      // created for it at this point.
      return new com.velvivia.drivemode.message.model.messenger.MessengerContainer(smsMessengerBinding.get(),extensionMessengerBinding.get());
   }

   @Override
   public void attach(Linker linker) {
         smsMessengerBinding = (Binding<SmsMessenger>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger", com.velvivia.drivemode.message.model.messenger.MessengerContainer.class, getClass().getClassLoader());
     extensionMessengerBinding = (Binding<ExtensionMessenger>) linker.requestBinding("com.velvivia.drivemode.message.model.messenger.ExtensionMessenger", com.velvivia.drivemode.message.model.messenger.MessengerContainer.class, getClass().getClassLoader());
   }

   @Override
   public Object get() {
      return newInstance();
   }

   @Override
   public void getDependencies(Set getBindings, Set injectMembersBindings) {
      getBindings.add(smsMessengerBinding);
      getBindings.add(extensionMessengerBinding);
   }
}
