/*
 * Members injector for PlayersView: it resolves the presenter, feedback manager and gallery touch
 * helper through the Dagger 1 linker and writes them into the view's package-private fields. The
 * linker first calls attach to look up each binding by key, then collects them through
 * getDependencies, and only after that can injectMembers fill a view.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.music.ui.screen.PlayersScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayersView$$InjectAdapter extends Binding<PlayersView> implements MembersInjector<PlayersView> {
  private Binding<PlayersScreen.Presenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<GalleryTouchHelper> galleryTouchHelperBinding;

  public PlayersView$$InjectAdapter() {
    // Keyed only as a members binding, with no provide key and no singleton flag, so this adapter
    // fills an existing PlayersView rather than creating one.
    super(null, "members/com.velvivia.drivemode.music.ui.view.PlayersView", false, com.velvivia.drivemode.music.ui.view.PlayersView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names, with a nested type written using $, and each must
    // match the key its module binds.
    presenterBinding = (Binding<PlayersScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.music.ui.screen.PlayersScreen$Presenter", com.velvivia.drivemode.music.ui.view.PlayersView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.music.ui.view.PlayersView.class, getClass().getClassLoader());
    galleryTouchHelperBinding = (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", com.velvivia.drivemode.music.ui.view.PlayersView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(galleryTouchHelperBinding);
  }

  @Override
  public void injectMembers(com.velvivia.drivemode.music.ui.view.PlayersView object) {
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
    object.galleryTouchHelper = galleryTouchHelperBinding.get();
  }
}
