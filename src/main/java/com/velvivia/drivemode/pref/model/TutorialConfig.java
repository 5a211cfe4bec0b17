/*
 * Tracks which tutorials, onboarding steps and one-time hints the user has seen. The values live
 * in a dedicated private preferences file named TutorialConfig, not in a store passed in. The
 * constructor opens that file, wraps it in RxSharedPreferences, binds each flag to a key from
 * resources, and collects a fixed set of keys. Listeners on observeKeyChanges use that set,
 * through isTutorialKey or isOptionalTutorialKey, to tell tutorial changes apart. Most setters
 * return this, so several flags can be written in one chained call.
 */
package com.velvivia.drivemode.pref.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.R;
import com.dravero.intenso.Intenso;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;

public class TutorialConfig {

    /**
     * Cannot be changed after construction; the only operation on it is membership, used by
     * isTutorialKey and isOptionalTutorialKey.
     */
    private final Set<String> tutorialKeys;
    /**
     * This resource key is migrated as Integer in the constructor and is the one tutorial key that
     * isOptionalTutorialKey excludes.
     */
    private final String onboardingTutorialKey;

    private Preference<String> checkedUpdatesVersion;
    private Preference<Boolean> onboardingMusic;
    private Preference<Boolean> onboardingSwipe;
    private Preference<Boolean> onboardingApp;
    private Preference<Boolean> onboardingNav;
    private Preference<Boolean> onboardingContacts;
    private Preference<Boolean> onboardingPassive;
    private Preference<Boolean> onboardingSettings;
    private Preference<Boolean> playerGuideTutorial;
    private Preference<Boolean> musicSnackbarTutorial;
    private Preference<Boolean> oncePlayedTutorialMusic;
    private Preference<Boolean> onceNavigated;
    private Preference<Boolean> triedSwipeToHide;
    private Preference<Boolean> musicErrorDialogDismissed;
    private Preference<Boolean> testContactForCallUsed;
    private Preference<Boolean> testContactForMessageUsed;
    private Preference<Boolean> hasSetMessagingApps;
    private Preference<Boolean> onceOpenedTab;
    private Preference<Boolean> homeButtonShutdownTutorialHidden;
    private Preference<Boolean> directVoiceCommandTutorial;
    private Preference<Boolean> firstSessionPopupFinished;

    private Preference<Integer> minimizedCount;

    private Preference<Boolean> shortcutTutorialFinished;

    /**
     * The stream of changed key names, taken from the wrapper built in the constructor;
     * observeKeyChanges hands it out as is.
     */
    private Observable<String> keyChanges;

