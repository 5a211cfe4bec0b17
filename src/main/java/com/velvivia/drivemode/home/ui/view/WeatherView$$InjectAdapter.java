package com.velvivia.drivemode.home.ui.view;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects {@link WeatherView}'s members.
 */
public final class WeatherView$$InjectAdapter extends Binding<WeatherView> {
  private Binding<WeatherPresenter> presenter;

  public WeatherView$$InjectAdapter() {
    // A null provide key means this binding can only inject an existing WeatherView's fields. It
    // cannot construct one.
    super(null, "members/com.velvivia.drivemode.home.ui.view.WeatherView", false, WeatherView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<WeatherPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.view.WeatherPresenter", WeatherView.class, getClass().getClassLoader());
  }

  /**
   * Collects the bindings this adapter depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The presenter is needed only for field injection, so it goes in injectMembersBindings.
    injectMembersBindings.add(presenter);
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the given
   * instance, satisfying their dependencies.
   */
  @Override
  public void injectMembers(WeatherView instance) {
    // Each injection takes whatever the WeatherPresenter binding provides at that moment.
    instance.presenter = presenter.get();
  }

}
