/*
 * Dagger 1 binding that builds a BallAnimator by constructor injection. The Linker first calls
 * attach, which resolves one binding per constructor argument by its string key. getDependencies
 * then reports those three as get-bindings so the graph can validate and link them. Only after
 * that may get() run: it pulls a value from each binding and passes them into the constructor.
 */
package com.velvivia.drivemode.overlay2.framework.ui.utils;

import android.content.Context;

import com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BallAnimator$$InjectAdapter extends Binding<BallAnimator> {
  private Binding<Context> contextBinding;
  private Binding<BallViewHelper> ballViewHelperBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;

  public BallAnimator$$InjectAdapter() {
    // The boolean argument is the singleton flag; false means the graph does not cache the result,
    // so each get() builds a new BallAnimator.
    super("com.velvivia.drivemode.overlay2.framework.ui.utils.BallAnimator", "members/com.velvivia.drivemode.overlay2.framework.ui.utils.BallAnimator", false, BallAnimator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the ForService qualifier prefix, so this resolves the qualified Context
    // binding rather than an unqualified Context.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", BallAnimator.class, getClass().getClassLoader());
    ballViewHelperBinding = (Binding<BallViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper", BallAnimator.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", BallAnimator.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into getBindings, not injectMembersBindings, because they are constructor
    // arguments rather than injected fields.
    getBindings.add(contextBinding);
    getBindings.add(ballViewHelperBinding);
    getBindings.add(drivemodeConfigBinding);
  }

  @Override
  public BallAnimator get() {
    BallAnimator result = new BallAnimator(contextBinding.get(), ballViewHelperBinding.get(), drivemodeConfigBinding.get());
    return result;
  }

}
