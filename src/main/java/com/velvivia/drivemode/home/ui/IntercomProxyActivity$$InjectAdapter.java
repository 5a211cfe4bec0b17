/*
 * Dagger 1 binding for IntercomProxyActivity, which has no constructor injection. get builds the
 * activity with its no-argument constructor. injectMembers fills contentActivityHelper and then
 * delegates to the members binding of DaggerActivity. Both bindings are resolved in attach, which
 * must run before get and injectMembers.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates an {@link IntercomProxyActivity} and injects its
 * {@code @Inject} fields, then the ones of its supertype.
 */
public final class IntercomProxyActivity$$InjectAdapter extends Binding<IntercomProxyActivity> implements MembersInjector<IntercomProxyActivity>, Provider<IntercomProxyActivity> {
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<DaggerActivity> daggerActivityBinding;

  public IntercomProxyActivity$$InjectAdapter() {
    // false marks the binding as unscoped, so every get returns a new activity instance.
    super("com.velvivia.drivemode.home.ui.IntercomProxyActivity", "members/com.velvivia.drivemode.home.ui.IntercomProxyActivity", false, IntercomProxyActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", IntercomProxyActivity.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so a supertype without injected
    // fields still links.
    daggerActivityBinding = (Binding<DaggerActivity>) linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", IntercomProxyActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into injectMembersBindings and none into getBindings, because construction
    // itself needs nothing injected.
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(daggerActivityBinding);
  }

  @Override
  public IntercomProxyActivity get() {
    IntercomProxyActivity result = new IntercomProxyActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IntercomProxyActivity object) {
    object.contentActivityHelper = contentActivityHelperBinding.get();
    daggerActivityBinding.injectMembers(object);
  }

}
