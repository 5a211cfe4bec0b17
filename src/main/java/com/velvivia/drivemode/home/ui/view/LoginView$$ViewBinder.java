/*
 * Binds LoginView's agreement text and login button fields and wires the login and start buttons
 * to onLoginClick and onSignUpClick through debouncing listeners. The unbinder keeps the two
 * clickable views so it can remove their listeners and null the fields, once only.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class LoginView$$ViewBinder<T extends LoginView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.agreement, "field 'mAgreementText'");
    target.mAgreementText = (TextView) finder.findRequiredView(view, R.id.agreement, "field 'mAgreementText'");
    // The login button both fills a field and gets a click listener, so the message names both
    // uses if the id is missing.
    view = finder.findRequiredView(source, R.id.login_button, "field 'mLogin' and method 'onLoginClick'");
    target.mLogin = (TextView) finder.findRequiredView(view, R.id.login_button, "field 'mLogin'");
    // Kept here so clearViews can still remove the listener after target.mLogin has been nulled.
    unbinder.loginButton = view;
    view.setOnClickListener(new LoginClickListener(this, target));
    // The start button has no field on the view; only the unbinder holds it.
    view = finder.findRequiredView(source, R.id.start, "method 'onSignUpClick'");
    unbinder.signUpButton = view;
    view.setOnClickListener(new SignUpClickListener(this, target));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginView> implements Unbinder {
    private T view;

    View loginButton;

    View signUpButton;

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

    /**
     * After this runs mLogin is null, which LoginView's click handlers check before acting.
     */
    protected void clearViews(T target) {
      target.mAgreementText = null;
      loginButton.setOnClickListener(null);
      target.mLogin = null;
      signUpButton.setOnClickListener(null);
    }
  }

  /**
   * Debouncing drops repeat taps until the base listener re-enables clicks, so one burst of taps
   * starts login once.
   */
  static class LoginClickListener extends DebouncingOnClickListener {
    final LoginView$$ViewBinder binder;
    final LoginView target;

    LoginClickListener(LoginView$$ViewBinder binder, LoginView target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onLoginClick();
    }
  }

  static class SignUpClickListener extends DebouncingOnClickListener {
    final LoginView$$ViewBinder binder;
    final LoginView target;

    SignUpClickListener(LoginView$$ViewBinder binder, LoginView target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onSignUpClick();
    }
  }
}
