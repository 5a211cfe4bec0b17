/*
 * Dagger binding that lets the graph provide GestureHelper through its no-argument @Inject
 * constructor. The helper has no injected members, and get builds a fresh instance on every call
 * rather than caching one.
 */
package com.velvivia.drivemode.music2.ui.view;

import dagger.internal.Binding;

public final class PlayerGestureDetectionView$GestureHelper$$InjectAdapter extends Binding<PlayerGestureDetectionView.GestureHelper> {

  public PlayerGestureDetectionView$GestureHelper$$InjectAdapter() {
    super("com.velvivia.drivemode.music2.ui.view.PlayerGestureDetectionView$GestureHelper", "members/com.velvivia.drivemode.music2.ui.view.PlayerGestureDetectionView$GestureHelper", false, PlayerGestureDetectionView.GestureHelper.class);
  }

  public PlayerGestureDetectionView.GestureHelper newInstance() {
    return new PlayerGestureDetectionView.GestureHelper();
  }

  @Override
  public PlayerGestureDetectionView.GestureHelper get() {
    return newInstance();
  }

}
