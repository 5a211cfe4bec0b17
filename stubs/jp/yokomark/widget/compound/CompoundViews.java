// Stand-in for jp.yokomark.widget.compound (checkable layouts; not served by any registry):
// shared by the checkable layouts: shows the group's state on its Checkable descendants.
package jp.yokomark.widget.compound;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

final class CompoundViews {
    private CompoundViews() {
    }

    /** Sets checked on every Checkable descendant, not going into nested checkable groups. */
    static void checkChildren(ViewGroup group, boolean checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                checkChildren((ViewGroup) child, checked);
            }
        }
    }
}
