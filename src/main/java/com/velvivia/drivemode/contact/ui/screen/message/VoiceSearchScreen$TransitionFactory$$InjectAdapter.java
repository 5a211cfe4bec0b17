/*
 * Lets Dagger's runtime build VoiceSearchScreen.TransitionFactory: attach resolves the single
 * NoAnimationTransition binding, getDependencies reports it, and get passes its value to the
 * factory constructor. attach has to run before get, which reads the field it sets.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding Binding}{@code <}{@link com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.TransitionFactory}{@code >}
 * and {@link javax.inject.Provider Provider}{@code <}{@link com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.TransitionFactory}{@code
 * >} for {@link com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.TransitionFactory}.
 */
public final class VoiceSearchScreen$TransitionFactory$$InjectAdapter extends Binding<VoiceSearchScreen.TransitionFactory> {
  /**
   * Null until attach; the only dependency of the factory.
   */
  private Binding<NoAnimationTransition> noAnimationTransition;

  public VoiceSearchScreen$TransitionFactory$$InjectAdapter() {
    // Registered under both the class name and its members/ key, with the factory class given as
    // the requirer.
    super("com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen$TransitionFactory", false, com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into injectMembersBindings, since the factory has no members to inject.
    getBindings.add(noAnimationTransition);
  }

  @Override
  public com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.TransitionFactory get() {
    // Unlike the Presenter adapter, no injectMembers step follows construction; each call makes a
    // new factory.
    com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.TransitionFactory result = new com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchScreen.TransitionFactory(noAnimationTransition.get());
    return result;
  }

}
