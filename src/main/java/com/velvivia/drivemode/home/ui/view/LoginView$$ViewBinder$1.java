package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener for the login button. It forwards one call to onLoginClick per burst of taps.
 */
class LoginView$$ViewBinder$1 extends DebouncingOnClickListener {
  final LoginView$$ViewBinder binder;
  final LoginView target;

  LoginView$$ViewBinder$1(LoginView$$ViewBinder binder, LoginView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onLoginClick();
  }
}
