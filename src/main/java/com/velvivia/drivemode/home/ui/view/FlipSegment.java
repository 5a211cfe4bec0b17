/*
 * Draws one text string, a digit in the flip counter, centred in the view. The text is drawn in a
 * bold font loaded by TypefaceHelper. readAttributes takes the text, colour, size and the top and
 * bottom offsets from XML, then builds the paint. Every setter re-runs updateMeasurements, which
 * reapplies size and colour, re-measures the text width and font bottom, and invalidates the view.
 * onDraw uses those cached values to place the text.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.drivemode.R;
import com.dravero.android.typeface.TypefaceHelper;

public class FlipSegment extends View {

    public FlipSegment(Context context) {
        super(context);

        readAttributes(null, 0, context);
    }

    public FlipSegment(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs, 0, context);
    }

    public FlipSegment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs, defStyle, context);
    }

    /**
     * Field initializers run right after super() and before readAttributes, so these serve as the
     * defaults when an attribute is absent.
     */
    private int textColor = 0xFFFF0000;
    private float textSize = 0;
    private String text;
    private float textWidth;
    private float fontBottom;
    private float bottomOffset = 0;
    private float topOffset = 0;

    private TextPaint textPaint;

    private void readAttributes(AttributeSet attrs, int defStyle, Context context) {
        // With the one-argument constructor attrs is null, and the defaults above are kept.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FlipSegment, defStyle, 0);

        // indices into R.styleable.FlipSegment
        text = array.getString(R.styleable.FlipSegment_segmentText);
        textColor = array.getColor(R.styleable.FlipSegment_segmentTextColor, textColor);
        textSize = array.getDimension(R.styleable.FlipSegment_segmentTextSize, textSize);
        bottomOffset = array.getDimension(R.styleable.FlipSegment_bottomOffset, bottomOffset);
        topOffset = array.getDimension(R.styleable.FlipSegment_topOffset, topOffset);

        // The TypedArray is released only after all values have been read from it.
        array.recycle();

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        Typeface boldTypeFace = TypefaceHelper.getInstance().getTypeface("font/Tondo_Cyr_Bd.ttf");
        textPaint.setTypeface(boldTypeFace);

        updateMeasurements();
    }

    private void updateMeasurements() {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        // Null text measures as width 0 and is not drawn.
        textWidth = text != null ? textPaint.measureText(text) : 0;

        final Paint.FontMetrics metrics = textPaint.getFontMetrics();
        fontBottom = metrics.bottom;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();

        final int usableWidth = getWidth() - (left + right);
        final int usableHeight = getHeight() - (top + bottom);

        // The paint aligns left, so x is the text's left edge, chosen so the measured width sits
        // centred in the padded area.
        final float x = left + (usableWidth - textWidth) / 2;
        // Centres vertically within the area left after removing both offsets, shifted by the font
        // bottom; for example, height 100 with no padding, topOffset 10, bottomOffset 20 and
        // fontBottom 5 gives a baseline at 10 + (70 + 5) / 2 = 47.5.
        final float y = top + topOffset + ((usableHeight-bottomOffset-topOffset) + fontBottom) / 2;
        if (text != null) {
            canvas.drawText(text, x, y, textPaint);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;

        updateMeasurements();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;

        updateMeasurements();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;

        updateMeasurements();
    }

}
