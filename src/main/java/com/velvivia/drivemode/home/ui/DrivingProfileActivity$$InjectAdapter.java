/*
 * A Dagger 1 binding that builds DrivingProfileActivity and fills its two injected fields. attach
 * must run before get or injectMembers, because it resolves ContentActivityHelper,
 * OverlayServiceFacade and the MortarActivity members binding. injectActivity sets the subclass
 * fields first and then lets the supertype binding inject the fields inherited from
 * MortarActivity.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DrivingProfileActivity$$InjectAdapter extends Binding {
  private Binding<ContentActivityHelper> contentActivityHelper;

  private Binding<OverlayServiceFacade> overlayServiceFacade;

  private Binding<MortarActivity> supertype;

  @Override
  public Object get() {
    return createActivity();
  }

  @Override
  public void injectMembers(Object object) {
    injectActivity((DrivingProfileActivity) object);
  }

  public DrivingProfileActivity$$InjectAdapter() {
    // The provide key serves get() and the "members/" key serves injectMembers(), and false marks
    // the binding as not a singleton.
    super("com.velvivia.drivemode.home.ui.DrivingProfileActivity", "members/com.velvivia.drivemode.home.ui.DrivingProfileActivity", false, DrivingProfileActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    contentActivityHelper = (Binding<ContentActivityHelper>)linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", DrivingProfileActivity.class, getClass().getClassLoader());
    overlayServiceFacade = (Binding<OverlayServiceFacade>)linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", DrivingProfileActivity.class, getClass().getClassLoader());
    // The superclass is looked up by its members key with mustHaveInjections false, so resolution
    // still works if MortarActivity declares no injected fields.
    supertype = (Binding<MortarActivity>)linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", DrivingProfileActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // getBindings gets nothing, because construction uses the plain constructor and all three
    // bindings are members-injection dependencies.
    injectMembersBindings.add(contentActivityHelper);
    injectMembersBindings.add(overlayServiceFacade);
    injectMembersBindings.add(supertype);
  }

  public DrivingProfileActivity createActivity() {
    DrivingProfileActivity result = new DrivingProfileActivity();
    injectActivity(result);
    return result;
  }

  public void injectActivity(DrivingProfileActivity object) {
    object.contentActivityHelper = contentActivityHelper.get();
    object.overlayServiceFacade = overlayServiceFacade.get();
    // This runs after the subclass fields are set, so MortarActivity's fields are filled last.
    supertype.injectMembers(object);
  }

}
