/*
 * Dagger 1 members-injection binding for MusicControlTutorialView. attach asks the Linker for the
 * MusicControlTutorialManager binding, and getDependencies reports it so the graph can check it.
 * injectMembers then copies the resolved instance into the view's manager field. attach has to run
 * before injection, because manager is null until then.
 */
package com.velvivia.drivemode.music2.ui.view;

import com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MusicControlTutorialView$$InjectAdapter extends Binding {
  private Binding<MusicControlTutorialManager> manager;

  public MusicControlTutorialView$$InjectAdapter() {
    super(null, "members/com.velvivia.drivemode.music2.ui.view.MusicControlTutorialView", false, MusicControlTutorialView.class);
  }

  public void injectFields(MusicControlTutorialView object) {
    object.manager = manager.get();
  }

  @Override
  public void attach(Linker linker) {
    manager = (Binding<MusicControlTutorialManager>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager", MusicControlTutorialView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(manager);
  }

  @Override
  public void injectMembers(Object object) {
    injectFields((MusicControlTutorialView) object);
  }
}
