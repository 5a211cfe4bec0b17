/*
 * Builds and member-injects NotificationActionsReceiver. attach asks the Linker for the three Lazy
 * manager bindings and for the members binding of DaggerBroadcastReceiver. getDependencies reports
 * all four as members-injection dependencies, and get or injectMembers then fills the receiver
 * from them. attach must run before get or injectMembers, because the binding fields stay null
 * until it does.
 */
package com.velvivia.drivemode.commons.notification.receiver;

import com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.velvivia.drivemode.location.model.UserActivityManager;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationActionsReceiver$$InjectAdapter extends Binding<NotificationActionsReceiver> {
  private Binding<Lazy<GoogleDrivingDetectionManager>> googleDrivingDetectionManager;
  private Binding<Lazy<UserActivityManager>> userActivityManager;
  private Binding<Lazy<StatusBarNotificationManager>> statusBarNotificationManager;
  private Binding<DaggerBroadcastReceiver> supertype;

  public NotificationActionsReceiver$$InjectAdapter() {
    // The first key is used when the receiver itself is requested, the second when only its
    // members are injected; NOT_SINGLETON means each get call builds a new receiver.
    super("com.velvivia.drivemode.commons.notification.receiver.NotificationActionsReceiver", "members/com.velvivia.drivemode.commons.notification.receiver.NotificationActionsReceiver", NOT_SINGLETON, NotificationActionsReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    googleDrivingDetectionManager = (Binding<Lazy<GoogleDrivingDetectionManager>>)linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager>", NotificationActionsReceiver.class, getClass().getClassLoader());
    userActivityManager = (Binding<Lazy<UserActivityManager>>)linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.location.model.UserActivityManager>", NotificationActionsReceiver.class, getClass().getClassLoader());
    statusBarNotificationManager = (Binding<Lazy<StatusBarNotificationManager>>)linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager>", NotificationActionsReceiver.class, getClass().getClassLoader());
    // The members/ key asks only for the superclass's field injection, not for a way to construct
    // a DaggerBroadcastReceiver.
    supertype = (Binding<DaggerBroadcastReceiver>)linker.requestBinding("members/com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver", NotificationActionsReceiver.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(googleDrivingDetectionManager);
    injectMembersBindings.add(userActivityManager);
    injectMembersBindings.add(statusBarNotificationManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NotificationActionsReceiver get() {
    // The receiver is built with its no-argument constructor, so every injected field is filled
    // afterwards by injectMembers.
    NotificationActionsReceiver result = new NotificationActionsReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationActionsReceiver object) {
    // Each field receives a Lazy wrapper, so the manager itself is not built until the receiver
    // calls get on it.
    object.googleDrivingDetectionManager = googleDrivingDetectionManager.get();
    object.userActivityManager = userActivityManager.get();
    object.statusBarNotificationManager = statusBarNotificationManager.get();
    // Superclass fields are injected last, after this class's own three fields are set.
    supertype.injectMembers(object);
  }

}
