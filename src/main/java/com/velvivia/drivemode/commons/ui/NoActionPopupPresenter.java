package com.velvivia.drivemode.commons.ui;

import android.os.Parcelable;

import mortar.PopupPresenter;

/**
 * A {@link mortar.PopupPresenter} subclass which does nothing in {@link #onPopupResult}.
 */

public class NoActionPopupPresenter<D extends Parcelable, R> extends PopupPresenter<D, R> {
    /**
     * Must stay empty, because the class comment promises that onPopupResult does nothing.
     */
    @Override
    protected void onPopupResult(R o) {
        // nothing
    }
}
