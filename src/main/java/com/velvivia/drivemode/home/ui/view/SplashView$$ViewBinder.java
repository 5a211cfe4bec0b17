/*
 * Binds SplashView's background view from a layout source into its mBackground field. bind returns
 * an InnerUnbinder that looks the view up in its constructor and fails if the id is missing, and
 * unbind clears the field again. Because unbind nulls target, each InnerUnbinder can be unbound
 * only once, and a second call throws IllegalStateException.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

/**
 * Butter Knife binder for the views of SplashView.
 */
public class SplashView$$ViewBinder<T extends com.velvivia.drivemode.home.ui.view.SplashView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.velvivia.drivemode.home.ui.view.SplashView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.background, "field 'mBackground'");
      target.mBackground = view;
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackground = null;

      this.target = null;
    }
  }
}
