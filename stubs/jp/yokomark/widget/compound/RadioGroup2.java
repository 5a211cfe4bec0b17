// Stand-in for jp.yokomark.widget.compound (checkable layouts; not served by any registry):
// a LinearLayout holding RadioFrameLayouts at any depth, of which at most one is checked; check(id)
// checks one by id, and the listener hears the id of each newly checked one.
package jp.yokomark.widget.compound;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RadioGroup2 extends LinearLayout {

    public interface OnGroupCheckedChangeListener {
        void onCheckedChanged(RadioGroup2 group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private OnGroupCheckedChangeListener listener;

    public RadioGroup2(Context context) {
        this(context, null);
    }

    public RadioGroup2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Checks the RadioFrameLayout with this id, unchecking the others. */
    public void check(int id) {
        if (id == checkedId) {
            return;
        }
        View view = findViewById(id);
        if (view instanceof RadioFrameLayout) {
            // Checking it calls back onChildChecked, which unchecks the rest and notifies.
            ((RadioFrameLayout) view).setChecked(true);
        }
    }

    public void setOnCheckedChangeListener(OnGroupCheckedChangeListener listener) {
        this.listener = listener;
    }

    void onChildChecked(RadioFrameLayout checked) {
        uncheckOthers(this, checked);
        int id = checked.getId();
        if (id != checkedId) {
            checkedId = id;
            if (listener != null) {
                listener.onCheckedChanged(this, id);
            }
        }
    }

    private static void uncheckOthers(ViewGroup group, RadioFrameLayout keep) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioFrameLayout) {
                if (child != keep) {
                    ((RadioFrameLayout) child).setChecked(false);
                }
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, keep);
            }
        }
    }
}
