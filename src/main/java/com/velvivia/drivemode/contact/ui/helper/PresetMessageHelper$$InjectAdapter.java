/*
 * Builds PresetMessageHelper instances for the Dagger 1 object graph. attach resolves the
 * Application binding through the Linker, getDependencies reports it for graph validation, and get
 * passes it to the constructor. attach must run before get, or applicationBinding is still null.
 */
package com.velvivia.drivemode.contact.ui.helper;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PresetMessageHelper$$InjectAdapter extends Binding<PresetMessageHelper> {
  private Binding<Application> applicationBinding;

  public PresetMessageHelper$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper", "members/com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper", false, PresetMessageHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", PresetMessageHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
  }

  @Override
  public PresetMessageHelper get() {
    PresetMessageHelper result = new PresetMessageHelper(applicationBinding.get());
    return result;
  }

}
