package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} from {@link GlobalMenuBallView} to its members.
 */
public final class GlobalMenuBallView$$InjectAdapter extends Binding<GlobalMenuBallView> {
  /**
   * Members binding that fills drivemodeConfig and then BallView's own injected members.
   */
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<BallView> ballViewBinding;

  public GlobalMenuBallView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView", false, GlobalMenuBallView.class);
  }

  /**
   * Used internally by ObjectGraph to link Binding rules
   */
  @Override
  @SuppressWarnings("unchecked") // to safely match Binding<T> with Binding<? extends T>
  public void attach(Linker linker) {
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", GlobalMenuBallView.class, getClass().getClassLoader());
    // Requests BallView's members binding so the superclass fields get injected too. The false
    // flag lets BallView have no injectable fields of its own.
    ballViewBinding = (Binding<BallView>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.ball.BallView", GlobalMenuBallView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by ObjectGraph to fetch dependencies and plugins
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(drivemodeConfigBinding);
    injectMembersBindings.add(ballViewBinding);
  }

  /**
   * Used internally by ObjectGraph to inject members on injectable types
   */
  @Override
  public void injectMembers(GlobalMenuBallView object) {
    object.drivemodeConfig = drivemodeConfigBinding.get();
    // The superclass members are injected after this class's field.
    ballViewBinding.injectMembers(object);
  }
}
