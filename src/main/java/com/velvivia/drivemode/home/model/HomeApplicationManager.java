package com.velvivia.drivemode.home.model;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.velvivia.drivemode.home.entity.HomeApplication;

import java.util.List;

import javax.inject.Inject;

/**
 * Finds the home application that home intents go to when this app is not taking them.
 */
public class HomeApplicationManager {

    private final Application application;

    @Inject
    public HomeApplicationManager(Application application) {
        this.application = application;
    }

    /**
     * The first home activity of another package, in the package manager's order (the default
     * home first), or null when this app is the only one.
     */
    public HomeApplication getHomeApplication() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        PackageManager packageManager = application.getPackageManager();
        ResolveInfo preferred = packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (preferred != null && isOtherApplication(preferred.activityInfo)) {
            return new HomeApplication(preferred.activityInfo.packageName, preferred.activityInfo.name);
        }
        List<ResolveInfo> homes = packageManager.queryIntentActivities(homeIntent, 0);
        for (ResolveInfo info : homes) {
            if (isOtherApplication(info.activityInfo)) {
                return new HomeApplication(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return null;
    }

    private boolean isOtherApplication(ActivityInfo activityInfo) {
        return activityInfo != null && !application.getPackageName().equals(activityInfo.packageName);
    }
}
