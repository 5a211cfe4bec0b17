/*
 * Dagger 1 binding that both provides and member-injects PlayerGestureDetectionView.GestureHelper.
 * get() builds a new GestureHelper through its no-argument constructor on every call, and no
 * fields are injected because GestureHelper declares none.
 */
package com.velvivia.drivemode.music.ui.view;

import dagger.internal.Binding;

/**
 * A binding from dagger to {@code PlayerGestureDetectionView.GestureHelper}
 */
public final class PlayerGestureDetectionView$GestureHelper$$InjectAdapter extends Binding {

    public PlayerGestureDetectionView$GestureHelper$$InjectAdapter() {
        super("com.velvivia.drivemode.music.ui.view.PlayerGestureDetectionView$GestureHelper", "members/com.velvivia.drivemode.music.ui.view.PlayerGestureDetectionView$GestureHelper", false,
                PlayerGestureDetectionView.GestureHelper.class);
    }

    public PlayerGestureDetectionView.GestureHelper newInstance() {
        return new PlayerGestureDetectionView.GestureHelper();
    }

    @Override
    public Object get() {
        return newInstance();
    }
}
