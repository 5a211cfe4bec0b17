/*
 * Lets Dagger build GlobalMenuScreen.TransitionFactory through its @Inject constructor. attach
 * resolves the player-to-tab and call-to-tab transition bindings from the Linker, and
 * getDependencies reports both for graph validation. get passes their current values to the
 * constructor and creates a new factory on every request, since the binding is not a singleton.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import com.velvivia.drivemode.overlay2.framework.ui.transition.CallToTabTransition;
import com.velvivia.drivemode.overlay2.framework.ui.transition.PlayerToTabTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link GlobalMenuScreen.TransitionFactory}'s constructor with {@code @Inject}
 * annotated parameters.
 */
public final class GlobalMenuScreen$TransitionFactory$$InjectAdapter extends Binding<GlobalMenuScreen.TransitionFactory> {
  private Binding<PlayerToTabTransition> playerToTabTransition;
  private Binding<CallToTabTransition> callToTabTransition;

  public GlobalMenuScreen$TransitionFactory$$InjectAdapter() {
    // The first key is used for constructor injection; the members/ key is used for field
    // injection into an existing instance.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$TransitionFactory", NOT_SINGLETON, GlobalMenuScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    playerToTabTransition = (Binding<PlayerToTabTransition>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.transition.PlayerToTabTransition", GlobalMenuScreen.TransitionFactory.class, getClass().getClassLoader());
    callToTabTransition = (Binding<CallToTabTransition>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.transition.CallToTabTransition", GlobalMenuScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(playerToTabTransition);
    getBindings.add(callToTabTransition);
  }

  @Override
  public GlobalMenuScreen.TransitionFactory get() {
    // The arguments follow the constructor's order: player transition first, then call transition.
    GlobalMenuScreen.TransitionFactory result = new GlobalMenuScreen.TransitionFactory(playerToTabTransition.get(), callToTabTransition.get());
    return result;
  }
}
