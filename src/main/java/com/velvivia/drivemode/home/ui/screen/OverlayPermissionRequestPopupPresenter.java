package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.Settings;

import com.velvivia.android.commons.utils.SettingsUtils;
import com.velvivia.drivemode.home.ui.view.DummyParcelable;

import javax.inject.Inject;

import mortar.Popup;
import mortar.PopupPresenter;

/**
 * Asks for the permission to draw over other apps, which the overlay needs. The popup opens the
 * system settings page of that permission when the user agrees.
 */
public class OverlayPermissionRequestPopupPresenter extends PopupPresenter<Parcelable, Boolean> {

    private final Activity activity;

    /**
     * The trigger the popup is showing for, null when it is not showing.
     */
    private String shownFrom;

    @Inject
    public OverlayPermissionRequestPopupPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the popup when the app may not draw overlays, and returns true then (also when it is
     * already showing). Returns false when the permission is granted, so the caller can go on.
     */
    public boolean requestPermissionIfNeeded(String from) {
        if (SettingsUtils.canDrawOverlays(activity)) {
            return false;
        }
        if (showing() == null) {
            shownFrom = from;
            show(new DummyParcelable());
        }
        return true;
    }

    /**
     * Whether the popup is showing for the given trigger.
     */
    public boolean isShown(String from) {
        return showing() != null && from != null && from.equals(shownFrom);
    }

    public void attachPopup(Popup<Parcelable, Boolean> popup) {
        takeView(popup);
    }

    public void detachPopup(Popup<Parcelable, Boolean> popup) {
        dropView(popup);
    }

    @Override
    protected void onPopupResult(Boolean openSettings) {
        shownFrom = null;
        if (Boolean.TRUE.equals(openSettings)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
