package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.PermissionRequestProxyScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<PermissionRequestProxyView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the fields annotated {@code @Inject}.
 * </ul>
 */
public final class PermissionRequestProxyView$$InjectAdapter extends Binding<PermissionRequestProxyView> {
  private Binding<com.velvivia.drivemode.home.ui.screen.PermissionRequestProxyScreen.Presenter> presenterBinding;

  public PermissionRequestProxyView$$InjectAdapter() {
    // The provide key is null, so this binding only injects fields and never constructs the view.
    // The false flag marks it as not a singleton.
    super(null, "members/com.velvivia.drivemode.home.ui.view.PermissionRequestProxyView", false, com.velvivia.drivemode.home.ui.view.PermissionRequestProxyView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key uses the nested class's binary name with '$'. It must match the key under which
    // Presenter is provided, or linking fails.
    presenterBinding = (Binding<com.velvivia.drivemode.home.ui.screen.PermissionRequestProxyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.PermissionRequestProxyScreen$Presenter", com.velvivia.drivemode.home.ui.view.PermissionRequestProxyView.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Presenter goes into the member-injection set because it is assigned to a field, not passed
    // to a constructor.
    injectMembersBindings.add(presenterBinding);
  }

  /**
   * Used internally to populate the target's injectable fields.
   */
  @Override
  public void injectMembers(PermissionRequestProxyView object) {
    // This writes the package-private field directly, so the field must stay non-private and in
    // this package.
    object.presenter = presenterBinding.get();
  }

}
