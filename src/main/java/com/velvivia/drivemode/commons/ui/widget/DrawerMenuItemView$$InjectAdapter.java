package com.velvivia.drivemode.commons.ui.widget;

import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that injects the members of {@link DrawerMenuItemView}.
 */
public final class DrawerMenuItemView$$InjectAdapter extends Binding<DrawerMenuItemView> {
  private Binding<Picasso> picasso;

  public DrawerMenuItemView$$InjectAdapter() {
    // Members-only binding: it has no provide key and is not a singleton.
    super(null, "members/com.velvivia.drivemode.commons.ui.widget.DrawerMenuItemView", false, DrawerMenuItemView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Picasso is requested under its class-name key, so it must be provided in the graph this view
    // is injected from.
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", DrawerMenuItemView.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(DrawerMenuItemView object) {
    // The picasso binding is null until attach has run.
    object.picasso = picasso.get();
  }

}
