/*
 * Dagger binding that builds a new LoginManager from three dependencies that the object graph
 * resolves. The graph first calls attach, which looks up the Activity, DMAccountManager and
 * AnalyticsManager bindings by their type-name keys. get then asks each binding for an instance
 * and passes them to the constructor. getDependencies reports the same three bindings so the graph
 * can validate and link them.
 */
package com.velvivia.drivemode.account.model;

import android.app.Activity;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LoginManager$$InjectAdapter extends Binding<LoginManager> {
    private Binding<Activity> activityBinding;
    private Binding<DMAccountManager> accountManagerBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;

    public LoginManager$$InjectAdapter() {
        // The third argument false marks the binding as not singleton, so each get call builds a
        // fresh LoginManager bound to the current Activity.
        super("com.velvivia.drivemode.account.model.LoginManager", "members/com.velvivia.drivemode.account.model.LoginManager", false, com.velvivia.drivemode.account.model.LoginManager.class);
    }

    @Override
    public void attach(Linker linker) {
        activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", com.velvivia.drivemode.account.model.LoginManager.class, getClass().getClassLoader());
        accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", com.velvivia.drivemode.account.model.LoginManager.class, getClass().getClassLoader());
        analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", com.velvivia.drivemode.account.model.LoginManager.class, getClass().getClassLoader());
    }

    @Override
    public com.velvivia.drivemode.account.model.LoginManager get() {
        // attach must have run before this, or the three binding fields are still null.
        return new com.velvivia.drivemode.account.model.LoginManager(activityBinding.get(), accountManagerBinding.get(), analyticsManagerBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(activityBinding);
        getBindings.add(accountManagerBinding);
        getBindings.add(analyticsManagerBinding);
    }
}
