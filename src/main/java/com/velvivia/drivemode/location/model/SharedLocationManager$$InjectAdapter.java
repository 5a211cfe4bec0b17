/*
 * Supplies SharedLocationManager to the Dagger object graph by calling its constructor. attach
 * asks the Linker for one binding per constructor parameter, each keyed by its fully qualified
 * class name. newInstance then calls each binding's get in parameter order to build the object.
 * getDependencies reports those same eight bindings so the graph can check and link them. attach
 * must run before get, because every binding field stays null until then.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.velvivia.drivemode.location.model.SharedLocationManager}'s constructor.
 */
public final class SharedLocationManager$$InjectAdapter extends Binding<SharedLocationManager> {
  /**
   * One binding per constructor parameter, all filled by attach; adding a parameter means updating
   * attach, newInstance and getDependencies together.
   */
  private Binding<Application> applicationBinding;
  private Binding<LocationFacade> locationFacadeBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<LocationShareGateway> locationShareGatewayBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<RxSharedPreferences> rxSharedPreferencesBinding;
  private Binding<SpeechSynthesizer> speechSynthesizerBinding;

  public SharedLocationManager$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so every get call builds a new
    // SharedLocationManager. The SpeedAlarm binding passes true for its @Singleton class.
    super("com.velvivia.drivemode.location.model.SharedLocationManager", "members/com.velvivia.drivemode.location.model.SharedLocationManager", false, SharedLocationManager.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names SharedLocationManager as the type that needs the dependency and uses this
    // class's loader to resolve the key.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", SharedLocationManager.class, getClass().getClassLoader());
    locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", SharedLocationManager.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", SharedLocationManager.class, getClass().getClassLoader());
    locationShareGatewayBinding = (Binding<LocationShareGateway>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationShareGateway", SharedLocationManager.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", SharedLocationManager.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", SharedLocationManager.class, getClass().getClassLoader());
    rxSharedPreferencesBinding = (Binding<RxSharedPreferences>) linker.requestBinding("com.f2prateek.rx.preferences.RxSharedPreferences", SharedLocationManager.class, getClass().getClassLoader());
    speechSynthesizerBinding = (Binding<SpeechSynthesizer>) linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", SharedLocationManager.class, getClass().getClassLoader());
  }

  /**
   * Returns a new instance built from the linked bindings.
   */
  @Override
  public SharedLocationManager get() {
    return newInstance();
  }

  /**
   * Creates a new instance with its constructor dependencies.
   */
  public SharedLocationManager newInstance() {
    // The binding values are passed in the same order as the constructor's parameters.
    return new SharedLocationManager(applicationBinding.get(), locationFacadeBinding.get(), analyticsManagerBinding.get(), locationShareGatewayBinding.get(), feedbackManagerBinding.get(), drivemodeConfigBinding.get(), rxSharedPreferencesBinding.get(), speechSynthesizerBinding.get());
  }

  /**
   * Invoked to retrieve the complete set of dependencies for this type.
   *
   * @param getBindings receives the constructor dependencies of this type.
   * @param injectMembersBindings left untouched.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The same eight bindings requested in attach; all are constructor dependencies, so none go
    // into injectMembersBindings.
    getBindings.add(applicationBinding);
    getBindings.add(locationFacadeBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(locationShareGatewayBinding);
    getBindings.add(feedbackManagerBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(rxSharedPreferencesBinding);
    getBindings.add(speechSynthesizerBinding);
  }
}
