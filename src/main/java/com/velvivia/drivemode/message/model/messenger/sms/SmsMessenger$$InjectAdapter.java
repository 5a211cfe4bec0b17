/*
 * Builds SmsMessenger instances for Dagger's runtime linker: attach resolves four bindings by key
 * string, getDependencies reports them to the linker, and get constructs a new SmsMessenger from
 * their current values. attach must run before get, because the binding fields start out null.
 */
package com.velvivia.drivemode.message.model.messenger.sms;

import android.content.Context;
import android.telephony.SmsManager;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.contact.model.ContactLogManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that constructs {@link SmsMessenger} from its injected dependencies.
 */
public final class SmsMessenger$$InjectAdapter extends Binding {
  private Binding<Context> contextBinding;
  private Binding<SmsManager> smsManagerBinding;
  private Binding<Payments> paymentsBinding;
  private Binding<ContactLogManager> contactLogManagerBinding;

  public SmsMessenger$$InjectAdapter() {
    // Passes the provider key, the members-injection key, false for the singleton flag, and the
    // class that requires the dependencies.
    super("com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger", "members/com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger", false, SmsMessenger.class);
  }

  public SmsMessenger createInstance() {
    // The argument order must match the SmsMessenger constructor: context, SMS manager, payments,
    // contact log manager. Each call yields a new instance, because nothing is cached here.
    return new SmsMessenger(contextBinding.get(), smsManagerBinding.get(), paymentsBinding.get(), contactLogManagerBinding.get());
  }

  @Override
  public void attach(Linker linker) {
    // The Context key carries the ForApplication qualifier, so the linker is asked for the
    // qualified application-context binding rather than an unqualified Context.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", SmsMessenger.class, getClass().getClassLoader());
    smsManagerBinding = (Binding<SmsManager>) linker.requestBinding("android.telephony.SmsManager", SmsMessenger.class, getClass().getClassLoader());
    paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", SmsMessenger.class, getClass().getClassLoader());
    contactLogManagerBinding = (Binding<ContactLogManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactLogManager", SmsMessenger.class, getClass().getClassLoader());
  }

  @Override
  public Object get() {
    return createInstance();
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(smsManagerBinding);
    getBindings.add(paymentsBinding);
    getBindings.add(contactLogManagerBinding);
  }
}
