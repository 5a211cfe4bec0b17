/*
 * Dagger binding that creates BootCompletedReceiver and injects its fields. attach() must run
 * first to resolve the ServicesStarter, AnalyticsManager and base-class members bindings from the
 * linker. injectFields() then fills the two fields and passes the object to the base-class binding
 * so inherited fields are injected too. get() builds a new receiver on each call, and
 * getDependencies() reports all three bindings as members-injection dependencies.
 */
package com.velvivia.drivemode.commons.starter.receiver;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.commons.starter.model.ServicesStarter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link BootCompletedReceiver}
 */
public final class BootCompletedReceiver$$InjectAdapter extends Binding {

    private Binding<ServicesStarter> servicesStarterBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;
    private Binding<BaseBroadcastReceiver> baseReceiverBinding;

    public BootCompletedReceiver$$InjectAdapter() {
        // The false flag makes this binding non-singleton, so each get() constructs a fresh
        // receiver.
        super("com.velvivia.drivemode.commons.starter.receiver.BootCompletedReceiver", "members/com.velvivia.drivemode.commons.starter.receiver.BootCompletedReceiver", false, BootCompletedReceiver.class);
    }

    public BootCompletedReceiver newInstance() {
        BootCompletedReceiver result = new BootCompletedReceiver();
        injectFields(result);
        return result;
    }

    public void injectFields(BootCompletedReceiver obj) {
        obj.servicesStarter = this.servicesStarterBinding.get();
        obj.analyticsManager = this.analyticsManagerBinding.get();
        // Without this step, fields declared on BaseBroadcastReceiver would stay unset.
        baseReceiverBinding.injectMembers(obj);
    }

    @Override
    public void attach(Linker linker) {
        servicesStarterBinding = (Binding<ServicesStarter>)linker.requestBinding("com.velvivia.drivemode.commons.starter.model.ServicesStarter", BootCompletedReceiver.class, getClass().getClassLoader());
        analyticsManagerBinding = (Binding<AnalyticsManager>)linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", BootCompletedReceiver.class, getClass().getClassLoader());
        // The extra flags let BaseBroadcastReceiver lack injectable members (false) and mark the
        // request as coming from a library module (true).
        baseReceiverBinding = (Binding<BaseBroadcastReceiver>)linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", BootCompletedReceiver.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(servicesStarterBinding);
        injectMembersBindings.add(analyticsManagerBinding);
        injectMembersBindings.add(baseReceiverBinding);
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((BootCompletedReceiver) object);
    }
}
