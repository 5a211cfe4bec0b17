/*
 * Dagger binding that builds ArityDrivingEngineManager through its ten-argument constructor. The
 * linker first calls attach, which requests one binding per constructor parameter by its type key.
 * getDependencies then reports those same ten bindings to the graph. get and createInstance call
 * each binding's get() and pass the results in constructor order. The binding fields stay null
 * until attach has run, so get needs linking to have happened first.
 */
package com.velvivia.drivemode.profile.behaviour.arity.model;

import android.content.Context;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.profile.utils.CountryChecker;
import com.velvivia.drivemode.profile.utils.ProfileUtils;
import com.selrator.coreEngine.driving.DEMDrivingEngineManager;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<InjectedClass>} for {@code InjectedClass} and its members.  This is useful to
 * have constructor-injected objects request method- or field-injections.
 */
public final class ArityDrivingEngineManager$$InjectAdapter extends Binding<ArityDrivingEngineManager> {
  /**
   * One binding per constructor parameter; attach fills them and createInstance reads them.
   */
  private Binding<Context> contextBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<ArityTokenGateway> tokenGatewayBinding;
  private Binding<ArityApiGateway> apiGatewayBinding;
  private Binding<Lazy<DEMDrivingEngineManager>> engineManagerLazyBinding;
  private Binding<CountryChecker> countryCheckerBinding;
  private Binding<RemoteConfigs> remoteConfigsBinding;
  private Binding<LocationFacade> locationFacadeBinding;
  private Binding<ProfileUtils> profileUtilsBinding;

  /** Creates a binding for {@code InjectedClass}. */ 
  public ArityDrivingEngineManager$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix; true marks
    // the binding as a singleton, matching @Singleton on the class, and the class object is
    // recorded as what requires it.
    super("com.velvivia.drivemode.profile.behaviour.arity.model.ArityDrivingEngineManager", "members/com.velvivia.drivemode.profile.behaviour.arity.model.ArityDrivingEngineManager", true, ArityDrivingEngineManager.class);
  }

  /**
   * Argument order must match the constructor's parameter order exactly. Each binding's get() runs
   * here, but the Lazy binding yields only a wrapper, so the engine itself is not created at this
   * point.
   */
  public ArityDrivingEngineManager createInstance() {
    return new ArityDrivingEngineManager(contextBinding.get(), drivemodeConfigBinding.get(), analyticsManagerBinding.get(), tokenGatewayBinding.get(), apiGatewayBinding.get(), engineManagerLazyBinding.get(), countryCheckerBinding.get(), remoteConfigsBinding.get(), locationFacadeBinding.get(), profileUtilsBinding.get());
  }

  /**
   * Binds all of the constructor dependencies via links.
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name; ArityDrivingEngineManager.class is passed as the
    // requester and this adapter's class loader is used to resolve the key.
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ArityDrivingEngineManager.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ArityDrivingEngineManager.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ArityDrivingEngineManager.class, getClass().getClassLoader());
    tokenGatewayBinding = (Binding<ArityTokenGateway>) linker.requestBinding("com.velvivia.drivemode.profile.behaviour.arity.model.ArityTokenGateway", ArityDrivingEngineManager.class, getClass().getClassLoader());
    apiGatewayBinding = (Binding<ArityApiGateway>) linker.requestBinding("com.velvivia.drivemode.profile.behaviour.arity.model.ArityApiGateway", ArityDrivingEngineManager.class, getClass().getClassLoader());
    // The key names Lazy with its type argument, so the linker supplies a Lazy wrapper rather than
    // an engine instance.
    engineManagerLazyBinding = (Binding<Lazy<DEMDrivingEngineManager>>) linker.requestBinding("dagger.Lazy<com.selrator.coreEngine.driving.DEMDrivingEngineManager>", ArityDrivingEngineManager.class, getClass().getClassLoader());
    countryCheckerBinding = (Binding<CountryChecker>) linker.requestBinding("com.velvivia.drivemode.profile.utils.CountryChecker", ArityDrivingEngineManager.class, getClass().getClassLoader());
    remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", ArityDrivingEngineManager.class, getClass().getClassLoader());
    locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", ArityDrivingEngineManager.class, getClass().getClassLoader());
    profileUtilsBinding = (Binding<ProfileUtils>) linker.requestBinding("com.velvivia.drivemode.profile.utils.ProfileUtils", ArityDrivingEngineManager.class, getClass().getClassLoader());
  }

  @Override 
  public ArityDrivingEngineManager get() {
    // Builds a fresh instance on every call; keeping a single instance is left to the singleton
    // flag passed to the super constructor.
    return createInstance();
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Lists the same ten bindings that attach requested, all as get-dependencies. Nothing is added
    // to injectMembersBindings, since the manager has no injected fields or methods.
    getBindings.add(contextBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(analyticsManagerBinding);
    getBindings.add(tokenGatewayBinding);
    getBindings.add(apiGatewayBinding);
    getBindings.add(engineManagerLazyBinding);
    getBindings.add(countryCheckerBinding);
    getBindings.add(remoteConfigsBinding);
    getBindings.add(locationFacadeBinding);
    getBindings.add(profileUtilsBinding);
  }

}
