/*
 * Supplies AnalyticsDebuggerDispatcher instances to a Dagger 1 object graph. attach runs first and
 * asks the Linker for five bindings. They are keyed by type name, and the context, object graph
 * and drawer keys carry a qualifier prefix. get then reads each binding and passes the values to
 * the dispatcher's constructor in order. getDependencies reports the same five so the graph can
 * check them.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;
import android.os.Handler;

import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<AnalyticsDebuggerDispatcher>} implementation which satisfies
 * Dagger's required API contract.
 */
public final class AnalyticsDebuggerDispatcher$$InjectAdapter extends Binding<AnalyticsDebuggerDispatcher> {
  private Binding<Context> contextBinding;
  private Binding<ObjectGraph> objectGraphBinding;
  private Binding<FlowOverlayDelegater> delegaterBinding;
  private Binding<OverlayDrawer> drawerBinding;
  private Binding<Handler> handlerBinding;

  public AnalyticsDebuggerDispatcher$$InjectAdapter() {
    // Registers the provide key and the members key, passes false for singleton and names the
    // dispatcher class as the requirer; get builds a new dispatcher on each call.
    super("com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher", "members/com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher", false, com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys of the form "@Qualifier()/Type" select the qualified binding, so this receives the
    // ForService context rather than a plain Context binding.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher.class, getClass().getClassLoader());
    objectGraphBinding = (Binding<ObjectGraph>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/dagger.ObjectGraph", com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher.class, getClass().getClassLoader());
    delegaterBinding = (Binding<FlowOverlayDelegater>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.FlowOverlayDelegater", com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher.class, getClass().getClassLoader());
    // The ForAnalyticsDebugger qualifier selects the drawer bound for this dispatcher; the
    // interruption dispatcher's adapter asks for a differently qualified drawer.
    drawerBinding = (Binding<OverlayDrawer>) linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForAnalyticsDebugger()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher.class, getClass().getClassLoader());
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", com.velvivia.drivemode.overlay2.framework.ui.AnalyticsDebuggerDispatcher.class, getClass().getClassLoader());
  }

  @Override
  public AnalyticsDebuggerDispatcher get() {
    // The binding fields are only set after attach, so get depends on attach having run. Argument
    // order must match the constructor: context, object graph, delegater, drawer, handler.
    AnalyticsDebuggerDispatcher result = new AnalyticsDebuggerDispatcher(contextBinding.get(), objectGraphBinding.get(), delegaterBinding.get(), drawerBinding.get(), handlerBinding.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into getBindings, not injectMembersBindings, because the dispatcher takes them
    // through its constructor and has no injected fields.
    getBindings.add(contextBinding);
    getBindings.add(objectGraphBinding);
    getBindings.add(delegaterBinding);
    getBindings.add(drawerBinding);
    getBindings.add(handlerBinding);
  }

}
