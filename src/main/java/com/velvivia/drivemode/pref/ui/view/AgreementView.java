/*
 * Shows an agreement document in a WebView under a navigation header, taking the document URL and
 * title from an injected AgreementScreen presenter. Every constructor runs init, which injects
 * fields from the Mortar object graph, inflates the layout and binds the header and web view. On
 * attach the view registers with the presenter, loads the URL and routes link taps. File links
 * stay in this WebView, http and https links open in WebProxyActivity, and other schemes are left
 * to the WebView. On detach the presenter drops the view before the bindings are cleared.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.home.ui.WebProxyActivity;
import com.velvivia.drivemode.pref.ui.screen.AgreementScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class AgreementView extends RelativeLayout implements HandlesBack {

    @Inject
    AgreementScreen.Presenter presenter;
    @BindView(R.id.header)
    NavigationHeaderView mHeader;
    @BindView(R.id.content_view)
    WebView mWebView;
    private Unbinder unbinder;

    public AgreementView(Context context) {
        super(context);
        init(context);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AgreementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            // Injection is skipped in the layout editor preview. There the presenter field stays
            // null.
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_about_agreement, this);
        // Binding must follow inflate so the header and content_view children already exist. The
        // returned Unbinder is released in onDetachedFromWindow.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves the back press to the caller's default handling.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);

        mWebView.loadUrl(presenter.getUrl());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final Uri uri = request.getUrl();
                // True tells the WebView not to load the URL itself. Only unknown schemes reset it
                // to false; a mailto: link, for example, returns false and the WebView handles it.
                boolean result = true;
                if ("file".equals(uri.getScheme())) {
                    // File URIs are loaded explicitly in the same WebView rather than handed to
                    // another screen.
                    view.loadUrl(uri.toString());
                } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    // Web links leave this view and open in the proxy activity.
                    getContext().startActivity(WebProxyActivity.createIntent(getContext(), uri.toString()));
                } else {
                    result = false;
                }
                return result;
            }
        });

        mHeader.setTitle(presenter.getTitle());
        mHeader.setOnBackClickListener(presenter::onBack);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped while its bound fields are still set, and the bindings are cleared
        // afterwards.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
