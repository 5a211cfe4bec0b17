/*
 * A text view that is also Checkable and draws an optional check-mark drawable at its left or
 * right edge. The constructor reads gravity, spacing, the mark and the initial checked flag from
 * XML attributes. setCheckMarkDrawable installs the mark by widening the padding on its side by
 * the mark's intrinsic width plus spacing, and it stores the caller's own padding in
 * checkMarkOffset. The setPadding override keeps that extra room when padding changes later, and
 * onDraw places the mark inside it. Changing the checked flag refreshes the drawable state, which
 * adds state_checked and pushes the new state to the mark so it can change its image.
 */
package lanvatix.products.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewDebug;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;

import com.velvivia.drivemode.R;

/**
 * A customizable CheckedTextView
 */
public class CustomCheckedTextView extends AppCompatTextView implements Checkable {

    /**
     * Merged into the view's drawable state while checked, and briefly applied to a newly set mark
     * before its real state is copied over.
     */
    private static final int[] checkedStateSet = {
            android.R.attr.state_checked
    };

    private boolean checked;
    /**
     * The value 0 puts the mark on the left and 1 on the right; any other value draws no mark and
     * reserves no padding for it.
     */
    private int checkMarkGravity;
    private Drawable checkMarkDrawable;
    /**
     * Resource id of the mark last set by id, used to skip reloading the same resource; 0 means
     * none.
     */
    private int checkMarkResource;
    private int checkMarkWidth;
    /**
     * The padding the caller asked for on the mark's side, before the mark's width and spacing
     * were added; the mark is drawn this far in from the edge.
     */
    private int checkMarkOffset;
    private int checkMarkSpacing;

