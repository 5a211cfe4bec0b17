/*
 * Sends a back press first to a root view that implements HandlesBack, and if that view declines,
 * to the Flow found from the view's context.
 */
package com.dravero.presenters.flow.view;

import android.content.Context;
import android.view.View;

import flow.Flow;

public final class BackSupport {
    public static final BackSupport INSTANCE = new BackSupport();
    private BackSupport() { }

    /**
     * @see HandlesBack
     */
    public static final boolean dispatchBack(View root) {
        // A null root counts as handled, and so does a root whose context is null.
        if (root == null)
            return true;
        if (!(root instanceof HandlesBack) || !((HandlesBack) root).handleBack()) {
            Context context = root.getContext();
            return (context == null) || Flow.get(context).goBack();
        }
        return true;
    }
}
