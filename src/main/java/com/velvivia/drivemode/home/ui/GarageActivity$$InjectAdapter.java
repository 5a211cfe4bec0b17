/*
 * Supplies GarageActivity instances to a Dagger 1 object graph. attach must run first. It asks the
 * Linker for the ContentActivityHelper and OverlayServiceFacade bindings and for the
 * members-injection binding of the MortarActivity superclass. getDependencies reports all three as
 * members-injection dependencies, because the activity is built with its no-argument constructor.
 * get constructs the activity and then calls injectMembers, which fills the two fields and hands
 * superclass fields to the MortarActivity binding.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider}-binding for {@code com.velvivia.drivemode.home.ui.GarageActivity}.
 *
 * @see com.velvivia.drivemode.home.ui.GarageActivity
 */
public final class GarageActivity$$InjectAdapter extends Binding<GarageActivity> {
  private Binding<ContentActivityHelper> contentActivityHelperBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<MortarActivity> mortarActivityBinding;

  public GarageActivity$$InjectAdapter() {
    // The first key is the provider key and the second is the members-injection key. false marks
    // the binding as not a singleton, and get creates a new activity on every call.
    super("com.velvivia.drivemode.home.ui.GarageActivity", "members/com.velvivia.drivemode.home.ui.GarageActivity", false, GarageActivity.class);
  }

  @Override
  public GarageActivity get() {
    GarageActivity result = new GarageActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void attach(Linker linker) {
    contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", GarageActivity.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", GarageActivity.class, getClass().getClassLoader());
    // The members/ prefix asks only for field injection into the superclass, not for a way to
    // construct a MortarActivity.
    mortarActivityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", GarageActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentActivityHelperBinding);
    injectMembersBindings.add(overlayServiceFacadeBinding);
    injectMembersBindings.add(mortarActivityBinding);
  }

  @Override
  public void injectMembers(GarageActivity object) {
    object.contentActivityHelper = contentActivityHelperBinding.get();
    object.overlayServiceFacade = overlayServiceFacadeBinding.get();
    // Runs after the two assignments on the same object, so superclass fields are filled only
    // after this class's own fields.
    mortarActivityBinding.injectMembers(object);
  }

}
