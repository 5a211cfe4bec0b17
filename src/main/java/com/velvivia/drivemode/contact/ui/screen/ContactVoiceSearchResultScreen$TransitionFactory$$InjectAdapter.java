/*
 * Builds ContactVoiceSearchResultScreen.TransitionFactory for the Dagger 1 graph. attach resolves
 * the two transition bindings, getDependencies reports them, and get passes both to the
 * constructor. No members-injection step follows construction, because the factory takes
 * everything through its constructor.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactVoiceSearchResultScreen$TransitionFactory$$InjectAdapter extends Binding<ContactVoiceSearchResultScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> noAnimationTransitionBinding;
  private Binding<ActionToContactsTransition> actionToContactsTransitionBinding;

  public ContactVoiceSearchResultScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen$TransitionFactory", false, ContactVoiceSearchResultScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    noAnimationTransitionBinding = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", ContactVoiceSearchResultScreen.TransitionFactory.class, getClass().getClassLoader());
    actionToContactsTransitionBinding = (Binding<ActionToContactsTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition", ContactVoiceSearchResultScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(noAnimationTransitionBinding);
    getBindings.add(actionToContactsTransitionBinding);
  }

  @Override
  public ContactVoiceSearchResultScreen.TransitionFactory get() {
    // Each get builds a new factory from fresh lookups of both bindings. Whether the two
    // transitions are shared instances depends on how their own bindings are scoped.
    ContactVoiceSearchResultScreen.TransitionFactory result = new ContactVoiceSearchResultScreen.TransitionFactory(noAnimationTransitionBinding.get(), actionToContactsTransitionBinding.get());
    return result;
  }

}
