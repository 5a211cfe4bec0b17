/*
 * Butter Knife binding for ToggleView: bind looks up the required container, circle and text views
 * and assigns them to the target's fields, then returns an InnerUnbinder holding the target. Its
 * unbind nulls those three fields and drops the target, so the fields stay set only between a bind
 * and its unbind.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class ToggleView$$ViewBinder<T extends ToggleView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before the lookups; if a required view is missing, findRequiredView
    // throws and no unbinder is returned.
    InnerUnbinder unbinder = createUnbinder(target);
    target.mToggleContainer = (RelativeLayout) finder.findRequiredView(
        (View) finder.findRequiredView(source, R.id.toggle_container, "field 'mToggleContainer'"),
        R.id.toggle_container, "field 'mToggleContainer'");
    target.mToggleCircle = (View) finder.findRequiredView(source, R.id.toggle_circle, "field 'mToggleCircle'");
    target.mTextView = (TextView) finder.findRequiredView(
        (View) finder.findRequiredView(source, R.id.toggle_text, "field 'mTextView'"),
        R.id.toggle_text, "field 'mTextView'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an unbinder whose clearViews also handles extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Clears the view bindings of its target; a second call throws.
   */
  protected static class InnerUnbinder<T extends ToggleView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the target is what makes a second unbind fail the null check above.
      target = null;
    }

    /**
     * Clears all {@code target}'s Views.  Override this method to
     * manipulate Views in addition to fields.
     */
    protected void clearViews(T target) {
      target.mToggleContainer = null;
      target.mToggleCircle = null;
      target.mTextView = null;
    }
  }
}
