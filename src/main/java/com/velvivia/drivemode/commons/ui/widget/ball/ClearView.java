/*
 * Plain View that erases a circle with a transparent CLEAR-mode paint. The circle is centered in
 * the view, and its radius is half of the width less twice the left margin, so the margin insets
 * it on both sides.
 */
package com.velvivia.drivemode.commons.ui.widget.ball;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * View that draws a cleared circle, inset by its left margin on each side.
 */

public class ClearView extends View {
    public static final String TAG= ClearView.class.getSimpleName();

    private Paint paint;

    public ClearView(Context context) {
        super(context);
        init();
    }

    public ClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClearView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        paint=new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The view's layout params must be MarginLayoutParams; with any other params this cast
        // throws ClassCastException on every draw.
        int leftMargin=((ViewGroup.MarginLayoutParams)getLayoutParams()).leftMargin;
        // Integer math: width 200 and leftMargin 20 give radius (200-40)/2 = 80, centered at half
        // width and half height.
        canvas.drawCircle(getWidth()/2,getHeight()/2,(getWidth()-leftMargin*2)/2,paint);
        super.dispatchDraw(canvas);
    }
}
