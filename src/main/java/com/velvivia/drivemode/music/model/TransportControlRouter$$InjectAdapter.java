package com.velvivia.drivemode.music.model;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<TransportControlRouter>} implementation which satisfies
 * Dagger's required API surface.
 */
public final class TransportControlRouter$$InjectAdapter extends Binding<TransportControlRouter> {
  private Binding<AbsMediaTransportController> controllerBinding;

  public TransportControlRouter$$InjectAdapter() {
    // Registered as a singleton under its own class name.
    super("com.velvivia.drivemode.music.model.TransportControlRouter", "members/com.velvivia.drivemode.music.model.TransportControlRouter", true, TransportControlRouter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The requested type is abstract, so the graph must bind this key to a concrete subclass.
    controllerBinding = (Binding<AbsMediaTransportController>) linker.requestBinding("com.velvivia.drivemode.music.model.AbsMediaTransportController", TransportControlRouter.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<TransportControlRouter>}.
   */
  @Override
  public TransportControlRouter get() {
    TransportControlRouter result = new TransportControlRouter(controllerBinding.get());
    return result;
  }

  /**
   * Used internally get dependencies according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only a constructor dependency is needed; nothing is injected into fields.
    getBindings.add(controllerBinding);
  }

}
