/*
 * Keeps the app's tutorial, onboarding and small usage flags in a private SharedPreferences file
 * and exposes them as typed rx-preferences Preference objects. The constructor opens the file
 * through getPreferences and builds one Preference per key, with keys taken from string resources
 * and defaults of false, 0, an empty set or the installed version name. On the first run it also
 * stores that version, and it collects the fixed set of key names that count as tutorial keys.
 * After construction, each getter and setter reads or writes the underlying SharedPreferences
 * directly. getKeyChanges exposes a stream of changed key names that callers can match against
 * isTutorialKey or isOptionalTutorialKey.
 */
package com.dravero.datasource.pref.model.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.dravero.datasource.R;
import com.dravero.intenso.Intenso;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;

import timber.log.Timber;

/**
 * Instances come only from create, because the constructor is private.
 */
public class TutorialConfig {

    /**
     * Unmodifiable set behind isTutorialKey, fixed at construction. It includes three keys that
     * have no Preference field here (the speedometer tutorial, invited friend and viewed
     * message-app screen keys). It leaves out many keys that are held below, such as the
     * checked-updates, intro, onboarding-finished and contacts sync keys.
     */
    private final Set<String> tutorialKeys;
    /**
     * This key is in tutorialKeys but is rejected by isOptionalTutorialKey. No Preference is built
     * for it; it is used only for the ensureType call and for set membership.
     */
    private final String onboardingTutorialKey;
    /**
     * Version name string whose default is the installed app's versionName. The constructor writes
     * it when absent, so isSet stays true from the first run onward.
     */
    private Preference<String> checkedUpdatesVersion;
    private Preference<Boolean> musicErrorDialogDontShow;
    private Preference<Boolean> swipeTutorial;
    private Preference<Boolean> appTutorial;
    private Preference<Boolean> navTutorial;
    private Preference<Boolean> musicTutorial;
    private Preference<Boolean> contactsTutorial;
    private Preference<Boolean> settingsTutorial;
    private Preference<Boolean> playerGuideTutorial;
    private Preference<Boolean> musicSnackbarTutorial;
    private Preference<Boolean> oncePlayedMusicTutorial;
    private Preference<Boolean> onceNavigated;
    private Preference<Boolean> triedSwipeToHide;
    private Preference<Boolean> passiveTutorial;
    private Preference<Boolean> testContactForMessageUsed;
    private Preference<Boolean> testContactForCallUsed;
    private Preference<Boolean> hasSetMessagingApps;
    private Preference<Boolean> onceOpenedTab;
    /**
     * Integer counter with default 0; within this class it changes only through
     * incrementMinimizedCount.
     */
    private Preference<Integer> minimizedCount;
    private Preference<Boolean> homeButtonShutdownTutorialDismissed;
    private Preference<Boolean> directVoiceCommandTutorial;
    private Preference<Boolean> shortcutTutorialFinished;
    /**
     * Stored string set whose default is an empty set, so reads on a fresh file return an empty
     * set rather than null.
     */
    private Preference<Set<String>> dashboardNewFeatures;
    private Preference<Boolean> locationShareItemTapped;
    private Preference<Boolean> locationShareTutorialFinished;
    private Preference<Boolean> voiceAssistantTutorialFinished;
    private Preference<Boolean> contactsSyncTutorial;
    private Preference<Boolean> contactsListTutorial;
    private Preference<Boolean> getStartedClicked;
    private Preference<Boolean> onboardingFinished;
    private Preference<Boolean> introShown;
    private Preference<Boolean> tutorialShown;
    private Preference<Boolean> freshInstall;
    private Preference<Boolean> shoutTutorialShown;
    private Preference<Boolean> garageTutorialShown;
    /**
     * RxJava 2 Flowable of changed key names, built once in the constructor; every getKeyChanges
     * call returns this same instance.
     */
    private Flowable<String> keyChanges;

