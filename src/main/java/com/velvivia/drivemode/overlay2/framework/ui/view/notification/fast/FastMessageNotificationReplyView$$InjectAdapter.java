/*
 * Performs Dagger 1 members injection for FastMessageNotificationReplyView. The constructor
 * registers only a members key, with no provide key and no singleton scope. attach asks the Linker
 * for the presenter and view helper bindings, and getDependencies reports both as
 * members-injection dependencies. injectMembers then copies each binding's get() result into the
 * view's package-visible fields. attach has to run before injectMembers, because until then both
 * binding fields are null.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationReplyScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Populates the injected fields of {@link FastMessageNotificationReplyView}.
 */
public final class FastMessageNotificationReplyView$$InjectAdapter
  extends Binding<FastMessageNotificationReplyView> {
  private Binding<FastMessageNotificationReplyScreen.Presenter> presenter;
  private Binding<FastMessageNotificationViewHelper> viewHelper;

  public FastMessageNotificationReplyView$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag and the requiring
    // object; the null provide key means this binding can only fill views, not create them.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationReplyView", false, FastMessageNotificationReplyView.class);
  }

  /**
   * Attaches itself to the given {@code dagger.internal.Linker} to resolve
   * its dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<FastMessageNotificationReplyScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationReplyScreen$Presenter", FastMessageNotificationReplyView.class, getClass().getClassLoader());
    viewHelper = (Binding<FastMessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper", FastMessageNotificationReplyView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
    Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(viewHelper);
  }

  @Override
  public void injectMembers(FastMessageNotificationReplyView object) {
    object.presenter = presenter.get();
    object.viewHelper = viewHelper.get();
  }
}
