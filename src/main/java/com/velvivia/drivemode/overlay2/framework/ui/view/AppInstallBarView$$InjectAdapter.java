/*
 * Dagger 1 members-only binding that fills the two injected fields of an existing
 * AppInstallBarView. attach resolves both field bindings through the Linker. getDependencies
 * reports them as members-injection dependencies, and injectMembers writes the values straight
 * into the package-visible fields.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AppInstallBarView$$InjectAdapter extends Binding<AppInstallBarView> {
  private Binding<ApiActionsManager> apiActionsManagerBinding;
  private Binding<Payments> paymentsBinding;

  public AppInstallBarView$$InjectAdapter() {
    // The provide key is null, so the graph cannot construct this view; it can only inject into an
    // instance that is already built.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.AppInstallBarView", false, AppInstallBarView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    apiActionsManagerBinding = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", AppInstallBarView.class, getClass().getClassLoader());
    paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", AppInstallBarView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiActionsManagerBinding);
    injectMembersBindings.add(paymentsBinding);
  }

  @Override
  public void injectMembers(AppInstallBarView object) {
    // Fields are assigned directly, so they must not be private.
    object.apiActionsManager = apiActionsManagerBinding.get();
    object.payments = paymentsBinding.get();
  }

}
