/*
 * Dagger 1 members binding for MusicControlTutorialView. attach looks up the tutorial manager's
 * binding through the linker, and getDependencies reports it as a members-injection dependency.
 * injectMembers then writes the resolved manager into the view's field, so attach must run first.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MusicControlTutorialView$$InjectAdapter extends Binding<MusicControlTutorialView> {
  private Binding<MusicControlTutorialManager> manager;

  public MusicControlTutorialView$$InjectAdapter() {
    // The null provide key and false singleton flag make this a binding that only fills in an
    // existing view and never constructs one.
    super(null, "members/com.velvivia.drivemode.music.ui.view.MusicControlTutorialView", false, com.velvivia.drivemode.music.ui.view.MusicControlTutorialView.class);
  }

  @Override
  public void attach(Linker linker) {
    manager = (Binding<MusicControlTutorialManager>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager", com.velvivia.drivemode.music.ui.view.MusicControlTutorialView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(manager);
  }

  @Override
  public void injectMembers(MusicControlTutorialView object) {
    // Relies on the field being package-visible in the view class.
    object.tutorialManager = manager.get();
  }

}
