/*
 * Extends the CircleView binder so that a GlobalMenuCircleView gets the parent's bound views plus
 * its status icon. bind runs the parent first and then requires an ImageView with id
 * circle_status_image; unbind clears the parent's fields before clearing the icon.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.circle.CircleView$$ViewBinder;

public class GlobalMenuCircleView$$ViewBinder<T extends GlobalMenuCircleView>
  extends CircleView$$ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    super.bind(finder, target, source);
    target.statusIconView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.circle_status_image, "field 'mCircleStatusImage'"), R.id.circle_status_image, "field 'mCircleStatusImage'"));
  }
  
  @Override
  public void unbind(T target)
  {
    super.unbind(target);
    target.statusIconView = null;
  }
}
