/*
 * Dagger binding that supplies SuggestionScheduler: attach looks up the Application binding,
 * getDependencies reports it as a constructor dependency, and get builds the scheduler from it.
 */
package com.velvivia.drivemode.suggestion.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SuggestionScheduler$$InjectAdapter extends Binding<SuggestionScheduler> {
  private Binding<Application> applicationBinding;
  public SuggestionScheduler$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the @Singleton scope on
    // SuggestionScheduler.
    super("com.velvivia.drivemode.suggestion.model.SuggestionScheduler", "members/com.velvivia.drivemode.suggestion.model.SuggestionScheduler", true, SuggestionScheduler.class);
    
  }

  @Override
  public void attach(Linker linker) {
    
    applicationBinding = (Binding<Application>)linker.requestBinding("android.app.Application", SuggestionScheduler.class, getClass().getClassLoader());
    
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
    
  }

  @Override
  public SuggestionScheduler get() {
    return new SuggestionScheduler(applicationBinding.get());
  }
  
}
