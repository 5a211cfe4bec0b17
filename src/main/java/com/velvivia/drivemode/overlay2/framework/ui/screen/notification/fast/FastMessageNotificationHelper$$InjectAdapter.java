/*
 * Supplies FastMessageNotificationHelper to a Dagger 1 object graph. attach asks the Linker for
 * bindings of the four constructor dependencies, keyed by class name. getDependencies reports
 * those bindings so the graph can link them, and get builds a new helper from their values. attach
 * must run before get, because the binding fields stay null until then.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import android.content.pm.PackageManager;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * DI Inject for providing dependencies
 */
public final class FastMessageNotificationHelper$$InjectAdapter extends Binding<FastMessageNotificationHelper> {
  public FastMessageNotificationHelper$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a singleton flag set to false,
    // and the class that needs the binding. With the flag false, every get call yields a new
    // instance.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationHelper", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationHelper", false, FastMessageNotificationHelper.class);
  }

  private Binding<OverlayNotificationManager> notificationManagerBinding;

  private Binding<ContactUserManager> contactUserManagerBinding;

  private Binding<PackageManager> packageManagerBinding;

  private Binding<FeedbackManager> feedbackManagerBinding;

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the dependency's fully qualified class name, which must match the key under
    // which the graph provides it.
    notificationManagerBinding = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", FastMessageNotificationHelper.class, getClass().getClassLoader());
    contactUserManagerBinding = (Binding<ContactUserManager>) linker.requestBinding("com.velvivia.drivemode.contact.model.ContactUserManager", FastMessageNotificationHelper.class, getClass().getClassLoader());
    packageManagerBinding = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", FastMessageNotificationHelper.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", FastMessageNotificationHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(notificationManagerBinding);
    getBindings.add(contactUserManagerBinding);
    getBindings.add(packageManagerBinding);
    getBindings.add(feedbackManagerBinding);
  }

  @Override
  public FastMessageNotificationHelper get() {
    return create();
  }

  public FastMessageNotificationHelper create() {
    // The argument order must match the helper constructor: notification manager, contact manager,
    // package manager, then feedback manager.
    return new FastMessageNotificationHelper(notificationManagerBinding.get(), contactUserManagerBinding.get(), packageManagerBinding.get(), feedbackManagerBinding.get());
  }

}
