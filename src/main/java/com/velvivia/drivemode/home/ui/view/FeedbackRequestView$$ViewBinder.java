/*
 * Wires the two buttons in FeedbackRequestView's layout to its click methods and returns an
 * unbinder that detaches them. bind looks up each required view, stores it in the unbinder and
 * gives it a debouncing listener that forwards to the view. unbind later clears both listeners and
 * can run only once.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class FeedbackRequestView$$ViewBinder<T extends FeedbackRequestView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The factory is protected, so a subclass binder can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, naming the method in the message, so a layout
    // without this button fails at bind time.
    view = finder.findRequiredView(source, R.id.send_request_button, "method 'onStartSendFeedback'");
    unbinder.sendRequestButton = view;
    view.setOnClickListener(new SendRequestClickListener(this, target));
    view = finder.findRequiredView(source, R.id.close_btn, "method 'onClose'");
    unbinder.closeButton = view;
    view.setOnClickListener(new CloseClickListener(this, target));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound buttons so their listeners can be removed later; view also marks whether
   * unbind has already run.
   */
  protected static class InnerUnbinder<T extends FeedbackRequestView> implements Unbinder {
    private T view;

    View sendRequestButton;

    View closeButton;

    protected InnerUnbinder(T target) {
      view = target;
    }

    @Override
    public final void unbind() {
      if (view == null) {
        // view is nulled after the first unbind, so a second call throws.
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearViews(view);
      view = null;
    }

    protected void clearViews(T target) {
      sendRequestButton.setOnClickListener(null);
      closeButton.setOnClickListener(null);
    }
  }

  /**
   * Debouncing drops further clicks until the base listener re-enables clicks, so a fast double
   * tap starts the feedback flow once.
   */
  static class SendRequestClickListener extends DebouncingOnClickListener {
    final FeedbackRequestView$$ViewBinder binder;
    final FeedbackRequestView target;

    SendRequestClickListener(FeedbackRequestView$$ViewBinder binder, FeedbackRequestView target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onStartSendFeedback();
    }
  }

  static class CloseClickListener extends DebouncingOnClickListener {
    final FeedbackRequestView$$ViewBinder binder;
    final FeedbackRequestView target;

    CloseClickListener(FeedbackRequestView$$ViewBinder binder, FeedbackRequestView target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClose();
    }
  }
}
