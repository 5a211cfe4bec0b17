package com.velvivia.drivemode.commons.theme;

import android.app.Application;
import android.content.Context;

import com.velvivia.android.commons.utils.ResourceUtils;

import javax.inject.Inject;

/**
 * Tells whether the dark (night) variants of the drawables are to be used. That follows the
 * night mode of the current configuration.
 */
public class ThemeModeController {

    private final Context context;

    @Inject
    public ThemeModeController(Application application) {
        this.context = application;
    }

    private ThemeModeController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ThemeModeController from(Context context) {
        return new ThemeModeController(context);
    }

    public boolean isNightMode() {
        return ResourceUtils.isNightMode(context);
    }

    public boolean isDarkMode() {
        return isNightMode();
    }
}
