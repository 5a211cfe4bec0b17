/*
 * On bind, sets the music tutorial view's positionView from position_view and backgroundColor from
 * the tutorial background color; unbind clears positionView only.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

/**
 * A binding representing view injection for class com.velvivia.drivemode.overlay2.framework.ui.view.MusicCircleTutorialView
 */
public class MusicCircleTutorialView$$ViewBinder<T extends MusicCircleTutorialView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Fails naming the quoted field if the inflated layout has no position_view.
    target.positionView = (View) finder.findRequiredView(source, R.id.position_view, "field 'mPositionView'");
    target.backgroundColor = finder.getContext(source).getResources().getColor(R.color.tutorial_background_color);
  }

  @Override public void unbind(T target) {
    target.positionView = null;
  }
}
