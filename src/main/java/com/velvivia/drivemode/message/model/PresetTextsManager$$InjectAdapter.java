/*
 * Builds the PresetTextsManager singleton for the Dagger 1 graph. attach requests the Application
 * and a Handler, getDependencies lists both for linking, and get passes them to the constructor in
 * that order.
 */
package com.velvivia.drivemode.message.model;

import android.app.Application;
import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PresetTextsManager$$InjectAdapter extends Binding<PresetTextsManager> {
  private Binding<Application> applicationBinding;
  private Binding<Handler> handlerBinding;

  public PresetTextsManager$$InjectAdapter() {
    super("com.velvivia.drivemode.message.model.PresetTextsManager", "members/com.velvivia.drivemode.message.model.PresetTextsManager", true, PresetTextsManager.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", PresetTextsManager.class, getClass().getClassLoader());
    // The key carries the ForHandlerThread qualifier, so the Handler bound under that qualifier is
    // injected rather than an unqualified one.
    handlerBinding = (Binding<Handler>) linker.requestBinding("@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler", PresetTextsManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
    getBindings.add(handlerBinding);
  }

  @Override
  public PresetTextsManager get() {
    PresetTextsManager result = new PresetTextsManager(applicationBinding.get(), handlerBinding.get());
    return result;
  }

}
