/*
 * Screen that shows the "what's new" pages in NewFeatureView. On load the Presenter reads the host
 * activity's intent, picks the feature list and hands it to the view, and closing finishes the
 * activity. The activity reference is cleared when the view is dropped, so close() acts only while
 * a view is attached.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.model.NewFeatureNotificationManager;
import com.velvivia.drivemode.home.ui.view.NewFeatureContentView;
import com.velvivia.drivemode.home.ui.view.NewFeatureView;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import mortar.ViewPresenter;

/**
 * "What's new" pages of NewFeatureActivity. The features come from the activity's intent: either
 * the ones newer than "version_code", or the single "forced_notification".
 */
public class NewFeatureScreen extends Path implements Parcelable, Screen {
    public static final Creator<NewFeatureScreen> CREATOR = new Creator<NewFeatureScreen>() {
        @Override
        public NewFeatureScreen createFromParcel(Parcel source) {
            return new NewFeatureScreen(source);
        }

        @Override
        public NewFeatureScreen[] newArray(int size) {
            return new NewFeatureScreen[size];
        }
    };

    public NewFeatureScreen() {
    }

    protected NewFeatureScreen(Parcel source) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_new_feature;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Injects both the pager view and each page view; complete = false leaves the manager and the
     * activity to the enclosing graph.
     */
    @dagger.Module(complete = false, injects = {NewFeatureView.class, NewFeatureContentView.class})
    public class Module {
    }

    public static class Presenter extends ViewPresenter<NewFeatureView> {

        private final NewFeatureNotificationManager newFeatureNotificationManager;

        private Activity activity;

        @Inject
        public Presenter(Activity activity, NewFeatureNotificationManager newFeatureNotificationManager) {
            this.activity = activity;
            this.newFeatureNotificationManager = newFeatureNotificationManager;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (hasView()) {
                // The list is rebuilt from the intent each time; it is not kept in the presenter
                // or in saved state.
                getView().setFeatures(getFeatures(activity.getIntent()));
            }
        }

        List<NewFeatureNotificationManager.NewFeatureNotification> getFeatures(Intent intent) {
            NewFeatureNotificationManager.NewFeatureNotification forced =
                    (NewFeatureNotificationManager.NewFeatureNotification) intent.getSerializableExtra("forced_notification");
            // A forced feature wins over the version code and shows that one page whatever the
            // version.
            if (forced != null) {
                return Collections.singletonList(forced);
            }
            // A missing extra defaults to 0, which getNewFeatures treats as a fresh install and
            // answers with an empty list. Example: version_code 6000000 gives [VOICE_COMMAND]
            // since 7000000 > 6000000, while 7000000 gives nothing.
            return newFeatureNotificationManager.getNewFeatures(intent.getIntExtra("version_code", 0));
        }

        public void close() {
            if (hasView()) {
                activity.finish();
            }
        }

        @Override
        public void dropView(NewFeatureView view) {
            // Drops the activity reference so the presenter does not hold the activity after its
            // view is gone.
            activity = null;
            super.dropView(view);
        }
    }
}
