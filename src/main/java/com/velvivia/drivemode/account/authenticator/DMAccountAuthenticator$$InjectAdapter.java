/*
 * Performs field injection on DMAccountAuthenticator instances. attach resolves the helper binding
 * and the superclass's members binding. injectMembers sets the helper field and then delegates to
 * the superclass binding, so inherited fields are filled too.
 */
package com.velvivia.drivemode.account.authenticator;

import com.velvivia.android.dagger.authenticator.DaggerAbstractAccountAuthenticator;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} class for {@code DMAccountAuthenticator}. This binder handles field injection
 * for DMAccountAuthenticator and its super classes (e.g DaggerAbstractAccountAuthenticator).
 */
public final class DMAccountAuthenticator$$InjectAdapter extends Binding<DMAccountAuthenticator> {
  private Binding<AuthenticatorHelper> authenticatorHelperBinding;
  private Binding<DaggerAbstractAccountAuthenticator> superBinding;

  public DMAccountAuthenticator$$InjectAdapter() {
    // The provide key is null because the graph only injects into this class and never constructs
    // it; its constructor needs a Context.
    super(null, "members/com.velvivia.drivemode.account.authenticator.DMAccountAuthenticator", false, DMAccountAuthenticator.class);
  }

  @Override
  public void attach(Linker linker) {
    authenticatorHelperBinding = (Binding<AuthenticatorHelper>) linker.requestBinding("com.velvivia.drivemode.account.authenticator.AuthenticatorHelper", DMAccountAuthenticator.class, getClass().getClassLoader());
    // The trailing false and true mark the superclass lookup as not required to have injections
    // and as a library binding, so a superclass with nothing to inject does not fail the graph.
    superBinding = (Binding<DaggerAbstractAccountAuthenticator>) linker.requestBinding("members/com.velvivia.android.dagger.authenticator.DaggerAbstractAccountAuthenticator", DMAccountAuthenticator.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authenticatorHelperBinding);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public void injectMembers(DMAccountAuthenticator object) {
    object.authenticatorHelper = authenticatorHelperBinding.get();
    superBinding.injectMembers(object);
  }

}
