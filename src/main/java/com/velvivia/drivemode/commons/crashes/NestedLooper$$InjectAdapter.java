/*
 * Dagger 1 binding for NestedLooper. attach asks the linker for the Handler binding,
 * getDependencies reports it as a dependency, and get constructs a new NestedLooper from the
 * resolved Handler on every call. The false passed to the superclass marks the binding as
 * non-singleton.
 */
package com.velvivia.drivemode.commons.crashes;

import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NestedLooper$$InjectAdapter extends Binding<NestedLooper> {
  private Binding<Handler> handlerBinding;

  public NestedLooper$$InjectAdapter() {
    super("com.velvivia.drivemode.commons.crashes.NestedLooper", "members/com.velvivia.drivemode.commons.crashes.NestedLooper", false, NestedLooper.class);
  }

  @Override
  public void attach(Linker linker) {
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", NestedLooper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(handlerBinding);
  }

  @Override
  public NestedLooper get() {
    NestedLooper result = new NestedLooper(handlerBinding.get());
    return result;
  }

}
