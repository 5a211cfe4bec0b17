package com.velvivia.drivemode.app.receiver;

import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder<ApplicationStateChangeReceiver>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting the the members of ApplicationStateChangeReceiver
 * </ul>
 */
public final class ApplicationStateChangeReceiver$$InjectAdapter extends Binding<ApplicationStateChangeReceiver> {
  /**
   * Filled in attach. Each binding supplies the value for the receiver field of the same name.
   */
  private Binding<Lazy<ApplicationRegistry>> registryLazy;
  private Binding<Lazy<ApplicationFacade>> facadeLazy;
  private Binding<BaseBroadcastReceiver> supertype;

  public ApplicationStateChangeReceiver$$InjectAdapter() {
    // The keys carry the receiver's fully qualified name, so they must change with it. The third
    // argument false means get() builds a new instance on every call.
    super("com.velvivia.drivemode.app.receiver.ApplicationStateChangeReceiver", "members/com.velvivia.drivemode.app.receiver.ApplicationStateChangeReceiver", false, ApplicationStateChangeReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Bindings are looked up by key string. Renaming a type or package without updating these keys
    // breaks linking.
    registryLazy = (Binding<Lazy<ApplicationRegistry>>) linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.app.model.ApplicationRegistry>", ApplicationStateChangeReceiver.class, getClass().getClassLoader());
    facadeLazy = (Binding<Lazy<ApplicationFacade>>) linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.app.model.ApplicationFacade>", ApplicationStateChangeReceiver.class, getClass().getClassLoader());
    // The members/ key injects only the superclass's fields into an existing object; it does not
    // create one.
    supertype = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", ApplicationStateChangeReceiver.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<ApplicationStateChangeReceiver>}.
   */
  @Override
  public ApplicationStateChangeReceiver get() {
    ApplicationStateChangeReceiver result = new ApplicationStateChangeReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<ApplicationStateChangeReceiver>}.
   */
  @Override
  public void injectMembers(ApplicationStateChangeReceiver object) {
    // Each field receives the Lazy wrapper itself, so the registry and facade are not created
    // here.
    object.registryLazy = registryLazy.get();
    object.facadeLazy = facadeLazy.get();
    // Own fields are set first, then the superclass's fields are injected into the same object.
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
    // All three bindings are reported so the linker can resolve them before any injection.
    injectMembersBindings.add(registryLazy);
    injectMembersBindings.add(facadeLazy);
    injectMembersBindings.add(supertype);
  }
}