    public CustomCheckedTextView(Context context) {
        this(context, null);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Gravity and spacing are read before the mark because setCheckMarkDrawable uses them to
     * compute padding; otherwise the default left side with zero spacing would be reserved.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray array = context
                .obtainStyledAttributes(attrs, R.styleable.CustomCheckedTextView, defStyleAttr, 0);
        try {
            // attribute indices within R.styleable.CustomCheckedTextView
            checkMarkGravity = array.getInteger(R.styleable.CustomCheckedTextView_checkMarkGravity,
                    0);
            checkMarkSpacing = array
                    .getDimensionPixelSize(R.styleable.CustomCheckedTextView_checkMarkSpacing, 0);

            final Drawable drawable = array
                    .getDrawable(R.styleable.CustomCheckedTextView_checkMark);
            if (drawable != null) {
                setCheckMarkDrawable(drawable);
            }

            // setChecked does nothing when the value is unchanged, so the default false triggers
            // no refresh.
            boolean checked = array.getBoolean(R.styleable.CustomCheckedTextView_checked,
                    false);
            setChecked(checked);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // The checked flag is added only when the superclass reports the event as not yet
        // populated.
        final boolean populated = super.dispatchPopulateAccessibilityEvent(event);
        if (!populated) {
            event.setChecked(checked);
        }
        return populated;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (checkMarkDrawable != null) {
            final int[] myDrawableState = getDrawableState();

            // Set the state of the Drawable
            checkMarkDrawable.setState(myDrawableState);

            // The mark is painted in onDraw rather than as a compound drawable, so a redraw is
            // needed for the new state to show.
            invalidate();
        }
    }

    @Override
    @ViewDebug.ExportedProperty
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Drawable checkMarkDrawable = this.checkMarkDrawable;
        if (checkMarkDrawable != null) {
            // Top or any other vertical gravity keeps y at 0. For example, height 100 and a 24 px
            // mark give y 38 when centred and 76 at the bottom.
            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            final int drawableHeight = checkMarkDrawable.getIntrinsicHeight();

            int y = 0;
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    y = getHeight() - drawableHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = (getHeight() - drawableHeight) / 2;
                    break;
            }

            // 0: check mark on the left, 1: check mark on the right
            switch (checkMarkGravity) {
                // For example, offset 8 and width 24 give x from 8 to 32, inside the left padding
                // of 8 plus 24 plus spacing.
                case 0:
                    checkMarkDrawable.setBounds(checkMarkOffset, y,
                            checkMarkOffset + checkMarkWidth, y + drawableHeight);
                    checkMarkDrawable.draw(canvas);
                    break;

                case 1:
                    // For example, view width 200, mark width 24 and offset 8 give x from 168 to
                    // 192.
                    final int width = getWidth();
                    checkMarkDrawable.setBounds(width - checkMarkWidth - checkMarkOffset, y,
                            width - checkMarkOffset, y + drawableHeight);
                    checkMarkDrawable.draw(canvas);
                    break;
            }
        }
    }

    public void setCheckMarkDrawable(int resid) {
        // A repeated non-zero id returns early, while 0 always passes through and clears the mark.
        if ((resid != 0) && (resid == checkMarkResource)) {
            return;
        }

        checkMarkResource = resid;

        Drawable d = null;
        if (checkMarkResource != 0) {
            d = getResources().getDrawable(checkMarkResource);
        }
        setCheckMarkDrawable(d);
    }

    /**
     * Set the checkmark to a given Drawable. It is drawn beside the text and follows the view's drawable state.
     * @param d The Drawable to use for the checkmark.
     */
    public void setCheckMarkDrawable(Drawable d) {
        // Detaches the old mark so it no longer invalidates or animates this view, then drops its
        // reserved width from the padding.
        if (checkMarkDrawable != null) {
            checkMarkDrawable.setCallback(null);
            unscheduleDrawable(checkMarkDrawable);
            // Restore the caller's padding, removing the old mark's width and spacing.
            switch (checkMarkGravity) {
                case 0:
                    // The superclass method is called directly because this class's setPadding
                    // override would add the mark's width back.
                    super.setPadding(checkMarkOffset, getPaddingTop(), getPaddingRight(),
                            getPaddingBottom());
                    break;

                case 1:
                    super.setPadding(getPaddingLeft(), getPaddingTop(), checkMarkOffset,
                            getPaddingBottom());
                    break;
            }
        }

        if (d != null) {
            d.setCallback(this);
            d.setVisible(getVisibility() == VISIBLE, false);
            d.setState(checkedStateSet);
            // Ensures the view is at least as tall as the mark.
            setMinHeight(d.getIntrinsicHeight());

            checkMarkWidth = d.getIntrinsicWidth();

            switch (checkMarkGravity) {
                case 0:
                    // Any old mark's space was removed above, so the current padding is the
                    // caller's own value.
                    checkMarkOffset = getPaddingLeft();
                    super.setPadding(getPaddingLeft() + checkMarkWidth + checkMarkSpacing,
                            getPaddingTop(), getPaddingRight(), getPaddingBottom());
                    break;

                case 1:
                    checkMarkOffset = getPaddingRight();
                    super.setPadding(getPaddingLeft(), getPaddingTop(),
                            getPaddingRight() + checkMarkWidth + checkMarkSpacing,
                            getPaddingBottom());
                    break;
            }

            // Replaces the provisional checked state with the view's actual drawable state.
            d.setState(getDrawableState());
        }

        checkMarkDrawable = d;

        // Padding and minimum height may have changed, so a new layout pass is requested.
        requestLayout();
    }

    @Override
    public void setChecked(boolean checked) {
        // refreshDrawableState leads to onCreateDrawableState and drawableStateChanged, which
        // update the mark.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // With a mark set, the side value is recorded as the offset and widened for the mark;
        // without one, the values pass through unchanged.
        if (checkMarkDrawable != null) {
            switch (checkMarkGravity) {
                case 0:
                    this.checkMarkOffset = left;
                    super.setPadding(left + checkMarkWidth + checkMarkSpacing,
                            top, right, bottom);
                    break;

                case 1:
                    this.checkMarkOffset = right;
                    super.setPadding(left, top,
                            right + checkMarkWidth + checkMarkSpacing,
                            bottom);
                    break;
            }
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
