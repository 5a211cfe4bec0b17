/*
 * A Flow path that shows one AboutViewType page, fixed when the path is built. Its inner Module
 * belongs to the path instance, so the type it provides reaches the Presenter's constructor
 * through Dagger. The Presenter hands the view the page's URL and its title, with the title
 * resolved against the activity.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.velvivia.drivemode.pref.ui.view.AgreementView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

/**
 * Shows one of the bundled legal pages (privacy policy, license agreement, licenses).
 */
public class AgreementScreen extends Path implements Screen {

    /**
     * Not checked for null here; a null type fails only later, when getUrl or getTitle
     * dereferences it.
     */
    private final AboutViewType aboutViewType;

    public AgreementScreen(AboutViewType aboutViewType) {
        this.aboutViewType = aboutViewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_about_agreement;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * Non-static, so each instance provides the page of the screen that created it.
     */
    @dagger.Module(injects = AgreementView.class, complete = false)
    public class Module {

        @Provides
        public AboutViewType provideAboutViewType() {
            // Reads the enclosing screen's field, which is why Module is an inner class rather
            // than a static one.
            return aboutViewType;
        }
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<AgreementView> {

        private final Activity activity;
        /**
         * Injected through the module's provider, so it always matches the screen this presenter
         * serves.
         */
        private final AboutViewType aboutViewType;

        @Inject
        public Presenter(Activity activity, AboutViewType aboutViewType) {
            this.activity = activity;
            this.aboutViewType = aboutViewType;
        }

        public String getUrl() {
            return aboutViewType.getUrl();
        }

        public String getTitle() {
            // Title lookup needs a Context, so the injected activity is passed.
            return aboutViewType.getTitle(activity);
        }

        /**
         * Pops this screen; when it is the only one left, the activity is closed.
         */
        public void onBack() {
            ThreadUtils.assertMainThread();
            // hasView comes first because Flow.get looks up the navigator through the view's
            // context.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
