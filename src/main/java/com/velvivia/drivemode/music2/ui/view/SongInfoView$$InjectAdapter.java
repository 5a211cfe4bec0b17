/*
 * Fills SongInfoView's presenter and Picasso fields from the dependency graph. attach requests
 * both bindings by key, getDependencies lists them for member injection, and injectMembers copies
 * each bound value into the view, which only works once attach has run.
 */
package com.velvivia.drivemode.music2.ui.view;

import com.velvivia.drivemode.music2.ui.screen.PlayerScreen;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SongInfoView$$InjectAdapter extends Binding<SongInfoView> implements MembersInjector<SongInfoView> {
  private Binding<Picasso> picasso;

  private Binding<PlayerScreen.Presenter> presenter;

  public SongInfoView$$InjectAdapter() {
    // Only an existing view's fields are filled; this binding never creates a view.
    super(null, "members/com.velvivia.drivemode.music2.ui.view.SongInfoView", false, SongInfoView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<PlayerScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.music2.ui.screen.PlayerScreen$Presenter", SongInfoView.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", SongInfoView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(picasso);
  }

  @Override
  public void injectMembers(SongInfoView object) {
    object.presenter = presenter.get();
    object.picasso = picasso.get();
  }
}
