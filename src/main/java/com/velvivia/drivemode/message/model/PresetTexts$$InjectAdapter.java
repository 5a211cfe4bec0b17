/*
 * Dagger binding that constructs PresetTexts. attach resolves the Application and the
 * ForHandlerThread-qualified Handler, getDependencies reports both, and create passes them to the
 * constructor. attach has to run before create, since both bindings are null until then.
 */
package com.velvivia.drivemode.message.model;

import android.app.Application;
import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.velvivia.drivemode.message.model.PresetTexts}.
 */
public final class PresetTexts$$InjectAdapter extends Binding<PresetTexts>
    implements Provider<PresetTexts> {

  private Binding<Application> applicationBinding;
  private Binding<Handler> handlerBinding;

  @Override
  public PresetTexts get() {
    return create();
  }

  public PresetTexts$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the @Singleton annotation on
    // PresetTexts.
    super("com.velvivia.drivemode.message.model.PresetTexts", "members/com.velvivia.drivemode.message.model.PresetTexts", true, PresetTexts.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", PresetTexts.class, getClass().getClassLoader());
    // The qualifier prefix in this key selects the Handler bound with @ForHandlerThread rather
    // than an unqualified Handler.
    handlerBinding = (Binding<Handler>) linker.requestBinding("@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler", PresetTexts.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
    getBindings.add(handlerBinding);
  }

  public PresetTexts create() {
    return new PresetTexts(applicationBinding.get(), handlerBinding.get());
  }

}
