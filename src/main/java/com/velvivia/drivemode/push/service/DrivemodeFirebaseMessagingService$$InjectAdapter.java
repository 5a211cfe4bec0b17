package com.velvivia.drivemode.push.service;

import com.velvivia.drivemode.push.model.FcmMessageClassifier;
import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which will inject members of a
 * {@link Inject @Inject} annotated {@code class}.
 * 
 * @generated
 */
public final class DrivemodeFirebaseMessagingService$$InjectAdapter extends Binding<DrivemodeFirebaseMessagingService> {
  private Binding<FcmMessageClassifier> messageClassifier;
  private Binding<FirebaseMessagingService> supertype;

  /**
   * Creates a new binding to inject members of {@link DrivemodeFirebaseMessagingService},
   * and its' supertypes.
   */
  public DrivemodeFirebaseMessagingService$$InjectAdapter() {
    super("com.velvivia.drivemode.push.service.DrivemodeFirebaseMessagingService", "members/com.velvivia.drivemode.push.service.DrivemodeFirebaseMessagingService", false,
        DrivemodeFirebaseMessagingService.class);
  }

  /**
   * Implementation of {@link Binding#attach} that acquires {@code Binding}s required
   * to inject instances of the {@link DrivemodeFirebaseMessagingService}.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    messageClassifier = (Binding<FcmMessageClassifier>)linker.requestBinding("com.velvivia.drivemode.push.model.FcmMessageClassifier", DrivemodeFirebaseMessagingService.class, getClass().getClassLoader());
    supertype = (Binding<FirebaseMessagingService>)linker.requestBinding("members/com.google.firebase.messaging.FirebaseMessagingService", DrivemodeFirebaseMessagingService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public DrivemodeFirebaseMessagingService get() {
    DrivemodeFirebaseMessagingService result = new DrivemodeFirebaseMessagingService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link Inject @Inject} annotated fields in the given instance,
   * as well as any inherited fields, in the given instance.
   */
  @Override
  public void injectMembers(DrivemodeFirebaseMessagingService object) {
    object.messageClassifier = messageClassifier.get();
    supertype.injectMembers(object);
  }

  /**
   * Appends the bindings which are required for this binding to the provided
   * {@link Set}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(messageClassifier);
    injectMembersBindings.add(supertype);
  }

}
