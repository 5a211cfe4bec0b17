/*
 * Injects FastMessageNotificationSendingView's presenter and viewHelper fields using Dagger 1
 * bindings. attach resolves the sending screen presenter and the shared view helper through the
 * Linker, passing the view class as the requester and this adapter's class loader. getDependencies
 * declares both as members-injection dependencies, and injectMembers assigns their get() results.
 * attach must run before injectMembers.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationSendingScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Populates the injected fields of {@link FastMessageNotificationSendingView}.
 */
public final class FastMessageNotificationSendingView$$InjectAdapter
  extends Binding<FastMessageNotificationSendingView> {
  private Binding<FastMessageNotificationSendingScreen.Presenter> presenter;
  private Binding<FastMessageNotificationViewHelper> viewHelper;

  public FastMessageNotificationSendingView$$InjectAdapter() {
    // The null provide key and false singleton flag leave this binding able only to inject members
    // into a view that already exists.
    super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationSendingView", false, FastMessageNotificationSendingView.class);
  }

  /**
   * Attaches itself to the given {@code dagger.internal.Linker} to resolve
   * its dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<FastMessageNotificationSendingScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast.FastMessageNotificationSendingScreen$Presenter", FastMessageNotificationSendingView.class, getClass().getClassLoader());
    viewHelper = (Binding<FastMessageNotificationViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper", FastMessageNotificationSendingView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
    Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(viewHelper);
  }

  @Override
  public void injectMembers(FastMessageNotificationSendingView object) {
    // Each get() is resolved at injection time, so the view holds whatever instance the binding
    // supplies at that moment.
    object.presenter = presenter.get();
    object.viewHelper = viewHelper.get();
  }
}
