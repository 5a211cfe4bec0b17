/*
 * ButterKnife binder for CircleView. bind looks up the required circle_image view in the source
 * and assigns it to circleImage, failing if the view is absent. unbind sets that field back to
 * null.
 */
package com.velvivia.drivemode.commons.ui.widget.circle;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

public class CircleView$$ViewBinder<T extends CircleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.circleImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.circle_image, "field 'mCircleView'"), R.id.circle_image, "field 'mCircleView'");
  }

  @Override public void unbind(T target) {
    target.circleImage = null;
  }
}