    /**
     * onboardingTutorialKey must be resolved before ensureType runs and before it is added to
     * tutorialKeys. The other preference lookups are independent of each other.
     */
    private TutorialConfig(Context context) {
        SharedPreferences sharedPreferences = getPreferences(context);
        RxSharedPreferences rxSharedPreferences = RxSharedPreferences.create(sharedPreferences);
        onboardingTutorialKey = context.getString(R.string.pref_onboarding_tutorial_key);
        PackageInfo packageInfo;
        String currentVersion = "";
        // If the package lookup throws, the exception is only logged and currentVersion keeps its
        // initial value. That value then becomes both the default and the first-run value of
        // checkedUpdatesVersion.
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "should never happen!");
        }
        checkedUpdatesVersion = rxSharedPreferences.getString(
                context.getString(R.string.pref_checked_updates_version_key),
                currentVersion);
        // isSet checks whether the key exists in the file, not whether its value differs from the
        // default. Writing here pins the version seen on the first run. For example, a first run
        // on version A stores A; after an update to B, getCheckedUpdatesVersion still returns A
        // until setCheckedUpdatesVersion is called.
        if (!checkedUpdatesVersion.isSet()) {
            checkedUpdatesVersion.set(currentVersion);
        }
        // Runs on the onboarding key with Integer.class before any of the Preference objects below
        // are created.
        SharedPreferencesUtils.ensureType(sharedPreferences, onboardingTutorialKey, Integer.class);
        musicErrorDialogDontShow = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_music_error_dialog_dont_show_key),
                false);
        swipeTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_onboarding_tutorial_swipe_key),
                false);
        appTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_onboarding_tutorial_app_key),
                false);
        navTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_onboarding_tutorial_nav_key),
                false);
        musicTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_onboarding_tutorial_music_key),
                false);
        contactsTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_onboarding_tutorial_contacts_key),
                false);
        settingsTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_onboarding_tutorial_settings_key),
                false);
        playerGuideTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_player_guide_tutorial_key),
                false);
        musicSnackbarTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_music_snackbar_tutorial_key),
                false);
        oncePlayedMusicTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_once_played_tutorial_music_key),
                false);
        onceNavigated = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_once_navigated_key),
                false);
        triedSwipeToHide = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_tried_swipe_to_hide_key),
                false);
        passiveTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_onboarding_tutorial_passive_key),
                false);
        testContactForMessageUsed = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_test_contact_for_message_used_key),
                false);
        testContactForCallUsed = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_test_contact_for_call_used_key),
                false);
        hasSetMessagingApps = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_has_set_messaging_apps),
                false);
        onceOpenedTab = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_once_opened_tab),
                false);

        homeButtonShutdownTutorialDismissed = rxSharedPreferences.getBoolean(context.getString(R.string.pref_dont_show_again_home_button_shutdown_tutorial), false);

        directVoiceCommandTutorial=rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_direct_voice_command_tutorial),
                false
        );

        // Read as an integer preference, so the stored value is an int that defaults to 0 when the
        // key is absent.
        minimizedCount=rxSharedPreferences.getInteger(
                context.getString(R.string.pref_key_minimized_count), 0
        );

        shortcutTutorialFinished = rxSharedPreferences.getBoolean(context.getString(R
                .string.pref_key_shortcut_tutorial_finished), false);

        // Collections.emptySet is returned whenever the key is absent, so getDashboardNewFeatures
        // never sees a missing set on a fresh file.
        dashboardNewFeatures = rxSharedPreferences.getStringSet(
                context.getString(R.string.pref_key_dashboard_has_new_feature),
                Collections.<String>emptySet()
        );

        locationShareItemTapped = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_key_location_share_item_tapped),
                false
        );

        locationShareTutorialFinished = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_key_location_share_tutorial_finished),
                false
        );

        voiceAssistantTutorialFinished = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_key_voice_assistant_tutorial_finished),
                false
        );

        contactsSyncTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_contacts_sync_tutorial_key),
                false
        );
        contactsListTutorial = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_contacts_list_tutorial_key),
                false
        );
        getStartedClicked = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_get_started_clicked_key),
                false
        );
        onboardingFinished = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_onboarding_finished_key),
                false
        );
        introShown = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_intro_shown_key),
                false
        );
        tutorialShown = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_tutorial_shown_key),
                false
        );
        freshInstall = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_fresh_install_key),
                false
        );
        shoutTutorialShown = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_shout_tutorial_shown_key),
                false
        );
        garageTutorialShown = rxSharedPreferences.getBoolean(
                context.getString(R.string.pref_garage_tutorial_shown_key),
                false
        );

        // key change stream of the rx preferences, looked up by name
        keyChanges = RxJavaInterop.toV2Flowable((Observable) Intenso.readField(rxSharedPreferences, "keyChanges"));
        // Filled from resource strings and then wrapped as unmodifiable, so tutorialKeys cannot
        // change after construction.
        Set<String> set = new HashSet<>();
        set.add(onboardingTutorialKey);
        set.add(context.getString(R.string.pref_music_error_dialog_dont_show_key));
        set.add(context.getString(R.string.pref_onboarding_tutorial_swipe_key));
        set.add(context.getString(R.string.pref_onboarding_tutorial_app_key));
        set.add(context.getString(R.string.pref_onboarding_tutorial_nav_key));
        set.add(context.getString(R.string.pref_onboarding_tutorial_music_key));
        set.add(context.getString(R.string.pref_onboarding_tutorial_contacts_key));
        set.add(context.getString(R.string.pref_onboarding_tutorial_settings_key));
        set.add(context.getString(R.string.pref_player_guide_tutorial_key));
        set.add(context.getString(R.string.pref_music_snackbar_tutorial_key));
        set.add(context.getString(R.string.pref_once_played_tutorial_music_key));
        set.add(context.getString(R.string.pref_once_navigated_key));
        set.add(context.getString(R.string.pref_tried_swipe_to_hide_key));
        set.add(context.getString(R.string.pref_onboarding_tutorial_passive_key));
        set.add(context.getString(R.string.pref_test_contact_for_message_used_key));
        set.add(context.getString(R.string.pref_test_contact_for_call_used_key));
        set.add(context.getString(R.string.pref_speedometer_tutorial_finished));
        set.add(context.getString(R.string.pref_invited_friend));
        set.add(context.getString(R.string.pref_viewed_setting_select_message_app_screen));
        set.add(context.getString(R.string.pref_has_set_messaging_apps));
        set.add(context.getString(R.string.pref_once_opened_tab));
        set.add(context.getString(R.string.pref_key_minimized_count));
        set.add(context.getString(R.string.pref_key_shortcut_tutorial_finished));
        set.add(context.getString(R.string.pref_key_voice_assistant_tutorial_finished));
        tutorialKeys = Collections.unmodifiableSet(set);
    }

    /**
     * Each call builds a new instance and repeats the package lookup and string resolution. All
     * instances use the same named file, so a value set through one instance is read back by
     * another.
     */
    public static TutorialConfig create(Context context) {
        return new TutorialConfig(context);
    }

    /**
     * Static so that other code can open the same private file, named TutorialConfig, without
     * building an instance. The constructor also uses it, so both always point at one file.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("TutorialConfig", Context.MODE_PRIVATE);
    }

    /**
     * Setters that return this can be chained; several setters further down return void and end a
     * chain.
     */
    public TutorialConfig setSwipeTutorial(boolean enabled) {
        swipeTutorial.set(enabled);
        return this;
    }

    /**
     * Returns the live Preference so callers can observe or write the flag directly, without going
     * through setOnceOpenedTab.
     */
    public Preference<Boolean> getOnceOpenedTab() {
        return onceOpenedTab;
    }

    /**
     * Overwrites the first-run version pinned by the constructor; from then on
     * getCheckedUpdatesVersion returns this string.
     */
    public void setCheckedUpdatesVersion(String version) {
        checkedUpdatesVersion.set(version);
    }

    public TutorialConfig setMusicTutorial(boolean enabled) {
        musicTutorial.set(enabled);
        return this;
    }

    public Preference<Boolean> getPassiveTutorial() {
        return passiveTutorial;
    }

    /**
     * Plain membership test against the fixed set; a key outside the set, including null, returns
     * false.
     */
    public boolean isTutorialKey(String key) {
        return tutorialKeys.contains(key);
    }

    public TutorialConfig setAppTutorial(boolean enabled) {
        appTutorial.set(enabled);
        return this;
    }

    public String getCheckedUpdatesVersion() {
        return checkedUpdatesVersion.get();
    }

    /**
     * Worked cases: the onboarding key is in tutorialKeys but returns false here, the swipe
     * tutorial key returns true, and a key outside the set returns false.
     */
    public boolean isOptionalTutorialKey(String key) {
        return !onboardingTutorialKey.equals(key) && tutorialKeys.contains(key);
    }

    public TutorialConfig setNavTutorial(boolean enabled) {
        navTutorial.set(enabled);
        return this;
    }

    public boolean isPassiveTutorial() {
        return passiveTutorial.get();
    }

    public TutorialConfig setContactsTutorial(boolean enabled) {
        contactsTutorial.set(enabled);
        return this;
    }

    public boolean isMusicTutorial() {
        return musicTutorial.get();
    }

    public TutorialConfig setSettingsTutorial(boolean enabled) {
        settingsTutorial.set(enabled);
        return this;
    }

    public boolean isSwipeTutorial() {
        return swipeTutorial.get();
    }

    public TutorialConfig setMusicSnackbarTutorial(boolean enabled) {
        musicSnackbarTutorial.set(enabled);
        return this;
    }

    public boolean isTriedSwipeToHide() {
        return triedSwipeToHide.get();
    }

    public TutorialConfig setOncePlayedMusicTutorial(boolean enabled) {
        oncePlayedMusicTutorial.set(enabled);
        return this;
    }

    public boolean isOncePlayedMusicTutorial() {
        return oncePlayedMusicTutorial.get();
    }

    public TutorialConfig setPassiveTutorial(boolean enabled) {
        passiveTutorial.set(enabled);
        return this;
    }

    public boolean isOnceNavigated() {
        return onceNavigated.get();
    }

    public TutorialConfig setOnceNavigated(boolean enabled) {
        onceNavigated.set(enabled);
        return this;
    }

    public boolean isTestContactForCallUsed() {
        return testContactForCallUsed.get();
    }

    public TutorialConfig setTestContactForCallUsed(boolean enabled) {
        testContactForCallUsed.set(enabled);
        return this;
    }

    public boolean isTestContactForMessageUsed() {
        return testContactForMessageUsed.get();
    }

    public TutorialConfig setTestContactForMessageUsed(boolean enabled) {
        testContactForMessageUsed.set(enabled);
        return this;
    }

    public boolean isHasSetMessagingApps() {
        return hasSetMessagingApps.get();
    }

    public TutorialConfig setHasSetMessagingApps(boolean enabled) {
        hasSetMessagingApps.set(enabled);
        return this;
    }

    public boolean isOnceOpenedTab() {
        return onceOpenedTab.get();
    }

    /**
     * Unlike most setters in this class, this one returns void, so it cannot be chained.
     */
    public void setOnceOpenedTab(boolean enabled) {
        onceOpenedTab.set(enabled);
    }

    public boolean isDirectVoiceCommandTutorial() {
        return directVoiceCommandTutorial.get();
    }

    public int getMinimizedCount() {
        return minimizedCount.get();
    }

    public void setDirectVoiceCommandTutorial(boolean enabled) {
        directVoiceCommandTutorial.set(enabled);
    }

    /**
     * Reads the current value and writes it back plus one. For an absent key the read gives the
     * default 0, so the first call stores 1, and a stored 2 becomes 3.
     */
    public void incrementMinimizedCount() {
        minimizedCount.set(minimizedCount.get() + 1);
    }

    public void setShortcutTutorialFinished(boolean finished) {
        shortcutTutorialFinished.set(finished);
    }

    public void setLocationShareItemTapped(boolean finished) {
        locationShareItemTapped.set(finished);
    }

    public boolean isShortcutTutorialFinished() {
        return shortcutTutorialFinished.get();
    }

    /**
     * Emits the name of each key changed through the preference file; filtering with isTutorialKey
     * or isOptionalTutorialKey narrows it to tutorial flags.
     */
    public Flowable<String> getKeyChanges() {
        return keyChanges;
    }

    public void setLocationShareTutorialFinished(boolean finished) {
        locationShareTutorialFinished.set(finished);
    }

    public void setVoiceAssistantTutorialFinished(boolean finished) {
        voiceAssistantTutorialFinished.set(finished);
    }

    public boolean isLocationShareItemTapped() {
        return locationShareItemTapped.get();
    }

    public boolean isLocationShareTutorialFinished() {
        return locationShareTutorialFinished.get();
    }

    public boolean isVoiceAssistantTutorialFinished() {
        return voiceAssistantTutorialFinished.get();
    }

    /**
     * Exposes the Preference itself so callers can subscribe to or set the flag directly.
     */
    public Preference<Boolean> getLocationShareItemTappedPreference() {
        return locationShareItemTapped;
    }

    public boolean isContactsSyncTutorial() {
        return contactsSyncTutorial.get();
    }

    public TutorialConfig setContactsSyncTutorial(boolean enabled) {
        contactsSyncTutorial.set(enabled);
        return this;
    }

    public boolean isContactsListTutorial() {
        return contactsListTutorial.get();
    }

    public TutorialConfig setContactsListTutorial(boolean enabled) {
        contactsListTutorial.set(enabled);
        return this;
    }

    public boolean isGetStartedClicked() {
        return getStartedClicked.get();
    }

    public TutorialConfig setGetStartedClicked(boolean enabled) {
        getStartedClicked.set(enabled);
        return this;
    }

    public boolean isOnboardingFinished() {
        return onboardingFinished.get();
    }

    public TutorialConfig setOnboardingFinished(boolean enabled) {
        onboardingFinished.set(enabled);
        return this;
    }

    public boolean isIntroShown() {
        return introShown.get();
    }

    public TutorialConfig setIntroShown(boolean enabled) {
        introShown.set(enabled);
        return this;
    }

    public boolean isTutorialShown() {
        return tutorialShown.get();
    }

    public TutorialConfig setTutorialShown(boolean enabled) {
        tutorialShown.set(enabled);
        return this;
    }

    public boolean isFreshInstall() {
        return freshInstall.get();
    }

    public TutorialConfig setFreshInstall(boolean enabled) {
        freshInstall.set(enabled);
        return this;
    }

    public boolean isShoutTutorialShown() {
        return shoutTutorialShown.get();
    }

    public TutorialConfig setShoutTutorialShown(boolean enabled) {
        shoutTutorialShown.set(enabled);
        return this;
    }

    public boolean isGarageTutorialShown() {
        return garageTutorialShown.get();
    }

    public TutorialConfig setGarageTutorialShown(boolean enabled) {
        garageTutorialShown.set(enabled);
        return this;
    }

    /**
     * Needs music, contacts, nav, swipe and app all true; settingsTutorial and passiveTutorial are
     * not checked. For example, if the first four are true and app is false, the result is false.
     * && stops at the first false flag, so any later flags are not read.
     */
    public boolean isOnboardingComplete() {
        return musicTutorial.get()
                && contactsTutorial.get()
                && navTutorial.get()
                && swipeTutorial.get()
                && appTutorial.get();
    }

    public boolean isNavTutorial() {
        return navTutorial.get();
    }

    public boolean isContactsTutorial() {
        return contactsTutorial.get();
    }

    public boolean isMusicSnackbarTutorial() {
        return musicSnackbarTutorial.get();
    }

    public Set<String> getDashboardNewFeatures() {
        return dashboardNewFeatures.get();
    }

    /**
     * Replaces the whole stored set; it does not merge with the existing contents.
     */
    public void setDashboardNewFeatures(Set<String> features) {
        dashboardNewFeatures.set(features);
    }

    /**
     * Converts the preference's rx 1 Observable into an RxJava 2 Observable so RxJava 2 callers
     * can subscribe to it.
     */
    public io.reactivex.Observable<Set<String>> observeDashboardNewFeatures() {
        return RxJavaInterop.toV2Observable(dashboardNewFeatures.asObservable());
    }
}
