/*
 * Dagger binding that provides and member-injects DrivingDetectionSettingActivity. attach looks up
 * the ContentActivityHelper binding and the MortarActivity members binding in the Linker, and
 * getDependencies declares both to the graph. injectMembers sets contentHelper and then runs the
 * supertype's injection, and get constructs a fresh activity and injects it. Calls to get or
 * injectMembers are valid only after attach, because the binding fields are null before it runs.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.drivemode.commons.presentor.ui.MortarActivity;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DrivingDetectionSettingActivity$$InjectAdapter extends Binding<DrivingDetectionSettingActivity> implements MembersInjector<DrivingDetectionSettingActivity>, Provider<DrivingDetectionSettingActivity> {
  private Binding<ContentActivityHelper> contentHelper;
  private Binding<MortarActivity> supertype;

  public DrivingDetectionSettingActivity$$InjectAdapter() {
    // The provide and members keys are built from the class's full name and must follow any rename
    // or move; false means not a singleton, so get creates a new instance every time.
    super("com.velvivia.drivemode.home.ui.DrivingDetectionSettingActivity", "members/com.velvivia.drivemode.home.ui.DrivingDetectionSettingActivity", false, DrivingDetectionSettingActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contentHelper = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", DrivingDetectionSettingActivity.class, getClass().getClassLoader());
    // The MortarActivity members binding is requested with flags that accept a supertype without
    // injected fields of its own.
    supertype = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.presentor.ui.MortarActivity", DrivingDetectionSettingActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DrivingDetectionSettingActivity get() {
    DrivingDetectionSettingActivity result = new DrivingDetectionSettingActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DrivingDetectionSettingActivity object) {
    // Assigns the package-visible field directly, then fills the inherited fields through the
    // supertype binding.
    object.contentHelper = contentHelper.get();
    supertype.injectMembers(object);
  }

}
