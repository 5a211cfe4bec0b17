/*
 * Gives Dagger 1 the entry-point keys of AppEntries, so that a graph plus'd with it accepts get()
 * for those types. getBindings adds nothing, so every instance comes from the parent graph.
 */
package com.velvivia.drivemode.account;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of the entry points of {@link AppEntries}; it provides nothing.
 */
public final class AppEntries$$ModuleAdapter extends ModuleAdapter<AppEntries> {
    /**
     * Each "members/" key names one class that get(type) on the plus'd graph may return; a class
     * missing from this list cannot be fetched that way.
     */
    private static final String[] INJECTS = {
            "members/com.velvivia.drivemode.account.model.DMAccountManager",
            "members/com.velvivia.drivemode.message.model.PresetTextsSyncManager",
            "members/com.velvivia.drivemode.reward.model.RewardMilesSyncManager",
            "members/com.velvivia.drivemode.analytics.model.AnalyticsManager",
            "members/com.velvivia.drivemode.analytics.model.DrivemodePureeBufferedOutput",
            "members/com.velvivia.drivemode.weather.model.WeatherFetcher",
            "members/com.velvivia.drivemode.referral.model.BranchManager",
            "members/com.velvivia.drivemode.home.ui.screen.widget.VoiceCommandHowToUsePopupPresenter"};

    public AppEntries$$ModuleAdapter() {
        // No static injections and no includes. The module is not overriding, not complete (the
        // parent graph supplies the bindings), and a library module.
        super(AppEntries.class, INJECTS, new Class<?>[0], false /*overrides*/, new Class<?>[0], false /*complete*/, true /*library*/);
    }

    @Override
    public AppEntries newModule() {
        return new AppEntries();
    }

    @Override
    public void getBindings(BindingsGroup map, AppEntries module) {
    }
}
