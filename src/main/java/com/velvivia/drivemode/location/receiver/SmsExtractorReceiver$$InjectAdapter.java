/*
 * Dagger 1 binding that builds and field-injects SmsExtractorReceiver. attach resolves three
 * bindings from the Linker by key, getDependencies reports them so the graph can check and link
 * them first, and get or injectMembers then fills the receiver's two fields before handing it to
 * the base-class members binding. attach must run before get or injectMembers, because the binding
 * fields stay null until it does.
 */
package com.velvivia.drivemode.location.receiver;

import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.location.model.AddressExtractor;
import com.velvivia.drivemode.location.model.DestinationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SmsExtractorReceiver>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * <li>Linking to its own non-static injections.
 * <li>Linking to its super class' injections.
 * </ul>
 */
public final class SmsExtractorReceiver$$InjectAdapter extends Binding<SmsExtractorReceiver> {
  /**
   * Filled by attach. Until then it is null, so injectMembers needs attach to have run first.
   */
  private Binding<AddressExtractor> addressExtractor;
  private Binding<DestinationManager> destinationManager;
  /**
   * Members-only binding for BaseBroadcastReceiver. It injects whatever fields the base class
   * declares into the same instance.
   */
  private Binding<BaseBroadcastReceiver> supertype;

  public SmsExtractorReceiver$$InjectAdapter() {
    // The first argument is a provide key, so the graph can construct this type itself through
    // get. The second argument is the members key used for field injection alone, and false marks
    // the binding as not a singleton.
    super("com.velvivia.drivemode.location.receiver.SmsExtractorReceiver", "members/com.velvivia.drivemode.location.receiver.SmsExtractorReceiver", false, SmsExtractorReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    addressExtractor = (Binding<AddressExtractor>) linker.requestBinding("com.velvivia.drivemode.location.model.AddressExtractor", SmsExtractorReceiver.class, getClass().getClassLoader());
    destinationManager = (Binding<DestinationManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationManager", SmsExtractorReceiver.class, getClass().getClassLoader());
    // The "members/" prefix asks for the base class's field injector, not a provider of a
    // BaseBroadcastReceiver instance.
    supertype = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", SmsExtractorReceiver.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All three bindings are member-injection dependencies, and none is needed to construct the
   * object. The getBindings set is left untouched.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(addressExtractor);
    injectMembersBindings.add(destinationManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * The no-argument constructor is followed at once by field injection, so a receiver from get
   * arrives fully populated.
   */
  @Override
  public SmsExtractorReceiver get() {
    SmsExtractorReceiver result = new SmsExtractorReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SmsExtractorReceiver object) {
    object.addressExtractor = addressExtractor.get();
    object.destinationManager = destinationManager.get();
    // The subclass's own fields are set first, then the superclass's fields are filled into the
    // same object.
    supertype.injectMembers(object);
  }

}
