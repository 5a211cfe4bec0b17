/*
 * Supplies IncomingCallInterruptionDispatcher to a Dagger 1 object graph. attach asks the Linker
 * for four bindings: the ForService context and object graph, the delegater and the drawer
 * qualified ForInterruption. get passes their values to the constructor in that order.
 * getDependencies reports the same four so the graph can validate them.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;

import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<IncomingCallInterruptionDispatcher>} implementation which satisfies
 * Dagger's required API contract.
 */
public final class IncomingCallInterruptionDispatcher$$InjectAdapter extends Binding<IncomingCallInterruptionDispatcher> {
  private Binding<Context> contextBinding;
  private Binding<ObjectGraph> objectGraphBinding;
  private Binding<FlowOverlayDelegater> delegaterBinding;
  private Binding<OverlayDrawer> drawerBinding;

  public IncomingCallInterruptionDispatcher$$InjectAdapter() {
    // Passes false for singleton and names the dispatcher class as the requirer of its bindings.
    super("com.velvivia.drivemode.overlay2.framework.ui.IncomingCallInterruptionDispatcher", "members/com.velvivia.drivemode.overlay2.framework.ui.IncomingCallInterruptionDispatcher", false, com.velvivia.drivemode.overlay2.framework.ui.IncomingCallInterruptionDispatcher.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", com.velvivia.drivemode.overlay2.framework.ui.IncomingCallInterruptionDispatcher.class, getClass().getClassLoader());
    objectGraphBinding = (Binding<ObjectGraph>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/dagger.ObjectGraph", com.velvivia.drivemode.overlay2.framework.ui.IncomingCallInterruptionDispatcher.class, getClass().getClassLoader());
    delegaterBinding = (Binding<FlowOverlayDelegater>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.FlowOverlayDelegater", com.velvivia.drivemode.overlay2.framework.ui.IncomingCallInterruptionDispatcher.class, getClass().getClassLoader());
    // The ForInterruption qualifier in the key picks a different drawer from the analytics
    // debugger's; no Handler is requested because this constructor takes none.
    drawerBinding = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForInterruption()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", com.velvivia.drivemode.overlay2.framework.ui.IncomingCallInterruptionDispatcher.class, getClass().getClassLoader());
  }

  @Override
  public IncomingCallInterruptionDispatcher get() {
    // Requires attach to have run; each call builds a new dispatcher from the current binding
    // values.
    IncomingCallInterruptionDispatcher result = new IncomingCallInterruptionDispatcher(contextBinding.get(), objectGraphBinding.get(), delegaterBinding.get(), drawerBinding.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as get-bindings because all four are constructor arguments and the class has no
    // injected fields.
    getBindings.add(contextBinding);
    getBindings.add(objectGraphBinding);
    getBindings.add(delegaterBinding);
    getBindings.add(drawerBinding);
  }

}
