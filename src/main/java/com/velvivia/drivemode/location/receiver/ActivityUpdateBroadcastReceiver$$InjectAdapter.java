package com.velvivia.drivemode.location.receiver;

import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.location.model.DrivingDetectionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} for {@code ActivityUpdateBroadcastReceiver} which satisfies JSR-330
 * dependencies.
 */
public final class ActivityUpdateBroadcastReceiver$$InjectAdapter extends Binding {
  private Binding<DrivingDetectionManager> drivingDetectionManager;
  private Binding<BaseBroadcastReceiver> supertype;

  /** Constructs a new injector. */
  public ActivityUpdateBroadcastReceiver$$InjectAdapter() {
    // false means this is not a singleton, so each get builds and injects a new receiver.
    super("com.velvivia.drivemode.location.receiver.ActivityUpdateBroadcastReceiver", "members/com.velvivia.drivemode.location.receiver.ActivityUpdateBroadcastReceiver", false, ActivityUpdateBroadcastReceiver.class);
  }

  /** Returns a fully injected instance of {@code ActivityUpdateBroadcastReceiver}. */
  public ActivityUpdateBroadcastReceiver createInstance() {
    ActivityUpdateBroadcastReceiver result = new ActivityUpdateBroadcastReceiver();
    injectReceiver(result);
    return result;
  }

  /** Returns a fully injected instance of {@code ActivityUpdateBroadcastReceiver}. */
  @Override
  public Object get() {
    return createInstance();
  }

  /**
   * Requests the bindings needed to inject {@code ActivityUpdateBroadcastReceiver}.
   * @param linker the linker that resolves the bindings.
   */
  @Override
  public void attach(Linker linker) {
    drivingDetectionManager = (Binding<DrivingDetectionManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DrivingDetectionManager", ActivityUpdateBroadcastReceiver.class, getClass().getClassLoader());
    // Members-only key for the base class. The false flag allows the base class to have no @Inject
    // fields.
    supertype = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", ActivityUpdateBroadcastReceiver.class, getClass().getClassLoader(), false, true);
  }

  /** Collects dependencies of {@code ActivityUpdateBroadcastReceiver}. */
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Both are field injections, so they go in injectMembersBindings. getBindings stays empty
    // because the constructor takes no arguments.
    injectMembersBindings.add(drivingDetectionManager);
    injectMembersBindings.add(supertype);
  }

  /** Injects the {@code @Inject} annotated fields of the supplied {@code ActivityUpdateBroadcastReceiver} and of its supertype. */
  public void injectReceiver(ActivityUpdateBroadcastReceiver object) {
    // Fills this class's field first, then the base class's fields. createInstance and
    // injectMembers both go through here.
    object.drivingDetectionManager = drivingDetectionManager.get();
    supertype.injectMembers(object);
  }

  /** Injects the {@code @Inject} annotated fields of the supplied {@code ActivityUpdateBroadcastReceiver}. */
  @Override
  public void injectMembers(Object object) {
    // Any object of another type fails the cast with ClassCastException.
    injectReceiver((ActivityUpdateBroadcastReceiver) object);
  }
}
