/*
 * Process-wide holder that applies the user's chosen locale to application and activity resources,
 * falling back to the locale that was default when the holder was created. initialize must run
 * before getInstance returns anything but null, and later calls keep the first instance. setLocale
 * also changes the JVM default locale, while applyUserLocale updates only the given context's
 * resources. applyLocale picks the update path according to the type of context.
 */
package com.velvivia.drivemode.commons.locale;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.memoizrlabs.retrooptional.Optional;

import java.util.Locale;

public class AppLocaleManager {

    /**
     * Set once by initialize and null until then.
     */
    private static AppLocaleManager instance;

    private final Application application;
    private final DrivemodeConfig config;
    private final Locale defaultLocale;

    private AppLocaleManager(Application application, DrivemodeConfig config) {
        this.application = application;
        this.config = config;
        // Captured before this instance's setLocale can change the default, so it stays the
        // fallback whenever no locale preference is stored.
        this.defaultLocale = Locale.getDefault();
    }

    public static AppLocaleManager getInstance() {
        return instance;
    }

    public static synchronized void initialize(Application application, DrivemodeConfig config) {
        if (instance == null) {
            instance = new AppLocaleManager(application, config);
        }
    }

    private void applyLocaleToApplication(Application application, Locale locale) {
        // Changes the base context's Configuration object in place and then pushes it back with
        // updateConfiguration. The update is skipped when the locale already matches.
        Context appContext = application.getBaseContext();
        Configuration systemConfiguration = appContext.getResources().getConfiguration();
        if (!locale.equals(systemConfiguration.locale)) {
            systemConfiguration.locale = locale;
            appContext.getResources().updateConfiguration(systemConfiguration,
                    appContext.getResources().getDisplayMetrics());
        }
    }

    private void applyLocale(Context context, Locale locale) {
        // The order of checks matters. Theme wrappers such as Activities are tested first, then
        // Application, which is also a ContextWrapper and would otherwise take the generic branch.
        // Any other kind of Context is left unchanged.
        if (context instanceof ContextThemeWrapper) {
            //noinspection ConstantConditions
            applyLocaleToThemeWrapper((ContextThemeWrapper) context, locale);
        } else if (context instanceof Application) {
            applyLocaleToApplication((Application) context, locale);
        } else if (context instanceof ContextWrapper) {
            applyLocaleToWrapper((ContextWrapper) context, locale);
        }
    }

    /**
     * Overrides the locale of the base context of a context wrapper.
     */
    @SuppressWarnings("ConstantConditions")
    private void applyLocaleToWrapper(ContextWrapper wrapper, Locale locale) {
        if (locale == null) {
            return;
        }

        Context context = wrapper.getBaseContext();
        Configuration systemConfiguration = context.getResources().getConfiguration();
        if (!locale.equals(systemConfiguration.locale)) {
            systemConfiguration.locale = locale;
            context.getResources().updateConfiguration(
                    systemConfiguration,
                    context.getResources().getDisplayMetrics());
        }
    }

    /**
     * Overrides the locale of a context theme wrapper, such as an Activity.
     */
    private void applyLocaleToThemeWrapper(ContextThemeWrapper wrapper, Locale locale) {
        if (locale == null) {
            return;
        }

        Configuration systemConfiguration = wrapper.getResources().getConfiguration();
        // Unlike the other two paths, this copies the configuration before changing it and then
        // updates the wrapper's resources with the copy.
        Configuration overrideConfiguration = new Configuration(systemConfiguration);
        overrideConfiguration.setLocale(locale);
        wrapper.getResources().updateConfiguration(
                overrideConfiguration,
                wrapper.getResources().getDisplayMetrics());
    }

    public void setLocale(Context context) {
        // With no stored preference the fallback is defaultLocale, the locale that was default
        // when initialize ran.
        Optional<Locale> locale = config.getLocaleConfig().getLocale();

        Locale appLocale;
        if (locale.isPresent()) {
            appLocale = locale.get();
        } else {
            appLocale = defaultLocale;
        }
        Log.v("AppLocaleManager", "setting locale to: " + appLocale);
        // Changing the default affects every later Locale.getDefault() caller in the process, such
        // as formatting code.
        Locale.setDefault(appLocale);
        applyLocale(context, appLocale);
    }

    public Locale getDefaultLocale() {
        return defaultLocale;
    }

    public void applyUserLocale(Context context) {
        Optional<Locale> locale = config.getLocaleConfig().getLocale();
        Locale appLocale;
        if (locale.isPresent()) {
            appLocale = locale.get();
        } else {
            appLocale = defaultLocale;
        }
        applyLocale(context, appLocale);
    }
}
