/*
 * A popup presenter that takes a Parcelable, returns no result, does nothing when the popup closes
 * and holds an injected VoiceCommandPresenter.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import android.os.Parcelable;

import com.velvivia.drivemode.home.ui.view.VoiceCommandPresenter;

import javax.inject.Inject;

import mortar.PopupPresenter;

public class VoiceCommandHowToUsePopupPresenter extends PopupPresenter<Parcelable, Void> {

    @Inject
    VoiceCommandPresenter presenter;

    @Override
    protected void onPopupResult(Void result) {}
}
