/*
 * Member injection for GlobalMenuListView.Adapter. attach resolves the Picasso binding and the
 * superclass adapter's members binding, and getDependencies reports both for members injection.
 * injectMembers then sets the adapter's picasso field before injecting the superclass fields on
 * the same object. The Adapter constructor requests injection from its object graph, and that
 * request reaches injectMembers once attach has linked the bindings.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<GlobalMenuListView.Adapter>} implementation which satisfies
 * JSR-330 injection requirements for the {@link GlobalMenuListView.Adapter} class.
 */
public final class GlobalMenuListView$Adapter$$InjectAdapter extends Binding<GlobalMenuListView.Adapter> {
  private Binding<Picasso> picasso;
  private Binding<LatchableRecyclerView.Adapter> supertype;

  public GlobalMenuListView$Adapter$$InjectAdapter() {
    // With no provide key, the graph can only inject an existing Adapter, never create one.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuListView$Adapter", NOT_SINGLETON, GlobalMenuListView.Adapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GlobalMenuListView.Adapter.class, getClass().getClassLoader());
    supertype = (Binding<LatchableRecyclerView.Adapter>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView$Adapter", GlobalMenuListView.Adapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(GlobalMenuListView.Adapter object) {
    object.picasso = picasso.get();
    // Runs after the subclass field so that LatchableRecyclerView.Adapter's injected members are
    // filled on the same instance.
    supertype.injectMembers(object);
  }
}
