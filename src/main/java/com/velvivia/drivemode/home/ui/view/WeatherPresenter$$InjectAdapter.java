/*
 * Builds WeatherPresenter instances for a Dagger 1 object graph and injects the members of its
 * mortar ViewPresenter supertype. The Linker first calls attach, which resolves one binding per
 * constructor argument plus one members binding for the supertype. After that, get creates the
 * presenter from those bindings, and getDependencies reports them so the graph can be linked and
 * checked.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.os.Handler;

import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.weather.model.WeatherFetcher;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A binding that constructs {@link WeatherPresenter} and injects the members
 * of its {@link ViewPresenter} supertype.
 */
public final class WeatherPresenter$$InjectAdapter extends Binding<WeatherPresenter> {
  /**
   * Each field stays null until attach runs, so get and injectMembers must not be called before
   * linking.
   */
  private Binding<Activity> activity;
  private Binding<Handler> handler;
  private Binding<DrivemodeConfig> config;
  private Binding<OverlayServiceFacade> overlayService;
  private Binding<WeatherFetcher> weatherFetcher;
  private Binding<ViewPresenter> supertype;

  public WeatherPresenter$$InjectAdapter() {
    // The provide key and the "members/" key are both taken from the class name; the false
    // argument marks the binding as not a singleton, so each get call builds a new presenter.
    super("com.velvivia.drivemode.home.ui.view.WeatherPresenter", "members/com.velvivia.drivemode.home.ui.view.WeatherPresenter", false, WeatherPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a fully qualified type name, and WeatherPresenter.class is recorded as the class
    // that requires it, for error reporting.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", WeatherPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", WeatherPresenter.class, getClass().getClassLoader());
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", WeatherPresenter.class, getClass().getClassLoader());
    overlayService = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", WeatherPresenter.class, getClass().getClassLoader());
    weatherFetcher = (Binding<WeatherFetcher>) linker.requestBinding("com.velvivia.drivemode.weather.model.WeatherFetcher", WeatherPresenter.class, getClass().getClassLoader());
    // Dagger's Linker reads the last two arguments as mustHaveInjections=false and library=true,
    // so a supertype that has no injectable members is accepted.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", WeatherPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns a new {@link WeatherPresenter} with its constructor and supertype
   * dependencies injected.
   */
  @Override
  public WeatherPresenter get() {
    // Argument order must match the WeatherPresenter constructor exactly: activity, handler,
    // config, overlay service, weather fetcher.
    WeatherPresenter result = new WeatherPresenter(activity.get(), handler.get(), config.get(), overlayService.get(), weatherFetcher.get());
    // Constructor injection alone leaves supertype members unset, so they are filled here before
    // the presenter is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Collects the bindings this adapter depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings, while the supertype goes into
    // injectMembersBindings, because it is only used for members injection.
    getBindings.add(activity);
    getBindings.add(handler);
    getBindings.add(config);
    getBindings.add(overlayService);
    getBindings.add(weatherFetcher);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the members of the {@link ViewPresenter} supertype.
   */
  @Override
  public void injectMembers(WeatherPresenter instance) {
    // Only the ViewPresenter supertype's members are injected; WeatherPresenter declares no
    // injected fields of its own.
    supertype.injectMembers(instance);
  }

}
