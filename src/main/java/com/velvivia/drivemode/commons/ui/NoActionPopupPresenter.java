package com.velvivia.drivemode.commons.ui;

import android.os.Parcelable;

import mortar.PopupPresenter;

/**
 * A {@link mortar.PopupPresenter} subclass which does nothing in {@link #b(Object)}.
 */

public class NoActionPopupPresenter<D extends Parcelable, R> extends PopupPresenter<D, R> {
    /**
     * Must stay empty, because the class comment promises that b(Object) does nothing.
     */
    @Override
    protected void b(Object o) {
        // nothing
    }
}
