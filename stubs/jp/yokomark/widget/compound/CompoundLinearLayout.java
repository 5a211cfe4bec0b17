// Stand-in for jp.yokomark.widget.compound (checkable layouts; not served by any registry):
// a LinearLayout row that toggles its checked state when clicked, shows it through state_checked
// and on its Checkable children (a CheckBox or Switch in the row), and reports each change.
package jp.yokomark.widget.compound;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CompoundLinearLayout extends LinearLayout implements CompoundViewGroup {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private boolean broadcasting;
    private OnCheckedChangeListener listener;

    public CompoundLinearLayout(Context context) {
        this(context, null);
    }

    public CompoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // A listener that sets the state again does not get called back recursively.
        if (broadcasting) {
            return;
        }
        broadcasting = true;
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        broadcasting = false;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        CompoundViews.checkChildren(this, checked);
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
