/*
 * A Dagger 1 binding that builds DismissKeyguardProxyActivity and fills its injected fields.
 * attach must run first, because it resolves the three field bindings and the DaggerActivity
 * members binding by key. getDependencies reports all four bindings to the graph, and
 * injectActivity reads one value from each field binding and then hands the object to the
 * supertype binding.
 */
package com.velvivia.drivemode.home.ui;

import android.app.KeyguardManager;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DismissKeyguardProxyActivity$$InjectAdapter extends Binding {
  private Binding<KeyguardManager> keyguardManager;

  private Binding<OverlayServiceFacade> overlayServiceFacade;

  private Binding<AnalyticsManager> analyticsManager;

  private Binding<DaggerActivity> supertype;

  @Override
  public Object get() {
    return createActivity();
  }

  @Override
  public void injectMembers(Object object) {
    injectActivity((DismissKeyguardProxyActivity) object);
  }

  public DismissKeyguardProxyActivity$$InjectAdapter() {
    // The first key serves get(), and the "members/" key serves injectMembers(). false means the
    // activity is not a singleton.
    super("com.velvivia.drivemode.home.ui.DismissKeyguardProxyActivity", "members/com.velvivia.drivemode.home.ui.DismissKeyguardProxyActivity", false, DismissKeyguardProxyActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    keyguardManager = (Binding<KeyguardManager>)linker.requestBinding("android.app.KeyguardManager", DismissKeyguardProxyActivity.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>)linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", DismissKeyguardProxyActivity.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", DismissKeyguardProxyActivity.class, getClass().getClassLoader());
    // The supertype is asked for by its members key with mustHaveInjections set to false, so the
    // lookup still succeeds if DaggerActivity has no injected fields of its own.
    supertype = (Binding<DaggerActivity>)linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", DismissKeyguardProxyActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Every dependency is a members-injection one and getBindings stays empty, because the
    // activity is built with its no-argument constructor.
    injectMembersBindings.add(keyguardManager);
    injectMembersBindings.add(overlayServiceFacade);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

  public DismissKeyguardProxyActivity createActivity() {
    DismissKeyguardProxyActivity result = new DismissKeyguardProxyActivity();
    injectActivity(result);
    return result;
  }

  public void injectActivity(DismissKeyguardProxyActivity object) {
    object.keyguardManager = keyguardManager.get();
    object.overlayServiceFacade = overlayServiceFacade.get();
    object.analyticsManager = analyticsManager.get();
    // The supertype runs last, so DaggerActivity's own fields are filled after the fields of this
    // class.
    supertype.injectMembers(object);
  }

}
