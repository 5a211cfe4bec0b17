/*
 * Supplies and injects GooglePlayProxyActivity for the Dagger graph. attach must run first: it
 * resolves a binding for ContentActivityHelper and the members binding of DaggerActivity, which
 * get and injectMembers then use. Each get creates a new activity and injects it, because the
 * binding is not a singleton. Both bindings count as members-injection dependencies because the
 * constructor takes nothing.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GooglePlayProxyActivity$$InjectAdapter extends Binding<GooglePlayProxyActivity> {
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<DaggerActivity> daggerActivityBinding;

  public GooglePlayProxyActivity$$InjectAdapter() {
    super("com.velvivia.drivemode.home.ui.GooglePlayProxyActivity", "members/com.velvivia.drivemode.home.ui.GooglePlayProxyActivity", false, GooglePlayProxyActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", GooglePlayProxyActivity.class, getClass().getClassLoader());
    // The false flag allows DaggerActivity to have no injectable fields of its own.
    daggerActivityBinding = (Binding<DaggerActivity>) linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", GooglePlayProxyActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public GooglePlayProxyActivity get() {
    GooglePlayProxyActivity result = new GooglePlayProxyActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(daggerActivityBinding);
  }

  @Override
  public void injectMembers(GooglePlayProxyActivity object) {
    object.contentActivityHelper = contentActivityHelperBinding.get();
    // The superclass injection follows the helper assignment and fills the fields declared by
    // DaggerActivity.
    daggerActivityBinding.injectMembers(object);
  }

}
