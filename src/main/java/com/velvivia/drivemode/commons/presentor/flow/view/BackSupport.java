package com.velvivia.drivemode.commons.presentor.flow.view;

import android.content.Context;
import android.view.View;

import flow.Flow;

/**
 * A toolkit for our {@link HandlesBack} indirection.
 */
public final class BackSupport {
    private BackSupport() {
    }

    /**
     * Consumes a back event or forwards it to the view's context's {@link Flow}.
     */
    public static boolean handleBack(View firstResponder) {
        // A null responder counts as handled, so the back event is consumed.
        if (firstResponder != null) {
            boolean handled = false;
            if (firstResponder instanceof HandlesBack) {
                handled = ((HandlesBack) firstResponder).consumeBack();
            }

            if (!handled) {
                Context context = firstResponder.getContext();
                // A view with no Context reports the event as handled and never reaches Flow.
                return context == null || Flow.get(context).goBack();
            }

            return true;
        } else {
            return true;
        }
    }
}
