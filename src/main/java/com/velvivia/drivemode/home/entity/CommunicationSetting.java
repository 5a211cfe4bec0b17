package com.velvivia.drivemode.home.entity;

import android.support.annotation.StringRes;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

/**
 * One choice of a communication spinner in the settings: its title and description, and how it
 * stores itself in the config.
 */
public interface CommunicationSetting {

    @StringRes
    int getTitle();

    @StringRes
    int getDescription();

    /**
     * Writes this choice into the config.
     */
    void save(DrivemodeConfig config);
}
