/*
 * Supplies ActionScreen.TransitionFactory instances. attach looks up bindings for the two
 * transition types, getDependencies lists both as constructor dependencies, and get builds a new
 * factory from their current values. The factory has no injected fields, so get returns the new
 * object without a members-injection step.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.contact.ui.transition.ContactsToActionTransition;
import com.velvivia.drivemode.contact.ui.transition.VoiceSearchResultToActionTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActionScreen$TransitionFactory$$InjectAdapter extends Binding<ActionScreen.TransitionFactory> {
  private Binding<ContactsToActionTransition> contactsToActionTransitionBinding;
  private Binding<VoiceSearchResultToActionTransition> voiceSearchResultToActionTransitionBinding;

  public ActionScreen$TransitionFactory$$InjectAdapter() {
    // NOT_SINGLETON, so each request builds a new factory from freshly fetched transitions.
    super("com.velvivia.drivemode.contact.ui.screen.ActionScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.ActionScreen$TransitionFactory", NOT_SINGLETON, ActionScreen.TransitionFactory.class);
  }

  @Override public void attach(Linker linker) {
    contactsToActionTransitionBinding = (Binding<ContactsToActionTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.ContactsToActionTransition", ActionScreen.TransitionFactory.class, getClass().getClassLoader());
    voiceSearchResultToActionTransitionBinding = (Binding<VoiceSearchResultToActionTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.VoiceSearchResultToActionTransition", ActionScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Only constructor dependencies are reported; injectMembersBindings is left untouched because
   * the factory has no injected fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contactsToActionTransitionBinding);
    getBindings.add(voiceSearchResultToActionTransitionBinding);
  }

  @Override public ActionScreen.TransitionFactory get() {
    ActionScreen.TransitionFactory result = new ActionScreen.TransitionFactory(contactsToActionTransitionBinding.get(), voiceSearchResultToActionTransitionBinding.get());
    return result;
  }
}
