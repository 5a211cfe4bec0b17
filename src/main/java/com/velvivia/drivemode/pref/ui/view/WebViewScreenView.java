/*
 * Shows a web page on a screen with a navigation header and a progress bar, and passes back
 * presses and links to other hosts to a WebViewScreen.Presenter. Views are bound in every
 * constructor, unbound on detach and bound again on the next attach. The presenter takes the view
 * on attach and drops it on detach. loadPage installs a WebViewClient that keeps the progress bar
 * in step with page loads and routes link clicks through handleUri.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.WebViewScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class WebViewScreenView extends RelativeLayout implements HandlesBack {

    @Inject
    WebViewScreen.Presenter presenter;

    @Inject
    AnalyticsManager analyticsManager;

    @BindView(R.id.faq_web_view)
    WebView mWebView;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.header)
    NavigationHeaderView mHeader;

    private Unbinder unbinder;

    public WebViewScreenView(Context context) {
        super(context);
        initView(context);
    }

    public WebViewScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebViewScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebViewScreenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        // Bound here, and again on an attach that follows a detach, which unbinds.
        inflate(context, R.layout.view_update, this);
        unbinder = ButterKnife.bind(this);
    }

    private boolean handleUri(Uri uri) {
        // Links on the faq.example host return false so the WebView loads them itself. Any other
        // URI, including one with no host, goes to the presenter, and returning true stops the
        // WebView from loading it.
        if ("faq.example".equals(uri.getHost())) {
            return false;
        }

        presenter.openUri(uri);
        return true;
    }

    private boolean isUnbound() {
        return mWebView == null;
    }

    public void loadPage(String url, String title) {
        // Unlike the other methods, this uses the bound fields without the isUnbound() guard, so
        // it must be called while the view is bound.
        mHeader.setTitle(title);
        mHeader.setOnBackClickListener(presenter::goBack);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Page callbacks may arrive after detach has nulled the fields, hence the guard.
                if (!isUnbound()) {
                    super.onPageFinished(view, url);
                    mProgressBar.setVisibility(GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!isUnbound()) {
                    super.onPageStarted(view, url, favicon);
                    mProgressBar.setVisibility(VISIBLE);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUri(request.getUrl());
            }

            @SuppressWarnings({"deprecation", "UnusedDeclaration"})
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUri(Uri.parse(url));
            }
        });
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }

    @Override
    public boolean handleBack() {
        // Returning true consumes the back press by moving back in the page history. Returning
        // false leaves it to the caller, for example when there is no earlier page.
        if (!isUnbound() && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already bound the views, so binding happens here only after a detach
        // has nulled the unbinder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }

        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);

        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the unbinder is what tells the next attach to bind again.
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
