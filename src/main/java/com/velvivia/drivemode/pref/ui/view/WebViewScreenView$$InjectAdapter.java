package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.ui.screen.WebViewScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members-injection binding for {@code WebViewScreenView}.
 */
public final class WebViewScreenView$$InjectAdapter extends Binding<WebViewScreenView> {
  private Binding<WebViewScreen.Presenter> presenter;
  private Binding<AnalyticsManager> analyticsManager;

  public WebViewScreenView$$InjectAdapter() {
    // Null provide key and false: this binding fills fields only, is not a singleton, and the view
    // comes from its own constructor.
    super(null, "members/com.velvivia.drivemode.pref.ui.view.WebViewScreenView", false, com.velvivia.drivemode.pref.ui.view.WebViewScreenView.class);
  }

  /**
   * Invoked to resolve the bindings for members that we depend on.
   *
   * @param linker The linker used to request our dependency bindings.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // A nested class key uses the binary name with '$', not '.'.
    presenter = (Binding<WebViewScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.pref.ui.screen.WebViewScreen$Presenter", WebViewScreenView.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", WebViewScreenView.class, getClass().getClassLoader());
  }

  /**
   * Appends our dependencies to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(analyticsManager);
  }

  /**
   * Injects any member fields on the given instance.
   *
   * @param object The object
   */
  @Override
  public void injectMembers(WebViewScreenView object) {
    // Fields are set directly, so in WebViewScreenView they must stay non-private.
    object.presenter = presenter.get();
    object.analyticsManager = analyticsManager.get();
  }
}
