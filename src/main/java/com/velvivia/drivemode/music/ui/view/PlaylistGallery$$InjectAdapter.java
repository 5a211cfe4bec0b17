/*
 * Members injector for PlaylistGallery: it sets the feedback manager field itself and hands the
 * rest to the LatchableRecyclerView members binding, so fields the superclass declares for
 * injection are filled too. attach must run before injectMembers.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlaylistGallery$$InjectAdapter extends Binding<PlaylistGallery> implements MembersInjector<PlaylistGallery> {
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<LatchableRecyclerView> latchableBinding;

  public PlaylistGallery$$InjectAdapter() {
    // This adapter provides no instance; it only fills ones built elsewhere.
    super(null, "members/com.velvivia.drivemode.music.ui.view.PlaylistGallery", false, com.velvivia.drivemode.music.ui.view.PlaylistGallery.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.music.ui.view.PlaylistGallery.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's member injector rather than a provided instance.
    latchableBinding = (Binding<LatchableRecyclerView>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView", com.velvivia.drivemode.music.ui.view.PlaylistGallery.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(latchableBinding);
  }

  @Override
  public void injectMembers(com.velvivia.drivemode.music.ui.view.PlaylistGallery object) {
    object.feedbackManager = feedbackManagerBinding.get();
    // Delegating after setting the local field covers the superclass's injected fields on the same
    // object.
    latchableBinding.injectMembers(object);
  }
}
