/*
 * Dependency-injection binding that builds the singleton KillSwitchManager through its
 * constructor. The linker first calls attach, which resolves one binding per constructor
 * parameter; getDependencies reports those five bindings to the graph; get then builds the
 * instance from them. get must not run before attach, because the binding fields stay null until
 * attach has run.
 */
package com.velvivia.drivemode.commons.killswitch;

import android.content.Context;

import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KillSwitchManager$$InjectAdapter extends Binding<KillSwitchManager> {
  private Binding<Context> contextBinding;
  private Binding<DrivemodeConfig> configBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<FirebaseMessaging> firebaseMessagingBinding;
  private Binding<DatabaseReference> databaseReferenceBinding;

  public KillSwitchManager$$InjectAdapter() {
    // Passes the provide key, the members-injection key, true for singleton scope, and the class
    // as the requirer.
    super("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", "members/com.velvivia.drivemode.commons.killswitch.KillSwitchManager", true, KillSwitchManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The "@...()/" prefix names a qualifier annotation, so this resolves the Context marked
    // ForApplication and not an unqualified Context. The DatabaseReference requested below is
    // qualified the same way with ForKillSwitch.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", KillSwitchManager.class, getClass().getClassLoader());
    configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", KillSwitchManager.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", KillSwitchManager.class, getClass().getClassLoader());
    firebaseMessagingBinding = (Binding<FirebaseMessaging>) linker.requestBinding("com.google.firebase.messaging.FirebaseMessaging", KillSwitchManager.class, getClass().getClassLoader());
    databaseReferenceBinding = (Binding<DatabaseReference>) linker.requestBinding("@com.velvivia.drivemode.commons.killswitch.ForKillSwitch()/com.google.firebase.database.DatabaseReference", KillSwitchManager.class, getClass().getClassLoader());
  }

  @Override
  public KillSwitchManager get() {
    // The argument order must match KillSwitchManager's constructor: context, config, overlay
    // facade, messaging, database reference.
    KillSwitchManager result = new KillSwitchManager(contextBinding.get(), configBinding.get(), overlayServiceFacadeBinding.get(), firebaseMessagingBinding.get(), databaseReferenceBinding.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are constructor dependencies. Nothing is added to injectMembersBindings because
    // KillSwitchManager has no injected fields or methods.
    getBindings.add(contextBinding);
    getBindings.add(configBinding);
    getBindings.add(overlayServiceFacadeBinding);
    getBindings.add(firebaseMessagingBinding);
    getBindings.add(databaseReferenceBinding);
  }
}
