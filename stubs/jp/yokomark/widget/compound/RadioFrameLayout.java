// Stand-in for jp.yokomark.widget.compound (checkable layouts; not served by any registry):
// a FrameLayout radio button: a click checks it (never unchecks it), and its RadioGroup2 then
// unchecks the others.
package jp.yokomark.widget.compound;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class RadioFrameLayout extends FrameLayout implements CompoundViewGroup {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private boolean broadcasting;
    private OnCheckedChangeListener listener;

    public RadioFrameLayout(Context context) {
        this(context, null);
    }

    public RadioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        CompoundViews.checkChildren(this, checked);
        refreshDrawableState();
        if (broadcasting) {
            return;
        }
        broadcasting = true;
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        if (checked) {
            RadioGroup2 group = findGroup();
            if (group != null) {
                group.onChildChecked(this);
            }
        }
        broadcasting = false;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /** A radio button only turns on. */
    @Override
    public void toggle() {
        if (!checked) {
            setChecked(true);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private RadioGroup2 findGroup() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RadioGroup2) {
                return (RadioGroup2) parent;
            }
        }
        return null;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
