/*
 * Supplies BaseMemberHolder objects to a Dagger object graph and fills the seven injected fields
 * they declare. attach looks up one binding per dependency by its fully qualified type name, so it
 * has to run before get, newInstance, injectFields or injectMembers, which read those bindings.
 * getDependencies then reports all seven to the linker. get builds a fresh holder on each call,
 * while injectMembers fills one that already exists.
 */
package com.velvivia.drivemode.overlay2.framework.service;

import android.app.KeyguardManager;
import android.os.Handler;
import android.os.PowerManager;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.OverlayController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseMemberHolder$$InjectAdapter extends Binding<BaseMemberHolder> {
  private Binding<ApiActionsManager> apiActionsManager;
  private Binding<OverlayController> overlayController;
  private Binding<PowerManager> powerManager;
  private Binding<KeyguardManager> keyguardManager;
  private Binding<Handler> delayedHandler;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<OverlayServiceFacade> overlayServiceFacade;

  public BaseMemberHolder$$InjectAdapter() {
    // The provide key and the members key differ only by the "members/" prefix. The false flag
    // marks the binding as not a singleton, so get makes a new holder on every call.
    super("com.velvivia.drivemode.overlay2.framework.service.BaseMemberHolder", "members/com.velvivia.drivemode.overlay2.framework.service.BaseMemberHolder", false, BaseMemberHolder.class);
  }

  public BaseMemberHolder newInstance() {
    BaseMemberHolder result = new BaseMemberHolder();
    injectFields(result);
    return result;
  }

  /**
   * Assigns each field from its binding's get(). Only the fields declared on BaseMemberHolder are
   * filled, so fields a subclass adds get no values here.
   */
  public void injectFields(BaseMemberHolder object) {
    object.apiActionsManager = apiActionsManager.get();
    object.overlayController = overlayController.get();
    object.powerManager = powerManager.get();
    object.keyguardManager = keyguardManager.get();
    object.delayedHandler = delayedHandler.get();
    object.analyticsManager = analyticsManager.get();
    object.overlayServiceFacade = overlayServiceFacade.get();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the dependency's type name. BaseMemberHolder.class is passed as the class that
    // needs the binding, and the adapter's own class loader is used to resolve the key.
    apiActionsManager = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", BaseMemberHolder.class, getClass().getClassLoader());
    overlayController = (Binding<OverlayController>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.OverlayController", BaseMemberHolder.class, getClass().getClassLoader());
    powerManager = (Binding<PowerManager>) linker.requestBinding("android.os.PowerManager", BaseMemberHolder.class, getClass().getClassLoader());
    keyguardManager = (Binding<KeyguardManager>) linker.requestBinding("android.app.KeyguardManager", BaseMemberHolder.class, getClass().getClassLoader());
    delayedHandler = (Binding<Handler>) linker.requestBinding("android.os.Handler", BaseMemberHolder.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", BaseMemberHolder.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", BaseMemberHolder.class, getClass().getClassLoader());
  }

  @Override
  public BaseMemberHolder get() {
    return newInstance();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into getBindings, because the
    // holder is built through its no-argument constructor and gets all its dependencies as fields.
    injectMembersBindings.add(apiActionsManager);
    injectMembersBindings.add(overlayController);
    injectMembersBindings.add(powerManager);
    injectMembersBindings.add(keyguardManager);
    injectMembersBindings.add(delayedHandler);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(overlayServiceFacade);
  }

  @Override
  public void injectMembers(BaseMemberHolder object) {
    injectFields(object);
  }

}
