package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.WebProxyActivity;
import com.velvivia.drivemode.pref.ui.view.WebViewScreenView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

/**
 * Shows a web page inside the app. The page is the data URI of the activity's intent, titled with
 * its {@link Intent#EXTRA_TITLE}.
 */
public class WebViewScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_web_view;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = WebViewScreenView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<WebViewScreenView> {

        private final Activity activity;

        @Inject
        public Presenter(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            Intent intent = activity.getIntent();
            // Without a page there is nothing to load.
            if (intent.getData() != null) {
                getView().loadPage(intent.getDataString(), intent.getStringExtra(Intent.EXTRA_TITLE));
            }
        }

        /**
         * Links leaving the page open outside the app.
         */
        public void openUri(Uri uri) {
            if (hasView()) {
                activity.startActivity(WebProxyActivity.createIntent(activity, uri.toString()));
            }
        }

        /**
         * Pops this screen; when it is the only one left, the activity is closed.
         */
        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
