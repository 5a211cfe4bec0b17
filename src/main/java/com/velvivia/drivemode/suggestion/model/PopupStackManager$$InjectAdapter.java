/*
 * Dagger 1 binding for PopupStackManager with no dependencies or members to inject. Both get() and
 * createInstance() build a new instance through the no-argument constructor.
 */
package com.velvivia.drivemode.suggestion.model;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<PopupStackManager>} that creates {@link PopupStackManager} instances
 * through its no-argument constructor.
 */
public final class PopupStackManager$$InjectAdapter extends Binding<PopupStackManager> implements Provider<PopupStackManager> {

  public PopupStackManager$$InjectAdapter() {
    // The provide key is the class name and the members key is the same name with a members/
    // prefix; the true argument marks the binding as a singleton, matching @Singleton on the
    // class.
    super("com.velvivia.drivemode.suggestion.model.PopupStackManager", "members/com.velvivia.drivemode.suggestion.model.PopupStackManager", true, PopupStackManager.class);
  }

  @Override
  public PopupStackManager get() {
    return createInstance();
  }

  public PopupStackManager createInstance() {
    return new PopupStackManager();
  }
}
