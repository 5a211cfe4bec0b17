package com.velvivia.drivemode.home.entity;

import android.content.ComponentName;
import android.content.Intent;

/**
 * A home (launcher) activity of another application, to which home intents are forwarded.
 */
public class HomeApplication {

    private final String packageName;
    private final String activityName;

    public HomeApplication(String packageName, String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
    }

    /**
     * A copy of the given intent (action, categories, extras and flags) aimed at this home
     * activity.
     */
    public Intent createIntent(Intent source) {
        Intent intent = new Intent(source);
        intent.setComponent(new ComponentName(packageName, activityName));
        return intent;
    }
}
