package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.pref.ui.screen.SettingSelectMusicAppsScreen;

import mortar.PopupPresenter;

/**
 * Popup asking the user to confirm removing a favourite music app: the application popup, deleting
 * through the music apps screen's presenter.
 */
public class DeleteMusicAppsPopup extends DeleteApplicationPopup {

    public DeleteMusicAppsPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void deleteApplication(PopupPresenter<RegisteredApplication, Boolean> presenter, RegisteredApplication registeredApplication) {
        ((SettingSelectMusicAppsScreen.DeletePromptPopupPresenter) presenter).deleteApplication(registeredApplication);
    }
}
