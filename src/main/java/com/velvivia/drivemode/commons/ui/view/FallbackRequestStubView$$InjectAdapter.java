package com.velvivia.drivemode.commons.ui.view;

import com.velvivia.drivemode.commons.ui.screen.FallbackRequestStubScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that injects the members of {@link FallbackRequestStubView}.
 */
public final class FallbackRequestStubView$$InjectAdapter extends Binding<FallbackRequestStubView> {
  private Binding<FallbackRequestStubScreen.Presenter> presenter;

  public FallbackRequestStubView$$InjectAdapter() {
    // Members-only binding: it has no provide key and is not a singleton, and it injects an
    // existing view under its "members/" key.
    super(null, "members/com.velvivia.drivemode.commons.ui.view.FallbackRequestStubView", false, FallbackRequestStubView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the fully qualified name with "$" for the nested Presenter, and it must match the
    // key the presenter is provided under.
    presenter = (Binding<FallbackRequestStubScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.commons.ui.screen.FallbackRequestStubScreen$Presenter", FallbackRequestStubView.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency so the presenter binding is linked before this one
    // is used.
    injectMembersBindings.add(presenter);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(FallbackRequestStubView object) {
    // presenter stays null until attach has run, so this works only after linking.
    object.presenter = presenter.get();
  }

}
