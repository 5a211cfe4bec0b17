package com.velvivia.drivemode.api.model;

import com.velvivia.drivemode.api.ApiActionsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@link AlertsManager}.
 */
public final class AlertsManager$$InjectAdapter extends Binding<AlertsManager> {

  /* Cache resolved bindings of dependencies of this class */
  private Binding<ApiActionsManager> apiActionsBinding;

  public AlertsManager$$InjectAdapter() {
    super("com.velvivia.drivemode.api.model.AlertsManager",
        "members/com.velvivia.drivemode.api.model.AlertsManager",
            true,
            AlertsManager.class);
  }

  /**
   *  Returns a new {@link AlertsManager} built from the resolved dependency.
   */
  public AlertsManager newInstance() {
    // apiActionsBinding is assigned only in attach, so this must not run before linking.
    AlertsManager result = new AlertsManager(apiActionsBinding.get());
    return result;
  }

  /**
   *  Requests the binding of the dependency from {@code linker}.
   */
  @Override
  public void attach(Linker linker) {
    apiActionsBinding = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", AlertsManager.class, getClass().getClassLoader());
  }

  @Override
  public AlertsManager get() {
    return newInstance();
  }

  /**
   * Adds the dependency binding to {@code getBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The dependency goes into getBindings because it reaches AlertsManager through its
    // constructor, not through field injection.
    getBindings.add(apiActionsBinding);
  }

}
