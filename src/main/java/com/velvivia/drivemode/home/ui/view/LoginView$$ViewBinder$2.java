package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener for the start button. It forwards one call to onSignUpClick per burst of
 * taps.
 */
class LoginView$$ViewBinder$2 extends DebouncingOnClickListener {
  final LoginView$$ViewBinder binder;
  final LoginView target;

  LoginView$$ViewBinder$2(LoginView$$ViewBinder binder, LoginView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onSignUpClick();
  }
}
