package com.velvivia.drivemode.app.role;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<DefaultApplicationRole>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the the members of DefaultApplicationRole
 * </ul>
 */
public final class DefaultApplicationRole$$InjectAdapter extends Binding<DefaultApplicationRole> {
  /**
   * Used only to inject inherited members, since this class declares no injected fields of its
   * own.
   */
  private Binding<AbstractApplicationRole> supertype;

  public DefaultApplicationRole$$InjectAdapter() {
    // The binding is not a singleton, so get() builds a new role each call.
    super("com.velvivia.drivemode.app.role.DefaultApplicationRole", "members/com.velvivia.drivemode.app.role.DefaultApplicationRole", false, DefaultApplicationRole.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<AbstractApplicationRole>) linker.requestBinding("members/com.velvivia.drivemode.app.role.AbstractApplicationRole", DefaultApplicationRole.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<DefaultApplicationRole>}.
   */
  @Override
  public DefaultApplicationRole get() {
    // Uses the no-argument @Inject constructor, then injects the inherited members.
    DefaultApplicationRole result = new DefaultApplicationRole();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<DefaultApplicationRole>}.
   */
  @Override
  public void injectMembers(DefaultApplicationRole object) {
    supertype.injectMembers(object);
  }

  /**
   * Visits the
   * injectable fields the Dagger Injection container will first try to
   * fulfill injections for the user, falling back to this classes'
   * instance of itself.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The superclass binding is the only dependency reported.
    injectMembersBindings.add(supertype);
  }
}
