/*
 * Dagger 1 binding that builds Mixpanel from a Lazy MixpanelAPI and a PropertiesSetter, both
 * resolved in attach and passed straight to the constructor.
 */
package com.velvivia.drivemode.analytics.model;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class Mixpanel$$InjectAdapter extends Binding<Mixpanel> {
  private Binding<Lazy<MixpanelAPI>> mixpanelApiBinding;
  private Binding<Mixpanel.PropertiesSetter> propertiesSetterBinding;

  public Mixpanel$$InjectAdapter() {
    super("com.velvivia.drivemode.analytics.model.Mixpanel", "members/com.velvivia.drivemode.analytics.model.Mixpanel", true, Mixpanel.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key asks for Lazy, so the Mixpanel SDK object is built on the wrapper's first get call,
    // not when this binding runs.
    mixpanelApiBinding = (Binding<Lazy<MixpanelAPI>>) linker.requestBinding("dagger.Lazy<com.mixpanel.android.mpmetrics.MixpanelAPI>", Mixpanel.class, getClass().getClassLoader());
    // Nested interfaces are keyed by their binary name, which uses a dollar sign.
    propertiesSetterBinding = (Binding<Mixpanel.PropertiesSetter>) linker.requestBinding("com.velvivia.drivemode.analytics.model.Mixpanel$PropertiesSetter", Mixpanel.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(mixpanelApiBinding);
    getBindings.add(propertiesSetterBinding);
  }

  @Override
  public Mixpanel get() {
    return create();
  }

  public Mixpanel create() {
    return new Mixpanel(mixpanelApiBinding.get(), propertiesSetterBinding.get());
  }
}
