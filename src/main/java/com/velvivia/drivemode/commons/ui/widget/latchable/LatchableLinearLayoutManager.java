/*
 * Extends the support library's LinearLayoutManager without changes, passing both constructors'
 * arguments straight through, so it lays out exactly like its parent.
 */
package com.velvivia.drivemode.commons.ui.widget.latchable;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class LatchableLinearLayoutManager extends LinearLayoutManager {

    public LatchableLinearLayoutManager(Context context) {
        super(context);
    }

    public LatchableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
