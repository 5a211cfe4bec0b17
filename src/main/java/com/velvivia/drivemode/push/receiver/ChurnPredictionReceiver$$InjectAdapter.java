package com.velvivia.drivemode.push.receiver;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which will inject members of a
 * {@link Inject @Inject} annotated {@code class}.
 * 
 * @generated
 */
public final class ChurnPredictionReceiver$$InjectAdapter extends Binding<ChurnPredictionReceiver> {
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<BaseBroadcastReceiver> supertype;

  /**
   * Creates a new binding to inject members of {@link ChurnPredictionReceiver},
   * and its' supertypes.
   */
  public ChurnPredictionReceiver$$InjectAdapter() {
    super("com.velvivia.drivemode.push.receiver.ChurnPredictionReceiver", "members/com.velvivia.drivemode.push.receiver.ChurnPredictionReceiver", false,
        ChurnPredictionReceiver.class);
  }

  /**
   * Implementation of {@link Binding#attach} that acquires {@code Binding}s required
   * to inject instances of the {@link ChurnPredictionReceiver}.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    drivemodeConfig = (Binding<DrivemodeConfig>)linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ChurnPredictionReceiver.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ChurnPredictionReceiver.class, getClass().getClassLoader());
    supertype = (Binding<BaseBroadcastReceiver>)linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", ChurnPredictionReceiver.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public ChurnPredictionReceiver get() {
    ChurnPredictionReceiver result = new ChurnPredictionReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link Inject @Inject} annotated fields in the given instance,
   * as well as any inherited fields, in the given instance.
   */
  @Override
  public void injectMembers(ChurnPredictionReceiver object) {
    object.drivemodeConfig = drivemodeConfig.get();
    object.analyticsManager = analyticsManager.get();
    supertype.injectMembers(object);
  }

  /**
   * Appends the bindings which are required for this binding to the provided
   * {@link Set}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(drivemodeConfig);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

}
