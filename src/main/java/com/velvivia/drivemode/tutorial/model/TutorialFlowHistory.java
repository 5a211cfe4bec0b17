/*
 * Reads and writes the tutorial progress flags kept in the tutorial config of DrivemodeConfig,
 * grouped by screen. The top class holds app-wide operations such as finishing every tutorial at
 * once, and six nested helpers each cover one area's flags. All of them share the one config
 * passed to the constructor, so a flag set through a helper is seen by the top-level checks and
 * the other way round. The helpers are created once, and the getters always return those same
 * objects.
 */
package com.velvivia.drivemode.tutorial.model;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TutorialFlowHistory {

    private final DrivemodeConfig config;

    private final Application applicationFlow;

    private final Music musicFlow;

    private final Navigation navigationFlow;

    private final Contacts contactsFlow;

    private final Settings settingsFlow;

    private final GlobalMenu globalMenuFlow;

    @Inject
    public TutorialFlowHistory(DrivemodeConfig config) {
        this.config = config;
        // Each helper wraps the same config; Navigation, Application and Music have private
        // constructors, so only this class can make them.
        applicationFlow = new Application(config);
        musicFlow = new Music(config);
        navigationFlow = new Navigation(config);
        contactsFlow = new Contacts(config);
        settingsFlow = new Settings(config);
        globalMenuFlow = new GlobalMenu(config);
    }

    public void completeAll() {
        // The setters chain on the tutorial config. The app, garage, contacts sync, contacts list,
        // music snackbar and once-navigated flags are left as they are.
        config.getTutorialConfig()
                .setPassiveTutorial(true)
                .setMusicTutorial(true)
                .setOncePlayedMusicTutorial(true)
                .setSwipeTutorial(true)
                .setNavTutorial(true)
                .setContactsTutorial(true)
                .setSettingsTutorial(true);
        config.getTutorialConfig().setOnboardingFinished(true);
    }

    public boolean isGarageTutorialShown() {
        return config.getTutorialConfig().isGarageTutorialShown();
    }

    public void setGarageTutorialShown() {
        config.getTutorialConfig().setGarageTutorialShown(true);
    }

    public void markSettingsSeen() {
        // This sets the passive tutorial flag, not the one Settings.markShown writes.
        config.getTutorialConfig().setPassiveTutorial(true);
    }

    /**
     * Read from tutorialProgress(), while isMusicTutorialDone reads from tutorial().
     */
    public boolean isNavigationTutorialDone() {
        // Same flag as Navigation.isShown, so it turns true after Navigation.markShown or
        // completeAll.
        return config.getTutorialConfig().isNavTutorial();
    }

    public boolean isMusicTutorialDone() {
        // Same flag as Music.isShown; completeAll and Music.markShown both set it.
        return config.getTutorialConfig().isMusicTutorial();
    }

    public Music getMusicFlow() {
        return musicFlow;
    }

    public Application getApplicationFlow() {
        return applicationFlow;
    }

    public Navigation getNavigationFlow() {
        return navigationFlow;
    }

    public Contacts getContactsFlow() {
        return contactsFlow;
    }

    public Settings getSettingsFlow() {
        return settingsFlow;
    }

    public GlobalMenu getGlobalMenuFlow() {
        return globalMenuFlow;
    }

    public static class GlobalMenu {

        private final DrivemodeConfig config;

        public GlobalMenu(DrivemodeConfig config) {
            this.config = config;
        }

        /**
         * The global menu uses the swipe tutorial flag, which completeAll also sets.
         */
        public boolean isShown() {
            return config.getTutorialConfig().isSwipeTutorial();
        }

        public void markShown() {
            config.getTutorialConfig().setSwipeTutorial(true);
        }
    }

    public static class Settings {

        private final DrivemodeConfig config;

        public Settings(DrivemodeConfig config) {
            this.config = config;
        }

        /**
         * Settings has no reader here; completeAll sets the same flag.
         */
        public void markShown() {
            config.getTutorialConfig().setSettingsTutorial(true);
        }
    }

    public static class Contacts {

        private final DrivemodeConfig config;

        public Contacts(DrivemodeConfig config) {
            this.config = config;
        }

        /**
         * The sync, list and completed flags are stored apart; marking one leaves the others
         * unchanged.
         */
        public boolean isSyncShown() {
            return config.getTutorialConfig().isContactsSyncTutorial();
        }

        public boolean isCompleted() {
            return config.getTutorialConfig().isContactsTutorial();
        }

        public void complete() {
            config.getTutorialConfig().setContactsTutorial(true);
        }

        /**
         * Only the contacts flag can be cleared again here; a later complete or completeAll sets
         * it back.
         */
        public void reset() {
            config.getTutorialConfig().setContactsTutorial(false);
        }

        public void markSyncShown() {
            config.getTutorialConfig().setContactsSyncTutorial(true);
        }

        /**
         * Writes the list flag, which no method here reads.
         */
        public void markContactsShown() {
            config.getTutorialConfig().setContactsListTutorial(true);
        }
    }

    public static class Navigation {

        private final DrivemodeConfig config;

        private Navigation(DrivemodeConfig config) {
            this.config = config;
        }

        public void markShown() {
            config.getTutorialConfig().setNavTutorial(true);
        }

        public boolean isShown() {
            return config.getTutorialConfig().isNavTutorial();
        }

        public void markHintShown() {
            // The hint uses its own once-navigated flag, separate from the one isShown reads, and
            // completeAll leaves it alone.
            config.getTutorialConfig().setOnceNavigated(true);
        }
    }

    public static class Application {

        private final DrivemodeConfig config;

        private Application(DrivemodeConfig config) {
            this.config = config;
        }

        public void markShown() {
            // The app tutorial flag has no reader here, and completeAll does not set it.
            config.getTutorialConfig().setAppTutorial(true);
        }
    }

    public static class Music {

        private final DrivemodeConfig config;

        private Music(DrivemodeConfig config) {
            this.config = config;
        }

        public boolean isShown() {
            return config.getTutorialConfig().isMusicTutorial();
        }

        public void markShown() {
            config.getTutorialConfig().setMusicTutorial(true);
        }

        /**
         * Sets the hint-shown flag that isHintShown reads.
         */
        public void markHintShown() {
            config.getTutorialConfig().setMusicSnackbarTutorial(true);
        }

        public boolean isHintShown() {
            return config.getTutorialConfig().isMusicSnackbarTutorial();
        }

        /**
         * True once the user has worked the player's controls (or finished the control tutorial).
         */
        public boolean isCompleted() {
            // markControlUsed, markResumed and completeAll all set this one flag, so any of them
            // makes this true.
            return config.getTutorialConfig().isOncePlayedMusicTutorial();
        }

        public void markControlUsed() {
            config.getTutorialConfig().setOncePlayedMusicTutorial(true);
        }

        /**
         * Playback resumed at the end of the control tutorial completes it.
         */
        public void markResumed() {
            config.getTutorialConfig().setOncePlayedMusicTutorial(true);
        }

        public void showHintIfNeeded() {
            // Writes the snackbar flag only when it is unset, so the end state matches
            // markHintShown; nothing is displayed here.
            if (!isHintShown()) {
                config.getTutorialConfig().setMusicSnackbarTutorial(true);
            }
        }
    }
}
