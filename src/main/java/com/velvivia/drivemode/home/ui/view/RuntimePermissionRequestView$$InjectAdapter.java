/*
 * Fills RuntimePermissionRequestView's injected presenter for Dagger. attach resolves the
 * presenter binding by its key through the linker, and getDependencies reports it as a
 * member-injection dependency. injectMembers then writes the binding's value into the view's
 * package-visible presenter field. attach must run before injectMembers, because presenterBinding
 * is null until then.
 */
package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.RuntimePermissionRequestScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RuntimePermissionRequestView$$InjectAdapter extends Binding<RuntimePermissionRequestView> {
  private Binding<RuntimePermissionRequestScreen.Presenter> presenterBinding;

  public RuntimePermissionRequestView$$InjectAdapter() {
    // A null provide key with a members key means this binding only fills fields of an existing
    // view, and the false flag marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.home.ui.view.RuntimePermissionRequestView", false, com.velvivia.drivemode.home.ui.view.RuntimePermissionRequestView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenterBinding = (Binding<RuntimePermissionRequestScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.RuntimePermissionRequestScreen$Presenter", com.velvivia.drivemode.home.ui.view.RuntimePermissionRequestView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
  }

  @Override
  public void injectMembers(com.velvivia.drivemode.home.ui.view.RuntimePermissionRequestView object) {
    object.presenter = presenterBinding.get();
  }
}
