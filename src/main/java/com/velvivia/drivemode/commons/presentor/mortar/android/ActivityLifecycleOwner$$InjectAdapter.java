/*
 * A Dagger binding that supplies ActivityLifecycleOwner through its no-argument constructor. The
 * super call registers the provider and members keys for that class. The true flag marks the
 * binding as a singleton, which matches the class's @Singleton.
 */
package com.velvivia.drivemode.commons.presentor.mortar.android;

import dagger.internal.Binding;

/**
 * A binding for {@link com.velvivia.drivemode.commons.presentor.mortar.android.ActivityLifecycleOwner}
 * using constructor injection.
 */
public final class ActivityLifecycleOwner$$InjectAdapter extends Binding<ActivityLifecycleOwner> {

  public ActivityLifecycleOwner$$InjectAdapter() {
    super("com.velvivia.drivemode.commons.presentor.mortar.android.ActivityLifecycleOwner", "members/com.velvivia.drivemode.commons.presentor.mortar.android.ActivityLifecycleOwner", true, ActivityLifecycleOwner.class);
  }

  @Override
  public ActivityLifecycleOwner get() {
    return new ActivityLifecycleOwner();
  }
}
