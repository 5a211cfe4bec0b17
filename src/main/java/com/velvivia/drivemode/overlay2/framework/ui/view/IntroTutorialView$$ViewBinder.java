/*
 * Binds IntroTutorialView's positionView to the required view with id position_view, failing when
 * that view is absent, and clears the field again on unbind.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

public class IntroTutorialView$$ViewBinder<T extends IntroTutorialView>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.positionView = ((View)finder.findRequiredView(source, R.id.position_view, "field 'mPositionView'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.positionView = null;
  }
}
