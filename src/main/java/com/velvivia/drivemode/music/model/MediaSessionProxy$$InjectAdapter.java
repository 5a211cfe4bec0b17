/*
 * Lets Dagger's runtime build MediaSessionProxy. attach resolves bindings for the four constructor
 * dependencies, get constructs the proxy from them, and getDependencies reports them so the graph
 * can be checked and linked. The Linker must call attach before get, or the binding fields are
 * still null.
 */
package com.velvivia.drivemode.music.model;

import android.app.Application;
import android.media.AudioManager;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<MediaSessionProxy>} implementation which satisfies
 * Dagger's required API surface.
 */
public final class MediaSessionProxy$$InjectAdapter extends Binding<MediaSessionProxy> {
  private Binding<Application> applicationBinding;
  private Binding<TransportControlRouter> routerBinding;
  private Binding<AudioManager> audioManagerBinding;
  private Binding<AnalyticsManager> analyticsManagerBinding;

  public MediaSessionProxy$$InjectAdapter() {
    // These are the provide key and members key for MediaSessionProxy. The third argument marks
    // the binding as singleton, matching the class's @Singleton annotation, so the linker shares
    // one instance.
    super("com.velvivia.drivemode.music.model.MediaSessionProxy", "members/com.velvivia.drivemode.music.model.MediaSessionProxy", true, MediaSessionProxy.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key string must equal the key under which a module or adapter provides that type;
    // MediaSessionProxy is passed as the class that requires it.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", MediaSessionProxy.class, getClass().getClassLoader());
    routerBinding = (Binding<TransportControlRouter>) linker.requestBinding("com.velvivia.drivemode.music.model.TransportControlRouter", MediaSessionProxy.class, getClass().getClassLoader());
    audioManagerBinding = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", MediaSessionProxy.class, getClass().getClassLoader());
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MediaSessionProxy.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<MediaSessionProxy>}.
   */
  @Override
  public MediaSessionProxy get() {
    // Arguments follow the constructor's parameter order: application, router, audio manager,
    // analytics manager.
    MediaSessionProxy result = new MediaSessionProxy(applicationBinding.get(), routerBinding.get(), audioManagerBinding.get(), analyticsManagerBinding.get());
    return result;
  }

  /**
   * Used internally get dependencies according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into getBindings because they are constructor arguments; the proxy has no
    // injected fields, so injectMembersBindings is left untouched.
    getBindings.add(applicationBinding);
    getBindings.add(routerBinding);
    getBindings.add(audioManagerBinding);
    getBindings.add(analyticsManagerBinding);
  }

}