    private TutorialConfig(Context context) {
        // Opens the same file that getPreferences returns, so any other code calling
        // getPreferences reads and writes these same values.
        SharedPreferences sharedPref = getPreferences(context);
        RxSharedPreferences rxPreferences = RxSharedPreferences.create(sharedPref);
        onboardingTutorialKey = context.getString(R.string.pref_onboarding_tutorial_key);
        checkedUpdatesVersion = rxPreferences.getString(context.getString(R.string.pref_checked_updates_version_key), "");
        // The onboarding key gets no Preference of its own here; after this migration it is
        // referenced only by the key set and by isOptionalTutorialKey.
        SharedPreferencesUtils.migrateValueOfType(sharedPref, onboardingTutorialKey, Integer.class);

        // Each Boolean flag bound from here to the minimized count defaults to false until
        // written, except the first-session popup flag.
        musicErrorDialogDismissed = rxPreferences.getBoolean(context.getString(R.string.pref_music_error_dialog_dont_show_key), false);
        onboardingSwipe = rxPreferences.getBoolean(context.getString(R.string
                .pref_onboarding_tutorial_swipe_key), false);
        onboardingApp = rxPreferences.getBoolean(context.getString(R.string
                .pref_onboarding_tutorial_app_key), false);
        onboardingNav = rxPreferences.getBoolean(context.getString(R.string
                .pref_onboarding_tutorial_nav_key), false);
        onboardingMusic = rxPreferences.getBoolean(context.getString(R.string
                .pref_onboarding_tutorial_music_key), false);
        onboardingContacts = rxPreferences.getBoolean(context.getString(R.string
                .pref_onboarding_tutorial_contacts_key), false);
        onboardingSettings = rxPreferences.getBoolean(context.getString(R.string
                .pref_onboarding_tutorial_settings_key), false);
        playerGuideTutorial = rxPreferences.getBoolean(context.getString(R.string
                .pref_player_guide_tutorial_key), false);
        musicSnackbarTutorial = rxPreferences.getBoolean(context.getString(R.string
                .pref_music_snackbar_tutorial_key), false);
        oncePlayedTutorialMusic = rxPreferences.getBoolean(context.getString(R.string
                .pref_once_played_tutorial_music_key), false);
        onceNavigated = rxPreferences.getBoolean(context.getString(R.string
                .pref_once_navigated_key), false);
        triedSwipeToHide = rxPreferences.getBoolean(context.getString(R.string
                .pref_tried_swipe_to_hide_key), false);
        onboardingPassive = rxPreferences.getBoolean(context.getString(R.string
                .pref_onboarding_tutorial_passive_key), false);
        testContactForMessageUsed = rxPreferences.getBoolean(context.getString(R.string
                .pref_test_contact_for_message_used_key), false);
        testContactForCallUsed = rxPreferences.getBoolean(context.getString(R.string
                .pref_test_contact_for_call_used_key), false);
        hasSetMessagingApps = rxPreferences.getBoolean(context.getString(R.string
                .pref_has_set_messaging_apps), false);
        onceOpenedTab = rxPreferences.getBoolean(context.getString(R.string
                .pref_once_opened_tab), false);
        homeButtonShutdownTutorialHidden = rxPreferences.getBoolean(context.getString(R.string
                .pref_dont_show_again_home_button_shutdown_tutorial), false);
        directVoiceCommandTutorial = rxPreferences.getBoolean(context.getString(R.string
                .pref_direct_voice_command_tutorial), false);

        // Unlike the other flags, this one defaults to true, so isFirstSessionPopupFinished
        // returns true until false is written.
        firstSessionPopupFinished = rxPreferences.getBoolean(context.getString(R.string
                .pref_key_after_first_session_popup_finished), true);

        // Starts at 0, and within this class it changes only through incrementMinimizedCount.
        minimizedCount = rxPreferences.getInteger(context.getString(R.string.pref_key_minimized_count), 0);

        shortcutTutorialFinished = rxPreferences.getBoolean(context.getString(R.string.pref_key_shortcut_tutorial_finished), false);

        // Reads the private key change stream of RxSharedPreferences by field name
        keyChanges = (Observable<String>) Intenso.getFieldValue(rxPreferences, "keyChanges");

        // This list, not the fields, decides isTutorialKey. It includes three keys with no
        // Preference in this class: the speedometer tutorial, invited friend and viewed
        // message-app-screen keys. It also leaves out several keys that do have one: the
        // checked-updates version, first-session popup, direct voice command and home-button
        // shutdown keys.
        Set<String> keys = new HashSet<>();
        keys.add(onboardingTutorialKey);
        keys.add(context.getString(R.string
                .pref_music_error_dialog_dont_show_key));
        keys.add(context.getString(R.string
                .pref_onboarding_tutorial_swipe_key));
        keys.add(context.getString(R.string
                .pref_onboarding_tutorial_app_key));
        keys.add(context.getString(R.string
                .pref_onboarding_tutorial_nav_key));
        keys.add(context.getString(R.string
                .pref_onboarding_tutorial_music_key));
        keys.add(context.getString(R.string
                .pref_onboarding_tutorial_contacts_key));
        keys.add(context.getString(R.string
                .pref_onboarding_tutorial_settings_key));
        keys.add(context.getString(R.string
                .pref_player_guide_tutorial_key));
        keys.add(context.getString(R.string
                .pref_music_snackbar_tutorial_key));
        keys.add(context.getString(R.string
                .pref_once_played_tutorial_music_key));
        keys.add(context.getString(R.string
                .pref_once_navigated_key));
        keys.add(context.getString(R.string
                .pref_tried_swipe_to_hide_key));

        keys.add(context.getString(R.string
                .pref_onboarding_tutorial_passive_key));
        keys.add(context.getString(R.string
                .pref_test_contact_for_message_used_key));
        keys.add(context.getString(R.string
                .pref_test_contact_for_call_used_key));
        keys.add(context.getString(R.string
                .pref_speedometer_tutorial_finished));
        keys.add(context.getString(R.string
                .pref_invited_friend));
        keys.add(context.getString(R.string
                .pref_viewed_setting_select_message_app_screen));
        keys.add(context.getString(R.string
                .pref_has_set_messaging_apps));
        keys.add(context.getString(R.string
                .pref_once_opened_tab));
        keys.add(context.getString(R.string.pref_key_minimized_count));
        keys.add(context.getString(R.string.pref_key_shortcut_tutorial_finished));

        // Wrapping the HashSet keeps the set fixed after construction while contains checks stay
        // constant-time.
        tutorialKeys = Collections.unmodifiableSet(keys);
    }

    /**
     * Static, so code without a TutorialConfig instance can open the same private file by name.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("TutorialConfig", Context.MODE_PRIVATE);
    }

    public static TutorialConfig create(Context context) {
        return new TutorialConfig(context);
    }

    /**
     * Stores the string as given; getCheckedUpdatesVersion returns it, or the empty default if
     * nothing has been written.
     */
    public void setCheckedUpdatesVersion(String version) {
        checkedUpdatesVersion.set(version);
    }

    /**
     * Returns this so several onboarding flags can be set in one expression, for example
     * setOnboardingSwipe(true).setOnboardingApp(true).
     */
    public TutorialConfig setOnboardingSwipe(boolean show) {
        onboardingSwipe.set(show);
        return this;
    }

    public TutorialConfig setOnboardingMusic(boolean show) {
        onboardingMusic.set(show);
        return this;
    }

    public TutorialConfig setOnboardingApp(boolean show) {
        onboardingApp.set(show);
        return this;
    }

