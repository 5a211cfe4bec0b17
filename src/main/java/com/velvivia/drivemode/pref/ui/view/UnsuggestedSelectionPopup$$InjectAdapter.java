package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider}-binding for {@link UnsuggestedSelectionPopup UnsuggestedSelectionPopup}.
 */
public final class UnsuggestedSelectionPopup$$InjectAdapter extends Binding<UnsuggestedSelectionPopup> implements Provider<UnsuggestedSelectionPopup> {
  private Binding<Context> context;

  public UnsuggestedSelectionPopup$$InjectAdapter() {
    // False marks the binding as not a singleton, so each get() returns a new popup.
    super("com.velvivia.drivemode.pref.ui.view.UnsuggestedSelectionPopup", "members/com.velvivia.drivemode.pref.ui.view.UnsuggestedSelectionPopup", false, UnsuggestedSelectionPopup.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", UnsuggestedSelectionPopup.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather a complete list of the transitive
   * dependencies of an object's {@link javax.inject.Inject @Inject} members.
   *
   * @param getBindings    collect direct dependencies here.
   * @param injectMembersBindings collect members injector dependencies here.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed under getBindings because the Context is a constructor argument fetched on each
    // get().
    getBindings.add(context);
  }

  @Override
  public UnsuggestedSelectionPopup get() {
    return new UnsuggestedSelectionPopup(context.get());
  }

}
