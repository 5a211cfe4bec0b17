/*
 * Injects KeyboardShortcutHelperActivity's fields for a Dagger 1 object graph. attach requests the
 * overlay service facade, the API actions manager and the members binding of DaggerActivity.
 * injectMembers sets this class's two fields and then lets the DaggerActivity binding fill the
 * superclass's fields. getDependencies lists all three as member bindings.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<KeyboardShortcutHelperActivity>} implementation which satisfies
 * Dagger's required API contract.
 */
public final class KeyboardShortcutHelperActivity$$InjectAdapter extends Binding<KeyboardShortcutHelperActivity> {

  private Binding<OverlayServiceFacade> overlayServiceBinding;
  private Binding<ApiActionsManager> apiActionsManagerBinding;

  private Binding<DaggerActivity> daggerActivityBinding;

  public KeyboardShortcutHelperActivity$$InjectAdapter() {
    // Passes false for singleton and names the activity class as the requirer of the requested
    // bindings.
    super("com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity", "members/com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity", false, com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    overlayServiceBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity.class, getClass().getClassLoader());
    apiActionsManagerBinding = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity.class, getClass().getClassLoader());

    // The members/ key asks for DaggerActivity's field injector rather than a provider; the two
    // extra flags are the mustHaveInjections and library arguments, set to false and true.
    daggerActivityBinding = (Binding<DaggerActivity>) linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public KeyboardShortcutHelperActivity get() {
    // Built with the no-argument constructor and then field-injected, so attach must have run
    // first.
    KeyboardShortcutHelperActivity result = new KeyboardShortcutHelperActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go to injectMembersBindings because the activity receives them through fields, not
    // its constructor.
    injectMembersBindings.add(overlayServiceBinding);
    injectMembersBindings.add(apiActionsManagerBinding);

    injectMembersBindings.add(daggerActivityBinding);
  }

  @Override
  public void injectMembers(KeyboardShortcutHelperActivity object) {
    // This class's fields are set before DaggerActivity's injection runs.
    object.overlayService = overlayServiceBinding.get();
    object.apiActionsManager = apiActionsManagerBinding.get();

    daggerActivityBinding.injectMembers(object);
  }

}
