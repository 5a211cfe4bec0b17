/*
 * Binds the view with id side_circle in the given source to the target's mCircleTabView, and
 * returns an unbinder that clears that field again.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class MessageNotificationAnimationView$$ViewBinder<T extends MessageNotificationAnimationView> implements ViewBinder<T> {


  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
      return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MessageNotificationAnimationView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This is a required lookup: the view must exist and be a MessageNotificationBall.
      target.mCircleTabView = finder.findRequiredViewAsType(source, R.id.side_circle, "field 'mCircleTabView'", MessageNotificationBall.class);
    }


    @Override
    public void unbind() {
      // Unbinding twice throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mCircleTabView = null;

      target = null;
    }
  }
}
