/*
 * Dagger 1 binding that fills the tutorialManager field of a MusicControlTutorialView. attach
 * resolves the manager binding through the linker, getDependencies reports it as a
 * members-injection dependency, and injectMembers then assigns the field; attach must run first or
 * the binding is still null.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of a {@code MusicControlTutorialView}.
 */
public final class MusicControlTutorialView$$InjectAdapter extends Binding
{
   private Binding<MusicControlTutorialManager> tutorialManagerBinding;

   @Override public void injectMembers(Object object) {
      injectTutorialManager((MusicControlTutorialView) object);
   }

   public MusicControlTutorialView$$InjectAdapter() {
      // A null provide key means this adapter only injects members and never constructs the view;
      // false marks it as not a singleton.
      super(null, "members/com.velvivia.drivemode.tutorial.ui.widget.MusicControlTutorialView", false, MusicControlTutorialView.class);
   }

   @Override public void attach(Linker linker) {
      tutorialManagerBinding = (Binding<MusicControlTutorialManager>) linker.requestBinding("com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager", MusicControlTutorialView.class, getClass().getClassLoader());
   }

   @Override public void getDependencies(Set getBindings, Set injectMembersBindings) {
      injectMembersBindings.add(tutorialManagerBinding);
   }

   public void injectTutorialManager(MusicControlTutorialView view) {
      view.tutorialManager = tutorialManagerBinding.get();
   }
}
