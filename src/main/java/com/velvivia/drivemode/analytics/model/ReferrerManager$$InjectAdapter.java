/*
 * Dagger 1 binding that creates ReferrerManager through its constructor. attach must run first: it
 * requests the DrivemodeConfig, Application and BranchManager bindings from the linker, and
 * newInstance later resolves them and passes them to the constructor in that order.
 */
package com.velvivia.drivemode.analytics.model;

import android.app.Application;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReferrerManager$$InjectAdapter extends Binding<ReferrerManager> {
  private Binding<DrivemodeConfig> drivemodeConfigBinding;

  private Binding<Application> applicationBinding;

  private Binding<BranchManager> branchManagerBinding;

  /**
   * Passes the provide key, the members-injection key, true to mark the binding as singleton, and
   * the owning class.
   */
  public ReferrerManager$$InjectAdapter() {
    super("com.velvivia.drivemode.analytics.model.ReferrerManager",
    "members/com.velvivia.drivemode.analytics.model.ReferrerManager", true,
    ReferrerManager.class);
  }

  /**
   * Dereferences the bindings set in attach, so calling it before attach throws a
   * NullPointerException.
   */
  public ReferrerManager newInstance() {
    return new ReferrerManager(drivemodeConfigBinding.get(), applicationBinding.get(),
        branchManagerBinding.get());
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ReferrerManager.class, getClass().getClassLoader());
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", ReferrerManager.class, getClass().getClassLoader());
    branchManagerBinding = (Binding<BranchManager>) linker.requestBinding("com.velvivia.drivemode.referral.model.BranchManager", ReferrerManager.class, getClass().getClassLoader());
  }

  /**
   * Each call builds a new instance; sharing one instance relies on the singleton flag passed to
   * the constructor.
   */
  @Override
  public ReferrerManager get() {
    return newInstance();
  }

  /**
   * Reports the constructor dependencies so the graph can link them. Nothing is field-injected, so
   * injectMembersBindings stays untouched.
   */
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(applicationBinding);
    getBindings.add(branchManagerBinding);
  }
}
