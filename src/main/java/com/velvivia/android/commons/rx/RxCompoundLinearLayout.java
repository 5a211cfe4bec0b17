/*
 * Entry point that turns a CompoundLinearLayout's checked state into an Observable. It checks the
 * view is non-null, then defers the work to CompoundLinearLayoutCheckedChangeOnSubscribe.
 */
package com.velvivia.android.commons.rx;

import com.jakewharton.rxbinding.internal.Preconditions;

import jp.yokomark.widget.compound.CompoundLinearLayout;

import io.reactivex.Observable;

public final class RxCompoundLinearLayout {
    public static Observable<Boolean> checkedChanges(CompoundLinearLayout view) {
        Preconditions.checkNotNull(view, "view == null");
        // Nothing touches the view until subscribe; the main-thread check happens then, not here.
        return Observable.create(new CompoundLinearLayoutCheckedChangeOnSubscribe(view));
    }

    private RxCompoundLinearLayout() {
        throw new AssertionError("No instances.");
    }
}
