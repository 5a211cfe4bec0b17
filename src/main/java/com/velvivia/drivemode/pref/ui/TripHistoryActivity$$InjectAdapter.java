package com.velvivia.drivemode.pref.ui;

import com.velvivia.drivemode.commons.presentor.ui.MortarActivity;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TripHistoryActivity$$InjectAdapter extends Binding<TripHistoryActivity> implements MembersInjector<TripHistoryActivity>, Provider<TripHistoryActivity> {
  private Binding<ContentActivityHelper> contentActivityHelper;
  private Binding<OverlayNotificationManager> overlayNotificationManager;
  private Binding<MortarActivity> supertype;

  public TripHistoryActivity$$InjectAdapter() {
    // The first key is the provider key and the second the members-injection key. False marks the
    // binding as not a singleton.
    super("com.velvivia.drivemode.pref.ui.TripHistoryActivity", "members/com.velvivia.drivemode.pref.ui.TripHistoryActivity", false, TripHistoryActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contentActivityHelper = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", TripHistoryActivity.class, getClass().getClassLoader());
    overlayNotificationManager = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", TripHistoryActivity.class, getClass().getClassLoader());
    // Requested as a members-only binding with mustHaveInjections false and the library flag true.
    // Linking works without a provider for MortarActivity.
    supertype = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.presentor.ui.MortarActivity", TripHistoryActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather a complete list of the transitive
   * dependencies of an object's {@link javax.inject.Inject @Inject} members.
   *
   * @param getBindings    collect direct dependencies here.
   * @param injectMembersBindings collect members injector dependencies here.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members-injection dependencies. Nothing goes into getBindings because the
    // activity has no @Inject constructor arguments.
    injectMembersBindings.add(contentActivityHelper);
    injectMembersBindings.add(overlayNotificationManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance of {@link com.velvivia.drivemode.pref.ui.TripHistoryActivity}
   * with its {@link javax.inject.Inject @Inject} members injected as specified
   * by {@link #attach(dagger.internal.Linker) attach}.
   */
  @Override
  public TripHistoryActivity get() {
    // Uses the no-arg constructor. Activities the platform creates itself go through injectMembers
    // only.
    TripHistoryActivity result = new TripHistoryActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance,
   * as specified by {@link #attach(dagger.internal.Linker) attach}.
   *
   * @param object the instance whose members should be injected.
   */
  @Override
  public void injectMembers(TripHistoryActivity object) {
    object.contentActivityHelper = contentActivityHelper.get();
    object.overlayNotificationManager = overlayNotificationManager.get();
    // Subclass fields are set before the superclass members injector runs.
    supertype.injectMembers(object);
  }

}
