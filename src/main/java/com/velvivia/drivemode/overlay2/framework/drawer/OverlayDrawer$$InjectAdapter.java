package com.velvivia.drivemode.overlay2.framework.drawer;

import android.view.WindowManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that builds OverlayDrawer with the injected WindowManager.
 */
public final class OverlayDrawer$$InjectAdapter extends Binding<OverlayDrawer> {
  private Binding<WindowManager> windowManagerBinding;

  public OverlayDrawer$$InjectAdapter() {
    // Arguments: provider key, members-injection key, not a singleton, and the bound class.
    super("com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", "members/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", false, OverlayDrawer.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Must run before get(), which dereferences this binding.
    windowManagerBinding = (Binding<WindowManager>) linker.requestBinding("android.view.WindowManager", OverlayDrawer.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully-injected instance for this binding.
   */
  @Override
  public OverlayDrawer get() {
    // Uses the one-argument constructor, so the default non-focusable, no-limits flags apply.
    OverlayDrawer result = new OverlayDrawer(windowManagerBinding.get());
    return result;
  }

  /**
   * Collects the bindings this binding depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // WindowManager is the only dependency; no member injection is requested.
    getBindings.add(windowManagerBinding);
  }

}
