/*
 * Builds FastMessageNotificationViewHelper instances for Dagger's object graph. attach asks the
 * linker for bindings of Context, FeedbackManager and Picasso. create passes the first two to the
 * constructor, and injectFields then sets the picasso field. attach must run before get, create or
 * injectFields, because each of those reads binding fields that stay null until attach has run.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

import android.content.Context;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FastMessageNotificationViewHelper$$InjectAdapter extends Binding {
  private Binding<Context> contextBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<Picasso> picassoBinding;

  @Override
  public Object get() {
    return create();
  }

  @Override
  public void injectMembers(Object object) {
    injectFields((FastMessageNotificationViewHelper) object);
  }

  public FastMessageNotificationViewHelper$$InjectAdapter() {
    // Passes the provide key, the members-injection key, false for a non-singleton binding, and
    // the helper class as the requirer.
    super("com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper", "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper", false, FastMessageNotificationViewHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", FastMessageNotificationViewHelper.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", FastMessageNotificationViewHelper.class, getClass().getClassLoader());
    picassoBinding = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", FastMessageNotificationViewHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(picassoBinding);
  }

  public FastMessageNotificationViewHelper create() {
    FastMessageNotificationViewHelper result = new FastMessageNotificationViewHelper(contextBinding.get(), feedbackManagerBinding.get());
    injectFields(result);
    return result;
  }

  public void injectFields(FastMessageNotificationViewHelper object) {
    // Assigns the package-private field directly, so this adapter has to stay in the helper's
    // package.
    object.picasso = picassoBinding.get();
  }
}
