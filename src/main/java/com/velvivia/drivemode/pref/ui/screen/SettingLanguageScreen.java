/*
 * Lists the languages the app ships and applies the user's choice. getLanguages builds name and
 * locale pairs from LocaleUtils, and getCurrentLanguage finds the stored locale among them.
 * selectLanguage stores a new choice and applies it to both the Application and the Activity
 * through AppLocaleManager. It then recreates the activity so its views load again in the new
 * language.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.util.Pair;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.locale.AppLocaleManager;
import com.velvivia.drivemode.commons.locale.LocaleUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.SettingLanguageView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.memoizrlabs.retrooptional.Optional;

import flow.Flow;
import flow.path.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The app's language: one of the languages it ships, or the system's.
 */
public class SettingLanguageScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_language;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingLanguageView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingLanguageView> {

        private final Activity activity;
        private final DrivemodeConfig config;

        @Inject
        public Presenter(Activity activity, DrivemodeConfig config) {
            this.activity = activity;
            this.config = config;
        }

        /**
         * The shipped languages by name, without the system default entry.
         */
        public List<Pair<String, Locale>> getLanguages() {
            List<Pair<String, Locale>> languages = new ArrayList<>();
            for (LocaleUtils.LocaleInfo info : LocaleUtils.getAvailableLocales(activity)) {
                // Entries without a locale are skipped, which leaves out the system default entry.
                if (info.getLocale() != null) {
                    languages.add(new Pair<>(info.getName(), info.getLocale()));
                }
            }
            return languages;
        }

        /**
         * The chosen language as listed by getLanguages; null when the system's language is used.
         */
        public Pair<String, Locale> getCurrentLanguage() {
            // The Optional is empty while the system's language is in use.
            Optional<Locale> current = config.getLocaleConfig().getLocale();
            if (current.isPresent()) {
                for (Pair<String, Locale> language : getLanguages()) {
                    // Locale.equals compares language, country and variant, so a stored en_GB does
                    // not match a listed en, and the method then returns null.
                    if (language.second.equals(current.get())) {
                        return language;
                    }
                }
            }
            return null;
        }

        /**
         * Stores the language (null: the system's) and shows the app in it; choosing the current
         * one does nothing.
         */
        public void selectLanguage(Locale locale) {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            Optional<Locale> current = config.getLocaleConfig().getLocale();
            // Returns when nothing would change: null chosen with no stored locale, or a locale
            // equal to the stored one. For example, with fr stored, choosing fr returns here,
            // while choosing null goes on and clears the stored locale.
            if (locale == null ? !current.isPresent() : current.isPresent() && locale.equals(current.get())) {
                return;
            }
            config.getLocaleConfig().setLocale(locale);
            AppLocaleManager localeManager = AppLocaleManager.getInstance();
            if (localeManager != null) {
                // The locale is set on the Application first and then on the Activity, so both
                // contexts use it.
                localeManager.setLocale(activity.getApplication());
                localeManager.setLocale(activity);
            }
            // Recreating reloads the activity's resources in the new language. This runs even when
            // there is no AppLocaleManager instance.
            activity.recreate();
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
