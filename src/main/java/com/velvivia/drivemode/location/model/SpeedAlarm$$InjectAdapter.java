package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.os.Handler;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.velvivia.drivemode.location.model.SpeedAlarm}'s constructor.
 */
public final class SpeedAlarm$$InjectAdapter extends Binding<SpeedAlarm> {
  /**
   * One binding per constructor parameter, set in attach.
   */
  private Binding<Application> applicationBinding;
  private Binding<LocationFacade> locationFacadeBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<Handler> handlerBinding;

  public SpeedAlarm$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching @Singleton on SpeedAlarm, so the
    // graph keeps one instance.
    super("com.velvivia.drivemode.location.model.SpeedAlarm", "members/com.velvivia.drivemode.location.model.SpeedAlarm", true, SpeedAlarm.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", SpeedAlarm.class, getClass().getClassLoader());
    locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", SpeedAlarm.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SpeedAlarm.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", SpeedAlarm.class, getClass().getClassLoader());
    // The Handler is requested by type alone; whichever Handler the graph provides decides where
    // speedCheckRunnable runs.
    handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", SpeedAlarm.class, getClass().getClassLoader());
  }

  /**
   * Returns a new instance built from the linked bindings.
   */
  @Override
  public SpeedAlarm get() {
    return newInstance();
  }

  /**
   * Creates a new instance with its constructor dependencies.
   */
  public SpeedAlarm newInstance() {
    // Arguments must follow SpeedAlarm's constructor order.
    return new SpeedAlarm(applicationBinding.get(), locationFacadeBinding.get(), feedbackManagerBinding.get(), drivemodeConfigBinding.get(), handlerBinding.get());
  }

  /**
   * Invoked to retrieve the complete set of dependencies for this type.
   *
   * @param getBindings receives the constructor dependencies of this type.
   * @param injectMembersBindings left untouched.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings are reported so the graph can check them before building.
    getBindings.add(applicationBinding);
    getBindings.add(locationFacadeBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(handlerBinding);
  }
}
