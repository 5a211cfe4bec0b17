/*
 * Binds WebViewScreenView's web view, progress bar and header to the views with matching ids in a
 * source view, checking each one's class, and nulls them on unbind.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class WebViewScreenView_ViewBinding implements Unbinder {
  private WebViewScreenView target;

  public WebViewScreenView_ViewBinding(WebViewScreenView target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.faq_web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
  }

  @Override
  public void unbind() {
    WebViewScreenView target = this.target;
    // Once target is nulled, a repeated unbind throws, so a new binding must be created before
    // unbinding again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mHeader = null;
  }
}
