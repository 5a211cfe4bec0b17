/*
 * Dagger 1 members-injection adapter for GlobalMenuGridView. attach looks up bindings for the
 * three injected fields and for the FlexboxLayout supertype. getDependencies reports all four as
 * members dependencies, and injectMembers copies each resolved instance into the view's
 * package-visible fields. attach has to run before injectMembers, because until then the binding
 * fields are null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GlobalMenuGridView$$InjectAdapter extends Binding<GlobalMenuGridView> {
  private Binding<FeedbackManager> feedbackManager;
  private Binding<RemoteConfigs> remoteConfigs;
  private Binding<Picasso> picasso;
  private Binding<FlexboxLayout> supertype;

  public GlobalMenuGridView$$InjectAdapter() {
    // The null provide key means this adapter never constructs a view and only fills in an
    // existing one; the false argument marks the binding as not a singleton.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuGridView", false, GlobalMenuGridView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", GlobalMenuGridView.class, getClass().getClassLoader());
    remoteConfigs = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", GlobalMenuGridView.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GlobalMenuGridView.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so any injections FlexboxLayout itself
    // declares are applied to the same object.
    supertype = (Binding<FlexboxLayout>) linker.requestBinding("members/com.google.android.flexbox.FlexboxLayout", GlobalMenuGridView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(remoteConfigs);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(GlobalMenuGridView object) {
    object.feedbackManager = feedbackManager.get();
    object.remoteConfigs = remoteConfigs.get();
    object.picasso = picasso.get();
    // The supertype's members are injected after this class's own three fields are assigned.
    supertype.injectMembers(object);
  }

}
