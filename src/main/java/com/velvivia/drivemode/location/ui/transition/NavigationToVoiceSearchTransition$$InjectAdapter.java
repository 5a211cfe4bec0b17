/*
 * Dagger binding that creates NavigationToVoiceSearchTransition with its no-argument constructor,
 * so no dependencies need linking.
 */
package com.velvivia.drivemode.location.ui.transition;

import dagger.internal.Binding;

public final class NavigationToVoiceSearchTransition$$InjectAdapter extends Binding<NavigationToVoiceSearchTransition> {

  public NavigationToVoiceSearchTransition$$InjectAdapter() {
    // Not a singleton, so each get call yields a new instance.
    super("com.velvivia.drivemode.location.ui.transition.NavigationToVoiceSearchTransition", "members/com.velvivia.drivemode.location.ui.transition.NavigationToVoiceSearchTransition", false, NavigationToVoiceSearchTransition.class);
  }

  public NavigationToVoiceSearchTransition create() {
    return new NavigationToVoiceSearchTransition();
  }

  @Override
  public NavigationToVoiceSearchTransition get() {
    return create();
  }

}
