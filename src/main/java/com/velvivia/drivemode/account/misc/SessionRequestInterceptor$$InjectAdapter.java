/*
 * Dagger binding that builds a SessionRequestInterceptor from Lazy wrappers of DMAccountManager
 * and SessionManager. attach must run before newInstance or get, because it fills the two binding
 * fields that the constructor call reads; calling them first would dereference null fields.
 * getDependencies reports both bindings so the graph can link and check them.
 */
package com.velvivia.drivemode.account.misc;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.SessionManager;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.velvivia.drivemode.account.misc.SessionRequestInterceptor}
 */
public final class SessionRequestInterceptor$$InjectAdapter extends Binding<SessionRequestInterceptor> {
  private Binding<Lazy<DMAccountManager>> dmAccountManager;
  private Binding<Lazy<SessionManager>> sessionManager;

  public SessionRequestInterceptor$$InjectAdapter() {
    super("com.velvivia.drivemode.account.misc.SessionRequestInterceptor", "members/com.velvivia.drivemode.account.misc.SessionRequestInterceptor", false, SessionRequestInterceptor.class);
  }

  public SessionRequestInterceptor newInstance() {
    // Passing Lazy wrappers means neither manager is built until the interceptor first calls get
    // on it during a request.
    return new SessionRequestInterceptor(dmAccountManager.get(), sessionManager.get());
  }

  @Override
  public void attach(Linker linker) {
    // Both keys are the string form of the Lazy types and are requested on behalf of
    // SessionRequestInterceptor, using this adapter's class loader.
    dmAccountManager = (Binding<Lazy<DMAccountManager>>) linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.account.model.DMAccountManager>", SessionRequestInterceptor.class, getClass().getClassLoader());
    sessionManager = (Binding<Lazy<SessionManager>>) linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.account.model.SessionManager>", SessionRequestInterceptor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(dmAccountManager);
    getBindings.add(sessionManager);
  }

  @Override
  public SessionRequestInterceptor get() {
    return newInstance();
  }
}
