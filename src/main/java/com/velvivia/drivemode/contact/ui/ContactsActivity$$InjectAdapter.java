package com.velvivia.drivemode.contact.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ContactsActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Response to requests for bindings to the type ({@link #get()} and
 * {@link #injectMembers})
 * <li>Requesting bindings for it's dependencies ({@link #attach})
 * <li>Including bindings to it's dependencies in any complete graph
 * ({@link #getDependencies})
 * </ul><p>
 * This binding does not support method injection.
 */
public final class ContactsActivity$$InjectAdapter extends Binding<ContactsActivity> {
  /**
   * Stays null until attach runs; get and injectMembers rely on attach having been called.
   */
  private Binding<ContentActivityHelper> contentActivityHelper;
  private Binding<MortarActivity> supertype;

  public ContactsActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.ContactsActivity", "members/com.velvivia.drivemode.contact.ui.ContactsActivity", false, com.velvivia.drivemode.contact.ui.ContactsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contentActivityHelper = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", com.velvivia.drivemode.contact.ui.ContactsActivity.class, getClass().getClassLoader());
    // The members binding of MortarActivity lets injectMembers fill the superclass's @Inject
    // fields too.
    supertype = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", com.velvivia.drivemode.contact.ui.ContactsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public ContactsActivity get() {
    ContactsActivity result = new ContactsActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the dependencies of {@code ContactsActivity}.
   */
  @Override
  public void injectMembers(ContactsActivity object) {
    object.contentActivityHelper = contentActivityHelper.get();
    // Superclass members are injected after this class's own field.
    supertype.injectMembers(object);
  }

  /**
   * Adds the dependencies of {@code ContactsActivity} to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members-injection set, since the activity is built with its no-argument
    // constructor.
    injectMembersBindings.add(contentActivityHelper);
    injectMembersBindings.add(supertype);
  }
}
