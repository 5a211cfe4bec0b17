/*
 * Presenter lists the text-to-speech services on the device, stores the chosen engine and language
 * in DrivemodeConfig, and restarts SpeechSynthesizer after each choice. The view learns the
 * engine's status through onSynthesizerInitialized. A started engine is then asked through an
 * activity result which voices it has, and onActivityResult hands that list to the view.
 * buildLanguageItems and toLocale turn the voice names into locale items. Choosing an engine
 * different from the stored one clears the stored language, so a language is kept only for the
 * engine it was picked on.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Pair;

import com.velvivia.android.commons.utils.MarketUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.SettingSetTtsView;
import com.velvivia.drivemode.speech.model.SpeechEngine;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Text-to-speech settings: the engine, and the language among the voices that engine has.
 */
public class SettingSetTtsScreen extends Path implements Screen {

    /**
     * Offered for install when no engine of it is on the device.
     */
    static final String GOOGLE_TTS_PACKAGE = "com.google.android.tts";

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_set_tts;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingSetTtsView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingSetTtsView> {

        /**
         * Marks the voice-check request so onActivityResult can tell its result from others.
         */
        private static final int CHECK_TTS_DATA_REQUEST_CODE = 2001;

        private final Activity activity;
        private final DrivemodeConfig config;
        private final SpeechSynthesizer speechSynthesizer;

        @Inject
        public Presenter(Activity activity, DrivemodeConfig config, SpeechSynthesizer speechSynthesizer) {
            this.activity = activity;
            this.config = config;
            this.speechSynthesizer = speechSynthesizer;
        }

        /**
         * The installed engines, then the Google engine to install when it is missing.
         */
        public LinkedHashSet<SpeechEngine> getEngines() {
            // Keeps discovery order and drops entries that SpeechEngine's equality treats as the
            // same.
            LinkedHashSet<SpeechEngine> engines = new LinkedHashSet<>();
            PackageManager packageManager = activity.getPackageManager();
            for (ResolveInfo info : packageManager.queryIntentServices(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0)) {
                // Found engines are flagged true; the install offer below is flagged false.
                engines.add(new SpeechEngine(String.valueOf(info.loadLabel(packageManager)), info.serviceInfo.packageName, true));
            }
            SpeechEngine google = new SpeechEngine(activity.getString(R.string.settings_tts_google_engine), GOOGLE_TTS_PACKAGE, false);
            // Whether the offer counts as already present depends on SpeechEngine's equals, since
            // its label and flag differ from those of a found engine.
            if (!engines.contains(google)) {
                engines.add(google);
            }
            return engines;
        }

        /**
         * The package of the chosen engine; null for the system default.
         */
        public String getCurrentEngineName() {
            return speechSynthesizer.getPreferredEngine();
        }

        /**
         * Restarts speech on the engine; the view hears when it is ready.
         */
        public void selectEngine(SpeechEngine engine) {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            String packageName = engine.getPackageName();
            // TextUtils.equals treats two nulls as equal, so choosing the default engine again
            // keeps its language.
            if (!TextUtils.equals(packageName, config.getFeedbackConfig().getTtsEngine())) {
                config.getFeedbackConfig().setTtsEngine(packageName);
                config.getFeedbackConfig().clearTtsLanguage();
            }
            // Runs even for the same engine, so reselecting it restarts it.
            speechSynthesizer.initialize(packageName);
        }

        /**
         * Shows how the engine started; a started engine is asked for its voices.
         */
        public void onSynthesizerInitialized(SpeechEngine engine) {
            if (!hasView()) {
                return;
            }
            SpeechSynthesizer.Status status = speechSynthesizer.getStatus();
            // Every status is shown, failures included; only a started engine goes on to the voice
            // check.
            getView().showStatus(status);
            if (status == SpeechSynthesizer.Status.INITIALIZED) {
                Intent intent = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                // Without a package, the check goes to whichever app answers the intent.
                if (engine != null && engine.getPackageName() != null) {
                    intent.setPackage(engine.getPackageName());
                }
                try {
                    activity.startActivityForResult(intent, CHECK_TTS_DATA_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    Timber.w(e, "the engine cannot list its voices");
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only the voice-check request is handled, and only with result data and a live view.
            if (requestCode == CHECK_TTS_DATA_REQUEST_CODE && data != null && hasView()) {
                List<String> voices = data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                // A result without the voices extra leaves the list unchanged.
                if (voices != null) {
                    getView().setLanguages(voices);
                }
            }
        }

        /**
         * One item per voice: its display name and locale. Voices are named like "eng-USA" or
         * "en-US".
         */
        public List<Pair<String, Locale>> buildLanguageItems(List<String> voices) {
            List<Pair<String, Locale>> items = new ArrayList<>();
            for (String voice : voices) {
                Locale locale = toLocale(voice);
                // Voices that toLocale cannot read are left out.
                if (locale != null) {
                    Pair<String, Locale> item = new Pair<>(locale.getDisplayName(), locale);
                    // Pair compares both members, so "eng-USA" and "en-US" give a single item when
                    // they map to the same locale; items keep first-seen order.
                    if (!items.contains(item)) {
                        items.add(item);
                    }
                }
            }
            return items;
        }

        /**
         * The chosen language; the second member is null for the engine's default.
         */
        public Pair<String, Locale> getCurrentLanguage() {
            String tag = config.getFeedbackConfig().getTtsLanguage();
            if (TextUtils.isEmpty(tag)) {
                return new Pair<>(activity.getString(R.string.settings_tts_default_language_dropdown_item), null);
            }
            // Accepts either separator, so "en_US" parses like "en-US".
            Locale locale = Locale.forLanguageTag(tag.replace('_', '-'));
            return new Pair<>(locale.getDisplayName(), locale);
        }

        /**
         * Stores the language and restarts the engine with it.
         */
        public void selectLanguage(SpeechEngine engine, Pair<String, Locale> language) {
            ThreadUtils.assertMainThread();
            if (!hasView() || language == null) {
                return;
            }
            // A null locale stands for the engine default and clears the stored tag.
            if (language.second == null) {
                config.getFeedbackConfig().clearTtsLanguage();
            } else {
                config.getFeedbackConfig().setTtsLanguage(language.second.toLanguageTag());
            }
            // A null engine falls back to the synthesizer's preferred engine for the restart.
            speechSynthesizer.initialize(engine != null ? engine.getPackageName() : speechSynthesizer.getPreferredEngine());
        }

        public void installEngine(SpeechEngine engine) {
            if (hasView() && engine != null && engine.getPackageName() != null) {
                // Opens the store page of the engine's package.
                MarketUtils.openMarket(activity, engine.getPackageName());
            }
        }

        public void openTtsSettings() {
            if (hasView()) {
                try {
                    // Action string for the system text-to-speech settings; on a device without
                    // that screen the exception is logged and nothing else happens.
                    activity.startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
                } catch (ActivityNotFoundException e) {
                    Timber.w(e, "no text-to-speech settings");
                }
            }
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }

        /**
         * "eng-USA" (three-letter codes) or a language tag such as "en-US"; null when unknown.
         */
        static Locale toLocale(String voice) {
            if (TextUtils.isEmpty(voice)) {
                return null;
            }
            // Either separator splits, so "eng-USA" gives eng and USA.
            String[] parts = voice.split("[-_]");
            // A three-letter first part is matched against each available locale's three-letter
            // codes; a first part of any other length is parsed as a tag below.
            if (parts[0].length() == 3) {
                for (Locale locale : Locale.getAvailableLocales()) {
                    try {
                        if (locale.getISO3Language().equalsIgnoreCase(parts[0])
                                && (parts.length < 2 ? locale.getCountry().isEmpty()
                                : locale.getISO3Country().equalsIgnoreCase(parts[1]))) {
                            return locale;
                        }
                    } catch (java.util.MissingResourceException e) {
                        // A locale without three-letter codes cannot match.
                    }
                }
                // A three-letter code with no matching locale gives null without trying tag
                // parsing.
                return null;
            }
            Locale locale = Locale.forLanguageTag(voice.replace('_', '-'));
            // A tag with no usable language parses to an empty language and yields null.
            return locale.getLanguage().isEmpty() ? null : locale;
        }
    }
}
