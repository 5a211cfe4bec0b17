/*
 * Assigns this client to A/B test variants and reports which one applies. updateAssignments stores
 * a position per experiment, either -1 or a bucket taken from the session id and key;
 * chooseVariant reads it back and maps it to a variant by walking cumulative percentages, unless
 * an in-house override applies. The static methods use a single instance, so initialize must run
 * before chooseVariant, and getInstance returns null until then.
 */
package com.velvivia.drivemode.activation.model;

import android.content.Context;

import com.velvivia.android.commons.utils.EnvironmentUtils;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.locale.LocaleUtils;
import com.dravero.datasource.pref.model.experiments.ExperimentsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ABExperiments {

    public enum Status {
        RUNNING,
        /*
         * soft_stop -> users keep the variant they have already been assigned
         * but no new users are added to the experiment.
         */
        SOFT_STOP,
        /*
         * hard_stop -> experiments gets pulled out from client
         */
        HARD_STOP
    }

    /**
     * Each constant gives a config key, the share of buckets enrolled, a status, a locale
     * restriction flag, and variants whose shares must add up to that share, or chooseVariant
     * throws.
     */
    public enum Experiment {

        GRID_MENU("grid_global_menu", 100, Status.SOFT_STOP, false,
                Variant.of("on", 50),
                Variant.of("off", 50)
        ),

        ANIMATED_ONBOARDING("animated_onboarding", 100, Status.SOFT_STOP, false,
                Variant.of("on", 50),
                Variant.of("off", 50)
        ),

        ONBOARD_SCREEN_TYPE("onboard_screen_type", 100, Status.SOFT_STOP, true,
                Variant.of("baseline", 34),
                Variant.of("core_functionality", 33),
                Variant.of("privacy", 33)
        ),

        DISABLE_SHUTDOWN_POPUP_HOME_BTN("disable_shutdown_popup_home_btn", 100, Status.RUNNING, false,
                Variant.of("on", 50),
                Variant.of("off", 50)
        ),

        NOTIFICATION_FLOW("notification_flow", 100, Status.SOFT_STOP, false,
                Variant.of("ONBOARD", 50),
                Variant.of("BASELINE", 50)
        ),


        ;

        public final String key;
        public final int percentage;
        public final Variant[] variants;
        public final Status status;
        public final Boolean localeRestricted;

        Experiment(String key, int percentage, Status status, Boolean localeRestricted, Variant... variants) {
            this.key = key;
            this.percentage = percentage;
            this.status = status;
            this.localeRestricted = localeRestricted;
            this.variants = variants;
        }

        /**
         * Order matters to overrides: index 0 is DEFAULT, 1 is DISABLED and declared variants
         * start at 2, so for GRID_MENU an override of 2 means "on" and 3 means "off".
         */
        public List<Variant> getAllVariants() {
            List<Variant> list = new ArrayList<>(Arrays.asList(
                    Variant.defaultVariant,
                    Variant.disabledVariant));
            list.addAll(Arrays.asList(variants));
            return list;
        }
    }

    public static class Variant {
        /**
         * Sentinels for a client outside an experiment; their -1 share never enters the running
         * sums because no variants array holds them.
         */
        public static final Variant defaultVariant = new Variant("DEFAULT", -1);
        public static final Variant disabledVariant = new Variant("DISABLED", -1);

        private String name;
        private int percentage;

        public static Variant of(String name, int percentage) {
            return new Variant(name, percentage);
        }

        private Variant(String name, int percentage) {
            this.name = name;
            this.percentage = percentage;
        }

        public String getName() {
            return name;
        }

        public boolean isNamed(String name) {
            return this.name.equals(name);
        }

        public int getPercentage() {
            return percentage;
        }

        /**
         * Equality and hashing use only the name, so variants with the same name but different
         * shares are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Variant variant = (Variant) o;
            return name.equals(variant.name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    public static String inhouseGroup = "inhouse";


    private static ABExperiments instance;
    private final AnalyticsManager analyticsManager;
    private final ExperimentsConfig experimentsConfig;

    private ABExperiments(ExperimentsConfig experimentsConfig, AnalyticsManager analyticsManager) {
        this.experimentsConfig = experimentsConfig;
        this.analyticsManager = analyticsManager;
    }

    // bucket from 0 to 99 derived from the session id and the experiment key
    private int computeBucket(String experimentName) {
        // The same session id and key always give the same bucket; adding the key gives each
        // experiment its own bucket within one session.
        return Math.abs((analyticsManager.getSessionId().toString() + experimentName).hashCode()) % 100;
    }

    /**
     * Checks run in a fixed order: an override wins when OVERWRITE_AB_EXPERIMENT is on, then a bad
     * share sum throws even for stopped experiments, then HARD_STOP gives DEFAULT, and only then
     * is the stored position used.
     */
    public static Variant chooseVariant(Experiment e) {
        if (Experiments.isEnabled(Experiments.Experiment.OVERWRITE_AB_EXPERIMENT)) {
            Variant t = getOverrideVariant(e);
            if (t != null) {
                return t;
            }
        }
        if (!hasValidTargets(e)) {
            throw new IllegalStateException("The sum of all variants's target percentage should match experiment's percentage.");
        }

        if (e.status == Status.HARD_STOP) {
            return Variant.defaultVariant;
        }
        Integer position = instance.experimentsConfig.getTestEnabled(e.key);


        // -1 is what updateAssignments stores when the client is kept out.
        if (position == -1) {
            return Variant.defaultVariant;
        }
        // Shares are walked in declaration order: for ONBOARD_SCREEN_TYPE and position 40 the
        // running sums are 34 then 67, so "core_functionality" is picked, while position 99
        // reaches 100 and picks "privacy".
        if (position < e.percentage) { //this client is enabled
            int cumulativePercentage = 0;
            for (Variant variant : e.variants) {
                cumulativePercentage += variant.getPercentage();
                if (position < cumulativePercentage) {
                    return variant;
                }
            }
            // With a valid sum and a position below the percentage, some running sum passes the
            // position, so this is not reached.
            throw new IllegalStateException("The sum of all variants' target percentage should match experiment's percentage.");
        } else {
            //this client can't be part of the test.
            return Variant.disabledVariant;
        }
    }

    public static ABExperiments getInstance() {
        return instance;
    }

    /**
     * Synchronized and guarded so repeated or concurrent calls keep the first instance and ignore
     * later arguments.
     */
    public static synchronized void initialize(ExperimentsConfig experimentsConfig, AnalyticsManager analyticsManager) {
        if (instance == null) {
            instance = new ABExperiments(experimentsConfig, analyticsManager);
        }
    }

    private static Variant getOverrideVariant(final Experiment e) {
        // Null means no override for this key, and chooseVariant goes on with the normal rules.
        String overrideValueStr = instance.experimentsConfig.getOverwrite(inhouseGroup, e.key);
        if (overrideValueStr != null) {
            // The value is an index into getAllVariants, not a variant name.
            int overrideValue = Integer.valueOf(overrideValueStr);
            return e.getAllVariants().get(overrideValue);
        }
        return null;
    }

    private static boolean isLocaleAllowed(Context context) {
        // True when the app is not localized or its language is English.
        return !LocaleUtils.isLocalized(context) || LocaleUtils.isLanguage(context, "en");
    }

    private static boolean hasValidTargets(Experiment e) {
        int sum = 0;
        for (Variant variant : e.variants) {
            sum += variant.getPercentage();
        }
        return (sum == e.percentage);
    }

    /**
     * Writes a default position for every experiment: a bucket for running ones that pass the
     * locale rule, otherwise -1, and -1 for all of them in a test environment.
     */
    public void updateAssignments(Context context) {
        for (Experiment e : Experiment.values()) {
            // -1 keeps the client out of the experiment
            int position;
            if (e.status == Status.RUNNING && (!e.localeRestricted || isLocaleAllowed(context))) {
                position = EnvironmentUtils.isTestEnvironment() ? -1 : computeBucket(e.key);
            } else {
                position = -1;
            }
            experimentsConfig.setDefaultTestEnabled(e.key, position);
        }
    }
}
