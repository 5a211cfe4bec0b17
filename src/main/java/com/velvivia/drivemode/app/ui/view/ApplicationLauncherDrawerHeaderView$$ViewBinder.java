/*
 * Binds and clears the drawer header's back button and title fields: bind creates an
 * InnerUnbinder, which looks up both views in the source and keeps the target until unbind nulls
 * its fields.
 */
package com.velvivia.drivemode.app.ui.view;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class ApplicationLauncherDrawerHeaderView$$ViewBinder<T extends ApplicationLauncherDrawerHeaderView> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ApplicationLauncherDrawerHeaderView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the view is missing or of another type, and the quoted
      // field name goes into that error.
      target.mBackButton = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackButton'", ImageButton.class);
      target.mDrawerTitle = finder.findRequiredViewAsType(source, R.id.application_drawer_title, "field 'mDrawerTitle'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one clears the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackButton = null;
      target.mDrawerTitle = null;

      this.target = null;
    }
  }
}
