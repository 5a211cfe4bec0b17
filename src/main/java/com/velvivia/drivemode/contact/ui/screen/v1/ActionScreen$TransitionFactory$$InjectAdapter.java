/*
 * Supplies ActionScreen.TransitionFactory instances to the dependency graph. attach resolves
 * bindings for the two transition types the factory's constructor takes, getDependencies reports
 * both as construction dependencies, and get builds a factory from their current values. No member
 * bindings are reported, since the factory takes everything through its constructor.
 */
package com.velvivia.drivemode.contact.ui.screen.v1;

import com.velvivia.drivemode.contact.ui.transition.ContactsToActionTransition;
import com.velvivia.drivemode.contact.ui.transition.VoiceSearchResultToActionTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActionScreen$TransitionFactory$$InjectAdapter extends Binding<ActionScreen.TransitionFactory> {
  private Binding<ContactsToActionTransition> contactsToActionTransition;
  private Binding<VoiceSearchResultToActionTransition> voiceSearchResultToActionTransition;

  public ActionScreen$TransitionFactory$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get() returns a new factory.
    super("com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen$TransitionFactory", false, com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contactsToActionTransition = (Binding<ContactsToActionTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.ContactsToActionTransition", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.TransitionFactory.class, getClass().getClassLoader());
    voiceSearchResultToActionTransition = (Binding<VoiceSearchResultToActionTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.VoiceSearchResultToActionTransition", com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contactsToActionTransition);
    getBindings.add(voiceSearchResultToActionTransition);
  }

  @Override
  public com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.TransitionFactory get() {
    // The contacts transition is passed first and the voice-search one second, matching the
    // constructor's parameter order.
    return new com.velvivia.drivemode.contact.ui.screen.v1.ActionScreen.TransitionFactory(contactsToActionTransition.get(), voiceSearchResultToActionTransition.get());
  }
}
