/*
 * Layout that inflates view_ball_stroke into itself and, before its children draw, paints a circle
 * with a transparent SRC-mode paint. That replaces the pixels under the circle with transparency,
 * so the children appear over a see-through disc.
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
import android.widget.FrameLayout;

import com.velvivia.drivemode.R;

/**
 * Ball stroke view, a layout whose children are drawn over a transparent circle.
 */

public class BallStrokeView extends FrameLayout {

    private Paint paint;

    public BallStrokeView(Context context) {
        super(context);
        init(context);
    }

    public BallStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BallStrokeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BallStrokeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context,R.layout.view_ball_stroke,this);
        paint=new Paint();
        paint.setColor(Color.TRANSPARENT);
        // SRC writes the transparent source color in place of what is beneath instead of blending,
        // so the circle erases rather than leaving pixels unchanged.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before super so children stay on top; the radius uses width only, so a view 200
        // wide and 300 tall gets radius 100 centered at (100,150).
        canvas.drawCircle(getWidth()/2,getHeight()/2,getWidth()/2,paint);
        super.dispatchDraw(canvas);
    }
}
