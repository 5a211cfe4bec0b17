/*
 * Member injection for GlobalMenuListView in Dagger 1: it fills the view's seven injected fields,
 * then passes the same object to the binding for its superclass LatchableRecyclerView. The linker
 * must call attach first to resolve each dependency binding. getDependencies then reports those
 * bindings so the graph can link and check them, and only after that can injectMembers read from
 * them. Nothing is constructed here: the view creates itself and asks its object graph to inject
 * it.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.pm.PackageManager;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<GlobalMenuListView>} implementation which satisfies
 * JSR-330 injection requirements for the {@link GlobalMenuListView} class.
 */
public final class GlobalMenuListView$$InjectAdapter extends Binding<GlobalMenuListView> {
  /**
   * Resolved in attach and null until then, so calling injectMembers before attach fails with a
   * NullPointerException.
   */
  private Binding<FeedbackManager> feedbackManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<TutorialFlowHistory> tutorialFlowHistory;
  private Binding<PackageManager> packageManager;
  private Binding<RemoteConfigs> remoteConfigs;
  private Binding<DrivemodeConfig> drivemodeConfig;
  private Binding<Picasso> picasso;
  private Binding<LatchableRecyclerView> supertype;

  public GlobalMenuListView$$InjectAdapter() {
    // The null provide key means this binding can never construct a GlobalMenuListView, only
    // inject one that already exists. The "members/" key is the one used to look up that members
    // injection, and NOT_SINGLETON matches it.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuListView", NOT_SINGLETON, GlobalMenuListView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", GlobalMenuListView.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", GlobalMenuListView.class, getClass().getClassLoader());
    tutorialFlowHistory = (Binding<TutorialFlowHistory>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.TutorialFlowHistory", GlobalMenuListView.class, getClass().getClassLoader());
    packageManager = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", GlobalMenuListView.class, getClass().getClassLoader());
    remoteConfigs = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", GlobalMenuListView.class, getClass().getClassLoader());
    drivemodeConfig = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", GlobalMenuListView.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GlobalMenuListView.class, getClass().getClassLoader());
    // Requested by its "members/" key so the superclass's own injected fields are filled as well.
    // The extra arguments relax the checks on this supertype lookup, so the superclass is not
    // required to declare injected fields.
    supertype = (Binding<LatchableRecyclerView>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView", GlobalMenuListView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into the get set, because this
    // adapter only fills fields and never provides an instance.
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(analyticsManager);
    injectMembersBindings.add(tutorialFlowHistory);
    injectMembersBindings.add(packageManager);
    injectMembersBindings.add(remoteConfigs);
    injectMembersBindings.add(drivemodeConfig);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(GlobalMenuListView object) {
    // Each field takes whatever its binding's get() supplies. The supertype call runs last, so
    // superclass members are injected after this class's fields.
    object.feedbackManager = feedbackManager.get();
    object.analyticsManager = analyticsManager.get();
    object.tutorialFlowHistory = tutorialFlowHistory.get();
    object.packageManager = packageManager.get();
    object.remoteConfigs = remoteConfigs.get();
    object.drivemodeConfig = drivemodeConfig.get();
    object.picasso = picasso.get();
    supertype.injectMembers(object);
  }
}
