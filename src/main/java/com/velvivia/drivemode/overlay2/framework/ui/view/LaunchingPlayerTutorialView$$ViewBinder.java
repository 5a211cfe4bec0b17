/*
 * Fills the player tutorial view's positionView from the layout's position_view and its
 * backgroundColor from the shared tutorial background color on bind; unbind nulls only
 * positionView, leaving backgroundColor as is.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

/**
 * A binding representing view injection for class com.velvivia.drivemode.overlay2.framework.ui.view.LaunchingPlayerTutorialView
 */
public class LaunchingPlayerTutorialView$$ViewBinder<T extends LaunchingPlayerTutorialView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Fails with the quoted field name if the inflated layout lacks this view.
    target.positionView = (View) finder.findRequiredView(source, R.id.position_view, "field 'mPositionView'");
    target.backgroundColor = finder.getContext(source).getResources().getColor(R.color.tutorial_background_color);
  }

  @Override public void unbind(T target) {
    target.positionView = null;
  }
}
