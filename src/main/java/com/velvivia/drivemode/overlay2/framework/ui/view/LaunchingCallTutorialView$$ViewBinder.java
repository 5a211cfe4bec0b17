/*
 * Copies the layout's position view into the tutorial view's positionView field and the shared
 * tutorial background color into backgroundColor when ButterKnife binds, and clears positionView
 * on unbind.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

/**
 * A binding representing view injection for class com.velvivia.drivemode.overlay2.framework.ui.view.LaunchingCallTutorialView
 */
public class LaunchingCallTutorialView$$ViewBinder<T extends LaunchingCallTutorialView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the inflated layout has no
    // R.id.position view.
    target.positionView = (View) finder.findRequiredView(source, R.id.position, "field 'mPositionView'");
    target.backgroundColor = finder.getContext(source).getResources().getColor(R.color.tutorial_background_color);
  }

  @Override public void unbind(T target) {
    target.positionView = null;
  }
}
