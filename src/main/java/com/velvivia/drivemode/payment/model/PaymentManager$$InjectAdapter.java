/*
 * Dagger binding that builds PaymentManager through its constructor. attach must run first: it
 * asks the Linker for the bindings of Application, Payments, SecurityHelper and DrivemodeConfig.
 * createInstance later calls get on each of those bindings. getDependencies reports the same four
 * so the graph can link them. get itself builds a new object on each call and does no member
 * injection.
 */
package com.velvivia.drivemode.payment.model;

import android.app.Application;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PaymentManager$$InjectAdapter extends Binding<PaymentManager> {
    private Binding<Application> applicationBinding;
    private Binding<Payments> paymentsBinding;
    private Binding<SecurityHelper> securityHelperBinding;
    private Binding<DrivemodeConfig> configBinding;

    public PaymentManager$$InjectAdapter() {
        // Arguments are the provide key, the members key with its "members/" prefix, Dagger's
        // singleton flag set to true to match @Singleton on the class, and the requiring type.
        super("com.velvivia.drivemode.payment.model.PaymentManager", "members/com.velvivia.drivemode.payment.model.PaymentManager", true, PaymentManager.class);
    }

    public PaymentManager createInstance() {
        return new PaymentManager(
                applicationBinding.get(),
                paymentsBinding.get(),
                securityHelperBinding.get(),
                configBinding.get());
    }

    @Override
    public void attach(Linker linker) {
        // Bindings are looked up by fully qualified class name and cast without a check. Renaming
        // or moving one of these classes means changing its string here as well.
        applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", PaymentManager.class, getClass().getClassLoader());
        paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", PaymentManager.class, getClass().getClassLoader());
        securityHelperBinding = (Binding<SecurityHelper>) linker.requestBinding("com.velvivia.drivemode.payment.model.SecurityHelper", PaymentManager.class, getClass().getClassLoader());
        configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", PaymentManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(applicationBinding);
        getBindings.add(paymentsBinding);
        getBindings.add(securityHelperBinding);
        getBindings.add(configBinding);
    }

    @Override
    public PaymentManager get() {
        PaymentManager result = createInstance();
        return result;
    }

}
