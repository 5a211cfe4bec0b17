/*
 * Dagger binding that builds NavigationToPoiTransition through its no-argument constructor, so
 * there is nothing to attach or report.
 */
package com.velvivia.drivemode.location.ui.transition;

import dagger.internal.Binding;

public final class NavigationToPoiTransition$$InjectAdapter extends Binding<NavigationToPoiTransition> {

  public NavigationToPoiTransition$$InjectAdapter() {
    // Not a singleton: each get call returns a new instance.
    super("com.velvivia.drivemode.location.ui.transition.NavigationToPoiTransition", "members/com.velvivia.drivemode.location.ui.transition.NavigationToPoiTransition", false, NavigationToPoiTransition.class);
  }

  public NavigationToPoiTransition create() {
    return new NavigationToPoiTransition();
  }

  @Override
  public NavigationToPoiTransition get() {
    return create();
  }

}
