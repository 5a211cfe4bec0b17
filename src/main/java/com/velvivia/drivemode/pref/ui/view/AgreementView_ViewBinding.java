/*
 * Fills AgreementView's header and WebView fields from the inflated hierarchy, and nulls them
 * again in unbind.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class AgreementView_ViewBinding implements Unbinder {
  private AgreementView target;

  public AgreementView_ViewBinding(AgreementView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, if the id is missing or the
    // view has another type.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    AgreementView target = this.target;
    // Unbind works only once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mWebView = null;
  }
}
