/*
 * Builds and fills AppShortcutProxyActivity instances for the Dagger object graph. The linker
 * first calls attach, which looks up bindings by string key for the three injected services and
 * for the members of DaggerActivity. get and injectMembers read those binding fields, so they
 * depend on attach having run first. getDependencies reports all four as members-injection
 * dependencies, because the activity is created through its no-argument constructor and nothing is
 * passed to it there.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AppShortcutProxyActivity$$InjectAdapter extends Binding<AppShortcutProxyActivity> {
  private Binding<ApplicationController> applicationControllerBinding;
  private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<DaggerActivity> daggerActivityBinding;

  public AppShortcutProxyActivity$$InjectAdapter() {
    // The first key is the one the type is provided under and the second is its members-injection
    // key. The false marks the binding as not a singleton, so each get call creates a new
    // activity.
    super("com.velvivia.drivemode.home.ui.AppShortcutProxyActivity", "members/com.velvivia.drivemode.home.ui.AppShortcutProxyActivity", false, AppShortcutProxyActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationControllerBinding = (Binding<ApplicationController>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", AppShortcutProxyActivity.class, getClass().getClassLoader());
    overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", AppShortcutProxyActivity.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", AppShortcutProxyActivity.class, getClass().getClassLoader());
    // The members/ key asks for the binding that injects DaggerActivity's own fields. The false
    // flag lets that superclass have no injectable fields without failing the lookup.
    daggerActivityBinding = (Binding<DaggerActivity>) linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", AppShortcutProxyActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public AppShortcutProxyActivity get() {
    AppShortcutProxyActivity result = new AppShortcutProxyActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(applicationControllerBinding);
    injectMembersBindings.add(overlayServiceFacadeBinding);
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(daggerActivityBinding);
  }

  @Override
  public void injectMembers(AppShortcutProxyActivity object) {
    object.applicationController = applicationControllerBinding.get();
    object.overlayServiceFacade = overlayServiceFacadeBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
    // The superclass binding runs after this class's three fields are set, and it fills whatever
    // DaggerActivity itself declares.
    daggerActivityBinding.injectMembers(object);
  }

}
