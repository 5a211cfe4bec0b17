/*
 * Members injector for PlaylistView. attach looks up the playlist presenter, feedback manager and
 * gallery touch helper bindings by key, getDependencies reports them so the linker prepares them,
 * and injectMembers copies each binding's value into the view's package-private fields.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.music.ui.screen.PlaylistScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlaylistView$$InjectAdapter extends Binding<PlaylistView> implements MembersInjector<PlaylistView> {
  private Binding<PlaylistScreen.Presenter> presenterBinding;
  private Binding<FeedbackManager> feedbackManagerBinding;
  private Binding<GalleryTouchHelper> galleryTouchHelperBinding;

  public PlaylistView$$InjectAdapter() {
    // There is no provide key: the adapter only fills views that are already constructed, such as
    // from PlaylistView's own init.
    super(null, "members/com.velvivia.drivemode.music.ui.view.PlaylistView", false, com.velvivia.drivemode.music.ui.view.PlaylistView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The presenter key spells the nested type with $, as a class name, and must match the key its
    // module binds.
    presenterBinding = (Binding<PlaylistScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.music.ui.screen.PlaylistScreen$Presenter", com.velvivia.drivemode.music.ui.view.PlaylistView.class, getClass().getClassLoader());
    feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", com.velvivia.drivemode.music.ui.view.PlaylistView.class, getClass().getClassLoader());
    galleryTouchHelperBinding = (Binding<GalleryTouchHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", com.velvivia.drivemode.music.ui.view.PlaylistView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
    injectMembersBindings.add(feedbackManagerBinding);
    injectMembersBindings.add(galleryTouchHelperBinding);
  }

  @Override
  public void injectMembers(com.velvivia.drivemode.music.ui.view.PlaylistView object) {
    // get() is called on each injection, so whether views share an instance depends on each
    // binding's scope.
    object.presenter = presenterBinding.get();
    object.feedbackManager = feedbackManagerBinding.get();
    object.galleryTouchHelper = galleryTouchHelperBinding.get();
  }
}
