/*
 * A Flow path for the about page. getLayoutId and getModuleClass tell the screen framework which
 * layout to inflate and which Dagger module injects AboutView. The Presenter offers every
 * AboutViewType as a page. Choosing one sets Flow to an AgreementScreen for it, and close finishes
 * the hosting activity. Both actions assert the main thread and do nothing while no view is
 * attached.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.velvivia.drivemode.pref.ui.view.AboutView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

/**
 * Lists the legal pages; choosing one opens it in an AgreementScreen.
 */
public class AboutScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_about;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = AboutView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<AboutView> {

        private final Activity activity;

        @Inject
        public Presenter(Activity activity) {
            this.activity = activity;
        }

        public AboutViewType[] getPages() {
            // values() returns a new array in declaration order on each call, so a caller may
            // change it freely.
            return AboutViewType.values();
        }

        public void openPage(AboutViewType aboutViewType) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get(getView()).set(new AgreementScreen(aboutViewType));
            }
        }

        public void close() {
            ThreadUtils.assertMainThread();
            // The isFinishing check skips finish when the activity is already closing.
            if (hasView() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
