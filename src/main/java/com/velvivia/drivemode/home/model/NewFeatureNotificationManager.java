package com.velvivia.drivemode.home.model;

import android.content.Context;
import android.view.View;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.view.NewFeatureContentView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows which features came with which version, so an update can show what is new since the
 * version installed before.
 */
@Singleton
public class NewFeatureNotificationManager {

    /**
     * Each constant names the version code that brought the feature and the page shown for it.
     */
    public enum NewFeatureNotification {
        VOICE_COMMAND(7000000,
                R.string.new_feature_voice_command_title,
                R.string.new_feature_voice_command_description,
                R.color.setting_contacts_blue,
                "ic_voice_input");

        private final int versionCode;
        private final int titleResId;
        private final int descriptionResId;
        private final int titleColorResId;
        private final String imageName;

        NewFeatureNotification(int versionCode, int titleResId, int descriptionResId, int titleColorResId, String imageName) {
            this.versionCode = versionCode;
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.titleColorResId = titleColorResId;
            this.imageName = imageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        /**
         * A page for this feature; its image is a drawable of the app.
         */
        public View createView(Context context) {
            NewFeatureContentView view = new NewFeatureContentView(context);
            view.setTitle(titleResId);
            view.setTitleColor(titleColorResId);
            view.setDescription(descriptionResId);
            view.setImageUrl("android.resource://" + context.getPackageName() + "/drawable/" + imageName);
            return view;
        }
    }

    @Inject
    public NewFeatureNotificationManager() {
    }

    /**
     * The features that came after previousVersionCode, oldest first. A fresh install
     * (previousVersionCode 0) has nothing new.
     */
    public List<NewFeatureNotification> getNewFeatures(int previousVersionCode) {
        List<NewFeatureNotification> features = new ArrayList<>();
        if (previousVersionCode <= 0) {
            return features;
        }
        for (NewFeatureNotification feature : NewFeatureNotification.values()) {
            if (feature.getVersionCode() > previousVersionCode) {
                features.add(feature);
            }
        }
        return features;
    }
}
