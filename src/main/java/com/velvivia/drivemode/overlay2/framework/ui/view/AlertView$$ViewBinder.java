/*
 * Wires an AlertView to its layout. bind looks up the title, message, positive and negative
 * buttons and the spacer by id, stores them in the view's package-visible fields, and routes each
 * button's clicks to the matching AlertView method through a small forwarding listener. unbind
 * clears the same five fields so the view no longer holds its children. bind must run before
 * anything reads those fields, and after unbind they stay null until the next bind.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvivia.drivemode.R;

public class AlertView$$ViewBinder<T extends AlertView>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails with an error naming the quoted field when the id is absent, and
    // castView reports the same description if the view found is not a TextView.
    target.titleView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'"));
    target.messageView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.message, "field 'mMessage'"), R.id.message, "field 'mMessage'"));
    View positiveView = (View)finder.findRequiredView(source, R.id.positive, "field 'mPositive' and method 'onClickPositive'");
    target.positiveButton = ((Button)finder.castView(positiveView, R.id.positive, "field 'mPositive'"));
    positiveView.setOnClickListener(new PositiveClickForwarder(this, target));
    View negativeView = (View)finder.findRequiredView(source, R.id.negative, "field 'mNegative' and method 'onClickNegative'");
    target.negativeButton = ((Button)finder.castView(negativeView, R.id.negative, "field 'mNegative'"));
    negativeView.setOnClickListener(new NegativeClickForwarder(this, target));
    target.buttonSpacer = ((View)finder.findRequiredView(source, R.id.button_spacer, "field 'mButtonSpacer'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.titleView = null;
    target.messageView = null;
    target.positiveButton = null;
    target.negativeButton = null;
    target.buttonSpacer = null;
  }

  /**
   * DebouncingOnClickListener is ButterKnife's click listener that calls doClick and ignores
   * further clicks until the current one has been handled.
   */
  static class PositiveClickForwarder extends DebouncingOnClickListener {

      final AlertView$$ViewBinder binder;
      final AlertView target;

      PositiveClickForwarder(AlertView$$ViewBinder binder, AlertView target) {
          super();
          this.binder = binder;
          this.target = target;
      }

      @Override
      public void doClick(View view) {
          this.target.onClickPositive();
      }
  }

  static class NegativeClickForwarder extends DebouncingOnClickListener {

      final AlertView$$ViewBinder binder;
      final AlertView target;

      NegativeClickForwarder(AlertView$$ViewBinder binder, AlertView target) {
          super();
          this.binder = binder;
          this.target = target;
      }

      @Override
      public void doClick(View view) {
          this.target.onClickNegative();
      }
  }
}
