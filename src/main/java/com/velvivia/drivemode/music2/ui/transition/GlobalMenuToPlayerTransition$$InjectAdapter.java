/*
 * Dagger binding that builds GlobalMenuToPlayerTransition and then fills its one injected field.
 * attach resolves four keyed bindings through the Linker. getDependencies reports three of them as
 * constructor dependencies and the feedback manager as a members dependency. get passes the three
 * constructor values to the constructor and then calls injectMembers to set the field. attach has
 * to run before get or injectMembers, because the binding fields stay null until it does.
 */
package com.velvivia.drivemode.music2.ui.transition;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GlobalMenuToPlayerTransition$$InjectAdapter extends Binding<GlobalMenuToPlayerTransition> implements Provider<GlobalMenuToPlayerTransition>, MembersInjector<GlobalMenuToPlayerTransition> {
  private Binding<BallTransitionHelper> ballTransitionHelper;
  private Binding<TabStateBroker> tabStateBroker;
  private Binding<Boolean> autoLaunched;
  private Binding<FeedbackManager> feedbackManager;

  public GlobalMenuToPlayerTransition$$InjectAdapter() {
    // The first key is the provider key and the second the members-injection key; false turns the
    // singleton flag off, so each get builds a new transition.
    super("com.velvivia.drivemode.music2.ui.transition.GlobalMenuToPlayerTransition", "members/com.velvivia.drivemode.music2.ui.transition.GlobalMenuToPlayerTransition", false, GlobalMenuToPlayerTransition.class);
  }

  @Override
  public void attach(Linker linker) {
    ballTransitionHelper = (Binding<BallTransitionHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper", GlobalMenuToPlayerTransition.class, getClass().getClassLoader());
    tabStateBroker = (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", GlobalMenuToPlayerTransition.class, getClass().getClassLoader());
    // This key carries the PlayerScreen.ForAutoLaunched qualifier, so only a Boolean bound under
    // that qualifier satisfies it, not a plain Boolean.
    autoLaunched = (Binding<Boolean>) linker.requestBinding("@com.velvivia.drivemode.music2.ui.screen.PlayerScreen$ForAutoLaunched()/java.lang.Boolean", GlobalMenuToPlayerTransition.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", GlobalMenuToPlayerTransition.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(ballTransitionHelper);
    getBindings.add(tabStateBroker);
    getBindings.add(autoLaunched);
    // The feedback manager goes into the members set because it is assigned to a field after
    // construction rather than passed to the constructor.
    injectMembersBindings.add(feedbackManager);
  }

  @Override
  public GlobalMenuToPlayerTransition get() {
    GlobalMenuToPlayerTransition result = new GlobalMenuToPlayerTransition(ballTransitionHelper.get(), tabStateBroker.get(), autoLaunched.get());
    // Fields are injected only after the constructor returns, so feedbackManager is still null
    // while the constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GlobalMenuToPlayerTransition object) {
    object.feedbackManager = feedbackManager.get();
  }

}