    public TutorialConfig setOnboardingNav(boolean show) {
        onboardingNav.set(show);
        return this;
    }

    public TutorialConfig setOnboardingContacts(boolean show) {
        onboardingContacts.set(show);
        return this;
    }

    public TutorialConfig setOnboardingSettings(boolean show) {
        onboardingSettings.set(show);
        return this;
    }

    public TutorialConfig setMusicSnackbarTutorial(boolean show) {
        musicSnackbarTutorial.set(show);
        return this;
    }

    public TutorialConfig setOncePlayedTutorialMusic(boolean show) {
        oncePlayedTutorialMusic.set(show);
        return this;
    }

    public TutorialConfig setOnboardingPassive(boolean show) {
        onboardingPassive.set(show);
        return this;
    }

    public TutorialConfig setOnceNavigated(boolean show) {
        onceNavigated.set(show);
        return this;
    }

    public TutorialConfig setTestContactForCallUsed(boolean show) {
        testContactForCallUsed.set(show);
        return this;
    }

    public TutorialConfig setTestContactForMessageUsed(boolean show) {
        testContactForMessageUsed.set(show);
        return this;
    }

    public TutorialConfig setHasSetMessagingApps(boolean show) {
        hasSetMessagingApps.set(show);
        return this;
    }

    public void setOnceOpenedTab(boolean show) {
        onceOpenedTab.set(show);
    }

    /**
     * Returns the Preference itself so callers can observe or write the flag directly.
     */
    public Preference<Boolean> getOnceOpenedTabPreference() {
        return onceOpenedTab;
    }

    public Preference<Boolean> getOnboardingPassivePreference() {
        return onboardingPassive;
    }

    public void setDirectVoiceCommandTutorial(boolean show) {
        directVoiceCommandTutorial.set(show);
    }

    public String getCheckedUpdatesVersion() {
        return checkedUpdatesVersion.get();
    }

    public boolean isOnboardingPassive() {
        return onboardingPassive.get();
    }

    public boolean isOnboardingMusic() {
        return onboardingMusic.get();
    }

    public boolean isOnboardingSwipe() {
        return onboardingSwipe.get();
    }

    public boolean isFirstSessionPopupFinished() {
        return firstSessionPopupFinished.get();
    }

    public void setFirstSessionPopupFinished(boolean finished) {
        firstSessionPopupFinished.set(finished);
    }

    /**
     * Observes this one key through rx-preferences, unlike observeKeyChanges, which covers the
     * whole file.
     */
    public Observable<Boolean> observeFirstSessionPopupFinished() {
        return firstSessionPopupFinished.asObservable();
    }

    public boolean isTriedSwipeToHide() {
        return triedSwipeToHide.get();
    }

    /**
     * True only when music, contacts, nav, swipe and app are all true; passive and settings are
     * not checked. For example, those five true with settings false still returns true. Evaluation
     * stops at the first false flag.
     */
    public boolean isOnboardingComplete() {
        return onboardingMusic.get()
                && onboardingContacts.get()
                && onboardingNav.get()
                && onboardingSwipe.get()
                && onboardingApp.get();
    }

    public boolean isOncePlayedTutorialMusic() {
        return oncePlayedTutorialMusic.get();
    }

    public boolean isOnceNavigated() {
        return onceNavigated.get();
    }

    public boolean isTestContactForCallUsed() {
        return testContactForCallUsed.get();
    }

    public boolean isTestContactForMessageUsed() {
        return testContactForMessageUsed.get();
    }

    public boolean isHasSetMessagingApps() {
        return hasSetMessagingApps.get();
    }

    public boolean isOnceOpenedTab() {
        return onceOpenedTab.get();
    }

    public boolean isDirectVoiceCommandTutorial() {
        return directVoiceCommandTutorial.get();
    }

    public int getMinimizedCount() {
        return minimizedCount.get();
    }

    public void incrementMinimizedCount() {
        // Reads the current count and writes it plus one. For example, a count of 2 becomes 3.
        minimizedCount.set(minimizedCount.get() + 1);
    }

    public boolean isShortcutTutorialFinished() {
        return shortcutTutorialFinished.get();
    }

    public void setShortcutTutorialFinished(boolean finished) {
        shortcutTutorialFinished.set(finished);
    }

    /**
     * Hands out the stream unfiltered; isTutorialKey and isOptionalTutorialKey are what separate
     * tutorial keys from the rest.
     */
    public Observable<String> observeKeyChanges() {
        return keyChanges;
    }

    /**
     * A membership check against the fixed set built in the constructor, so a null or unknown key
     * gives false.
     */
    public boolean isTutorialKey(String key) {
        return tutorialKeys.contains(key);
    }

    /**
     * Package-private. Returns true for any tutorial key except the onboarding key: the swipe key
     * gives true, while onboardingTutorialKey gives false. Because equals is called on the field,
     * a null key gives false without throwing.
     */
    boolean isOptionalTutorialKey(String key) {
        return !onboardingTutorialKey.equals(key) && tutorialKeys.contains(key);
    }
}
