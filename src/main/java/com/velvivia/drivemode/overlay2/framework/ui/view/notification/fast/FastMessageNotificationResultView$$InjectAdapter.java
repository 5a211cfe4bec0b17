/*
 * Fills the two injected fields of FastMessageNotificationResultView for Dagger 1. In attach, the
 * Linker supplies the result screen presenter and the shared view helper bindings. getDependencies
 * lists both under members injection and not under get bindings, and injectMembers assigns the
 * instance each binding returns. Calling injectMembers before attach would dereference null
 * binding fields.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Populates the injected fields of {@link FastMessageNotificationResultView}.
 */
public final class FastMessageNotificationResultView$$InjectAdapter
  extends Binding<FastMessageNotificationResultView> {
  private Binding<FastMessageNotificationResultScreen.Presenter> presenter;
  private Binding<FastMessageNotificationViewHelper> viewHelper;

  public FastMessageNotificationResultView$$InjectAdapter() {
    // Only a members key is given, with a null provide key and singleton set to false, so this
    // adapter injects into existing views rather than constructing them.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationResultView", false, FastMessageNotificationResultView.class);
  }

  /**
   * Attaches itself to the given {@code dagger.internal.Linker} to resolve
   * its dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<FastMessageNotificationResultScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationResultScreen$Presenter", FastMessageNotificationResultView.class, getClass().getClassLoader());
    viewHelper = (Binding<FastMessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper", FastMessageNotificationResultView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
    Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(viewHelper);
  }

  @Override
  public void injectMembers(FastMessageNotificationResultView object) {
    object.presenter = presenter.get();
    object.viewHelper = viewHelper.get();
  }
}
