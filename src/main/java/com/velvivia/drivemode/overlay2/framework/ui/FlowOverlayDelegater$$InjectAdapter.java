/*
 * Supplies FlowOverlayDelegater to a Dagger 1 object graph by calling its no-argument constructor;
 * having no dependencies, it overrides neither attach nor getDependencies, and get returns a new
 * instance on each call.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import dagger.internal.Binding;

/**
 * A {@code Binding<FlowOverlayDelegater>} implementation which satisfies
 * Dagger's required API contract.
 */
public final class FlowOverlayDelegater$$InjectAdapter extends Binding<FlowOverlayDelegater> {

  public FlowOverlayDelegater$$InjectAdapter() {
    super("com.velvivia.drivemode.overlay2.framework.ui.FlowOverlayDelegater", "members/com.velvivia.drivemode.overlay2.framework.ui.FlowOverlayDelegater", false, com.velvivia.drivemode.overlay2.framework.ui.FlowOverlayDelegater.class);
  }

  @Override
  public FlowOverlayDelegater get() {
    FlowOverlayDelegater result = new FlowOverlayDelegater();
    return result;
  }

}
