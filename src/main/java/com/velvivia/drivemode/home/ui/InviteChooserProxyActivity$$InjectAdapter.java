/*
 * Dagger 1 binding that creates InviteChooserProxyActivity with its no-argument constructor and
 * fills its four @Inject fields. attach must run first, because it resolves each dependency by its
 * string key through the Linker; calling get or injectMembers before that would dereference null
 * bindings. Injection sets the activity's own fields and then hands the object to the
 * DaggerActivity members binding for anything the superclass declares. getDependencies reports the
 * same five bindings so the graph can be checked.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.velvivia.drivemode.home.ui.InviteChooserProxyActivity}
 */
public final class InviteChooserProxyActivity$$InjectAdapter extends Binding<InviteChooserProxyActivity> implements javax.inject.Provider<InviteChooserProxyActivity>, MembersInjector<InviteChooserProxyActivity> {
/**
 * A binding for {@code com.velvivia.drivemode.commons.ui.ContentActivityHelper}
 */
private Binding<ContentActivityHelper> contentActivityHelper;
/**
 * A binding for {@code com.velvivia.drivemode.pref.model.DrivemodeConfig}
 */
private Binding<DrivemodeConfig> drivemodeConfig;
/**
 * A binding for {@code com.velvivia.drivemode.referral.model.BranchManager}
 */
private Binding<BranchManager> branchManager;
/**
 * A binding for {@code com.velvivia.drivemode.analytics.model.AnalyticsManager}
 */
private Binding<AnalyticsManager> analyticsManager;
/**
 * A binding for {@code members/com.velvivia.android.dagger.activity.DaggerActivity}
 */
private Binding<DaggerActivity> supertype;

public InviteChooserProxyActivity$$InjectAdapter() {
    // Registers both the provision key and the members/ key for the activity. The false marks it
    // as not a singleton, and get() builds a new instance on every call.
    super("com.velvivia.drivemode.home.ui.InviteChooserProxyActivity", "members/com.velvivia.drivemode.home.ui.InviteChooserProxyActivity", false, InviteChooserProxyActivity.class);
  }

  /**
 * Used internally to link bindings/providers together at run time
 * according to their dependency graph.
 */
@Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names, and the activity class is passed as the requester of
    // each binding.
    contentActivityHelper = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", InviteChooserProxyActivity.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", InviteChooserProxyActivity.class, getClass().getClassLoader());
    branchManager = (Binding<BranchManager>) linker.requestBinding("com.velvivia.drivemode.referral.model.BranchManager", InviteChooserProxyActivity.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", InviteChooserProxyActivity.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field injector rather than a provider. The false
    // argument lets DaggerActivity have no @Inject fields of its own without the request failing.
    supertype = (Binding<DaggerActivity>) linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", InviteChooserProxyActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
 * Returns the fully provisioned instance satisfying the contract for
 * {@code Provider<com.velvivia.drivemode.home.ui.InviteChooserProxyActivity>}.
 */
@Override
  public InviteChooserProxyActivity get() {
    InviteChooserProxyActivity result = new InviteChooserProxyActivity();
    // Provision and members injection share one path, so a new instance gets exactly the same
    // fields as an existing activity injected by the framework.
    injectMembers(result);
    return result;
  }

  /**
 * Injects any {@code @Inject} annotated fields in the given instance,
 * satisfying the contract for {@code MembersInjector<com.velvivia.drivemode.home.ui.InviteChooserProxyActivity>}.
 */
@Override
  public void injectMembers(InviteChooserProxyActivity object) {
    // Each value comes from that dependency's own binding's get(), so any scoping such as a
    // singleton is decided by that binding, not here.
    object.contentActivityHelper = contentActivityHelper.get();
    object.drivemodeConfig = drivemodeConfig.get();
    object.branchManager = branchManager.get();
    object.analyticsManager = analyticsManager.get();
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentActivityHelper);
    injectMembersBindings.add(drivemodeConfig);
    injectMembersBindings.add(branchManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(supertype);
  }

}
