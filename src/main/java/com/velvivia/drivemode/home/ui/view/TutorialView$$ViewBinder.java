/*
 * Binds TutorialView's next and skip buttons from a layout source, casting each to TextView, and
 * routes their clicks to the view's handlers. bind returns an InnerUnbinder that does every lookup
 * and cast in its constructor. It keeps each button as a plain View so unbind can detach listeners
 * after the target's fields are cleared. Once unbound, the target's button fields are null, and
 * TutorialView checks that to ignore late clicks.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

/**
 * Butter Knife binder for the views of TutorialView.
 */
public class TutorialView$$ViewBinder<T extends com.velvivia.drivemode.home.ui.view.TutorialView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.velvivia.drivemode.home.ui.view.TutorialView> implements Unbinder {
    protected T target;

    private View nextButtonView;

    private View skipButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'onNextButtonClicked'");
      // castView fails with an error naming the field if the found view is not a TextView, instead
      // of a bare ClassCastException.
      target.mNextButton = (TextView) finder.castView(view, R.id.next_button, "field 'mNextButton'");
      nextButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onNextButtonClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.skip_button, "field 'mSkipButton' and method 'onSkipButtonClicked'");
      target.mSkipButton = (TextView) finder.castView(view, R.id.skip_button, "field 'mSkipButton'");
      skipButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSkipButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second call, because target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNextButton = null;
      target.mSkipButton = null;

      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
      skipButtonView.setOnClickListener(null);
      skipButtonView = null;

      this.target = null;
    }
  }
}
