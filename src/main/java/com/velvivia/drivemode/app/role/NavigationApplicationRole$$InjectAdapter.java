package com.velvivia.drivemode.app.role;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<NavigationApplicationRole>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the the members of NavigationApplicationRole
 * </ul>
 */
public final class NavigationApplicationRole$$InjectAdapter extends Binding<NavigationApplicationRole> {
  /**
   * Used only to inject inherited members, since this class declares no injected fields of its
   * own.
   */
  private Binding<AbstractApplicationRole> supertype;

  public NavigationApplicationRole$$InjectAdapter() {
    // The binding is not a singleton, so get() builds a new role each call.
    super("com.velvivia.drivemode.app.role.NavigationApplicationRole", "members/com.velvivia.drivemode.app.role.NavigationApplicationRole", false, NavigationApplicationRole.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<AbstractApplicationRole>) linker.requestBinding("members/com.velvivia.drivemode.app.role.AbstractApplicationRole", NavigationApplicationRole.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<NavigationApplicationRole>}.
   */
  @Override
  public NavigationApplicationRole get() {
    // Uses the no-argument @Inject constructor, then injects the inherited members.
    NavigationApplicationRole result = new NavigationApplicationRole();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<NavigationApplicationRole>}.
   */
  @Override
  public void injectMembers(NavigationApplicationRole object) {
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
