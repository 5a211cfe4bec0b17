/*
 * Performs Dagger members injection for SongInfoView. attach asks the linker for the
 * PlayerScreen.Presenter binding by its string key, getDependencies reports that binding as a
 * members-injection dependency, and injectMembers writes its value into the view's presenter
 * field. attach must run before any injection, because presenterBinding stays null until then.
 */
package com.velvivia.drivemode.music.ui.view;

import com.velvivia.drivemode.music.ui.screen.PlayerScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation for classes with members needing injection.
 */
public final class SongInfoView$$InjectAdapter extends Binding {
  private Binding<PlayerScreen.Presenter> presenterBinding;

  public SongInfoView$$InjectAdapter() {
    // Only a members key is given, so this binding injects fields into an existing view and
    // constructs nothing.
    super(null, "members/com.velvivia.drivemode.music.ui.view.SongInfoView", false, SongInfoView.class);
  }

  public void injectPresenter(SongInfoView object) {
    object.presenter = presenterBinding.get();
  }

  @Override
  public void attach(Linker linker) {
    presenterBinding = (Binding<PlayerScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.music.ui.screen.PlayerScreen$Presenter", SongInfoView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(presenterBinding);
  }

  @Override
  public void injectMembers(Object object) {
    injectPresenter((SongInfoView) object);
  }
}
