/*
 * Layout that inflates view_ball, binds its circle_image ImageView through ButterKnife, and shows
 * a pressed effect on that image's drawable while touched. dispatchTouchEvent applies the effect
 * on down and clears it on up or cancel, only while clickable, and always reports the event
 * consumed. The binding is released on detach and made again on attach. setPorterDuffEnabled
 * switches a CLEAR paint that dispatchDraw uses to erase a circle beneath the children.
 */
package com.velvivia.drivemode.commons.ui.widget.ball;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.DrawableUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;

/**
 * Ball View, a base class to hold circular image to be touchable.
 * While touched, the image shows a pressed state.
 */

public class BallView extends FrameLayout {

    /**
     * Set by init or onAttachedToWindow and nulled on detach, which is how onAttachedToWindow
     * knows to bind again.
     */
    private Unbinder unbinder;
    /**
     * Ball drawable view
     */
    @BindView(R.id.circle_image)
    protected ImageView mBallView;

    /**
     * Null unless setPorterDuffEnabled(true) was called; dispatchDraw draws the circle only when
     * it is set.
     */
    private Paint paint;

    public BallView(Context context) {
        super(context);
        init();
    }

    public BallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Binding must follow inflation, since it looks up circle_image among the children just
     * inflated.
     */
    protected void init(){
        inflate(getContext(), R.layout.view_ball,this);
        unbinder=ButterKnife.bind(this,this);
    }

    /**
     * Override to update view when progress is updated.
     * @param progress
     */
    public void setProgress(float progress){
        //no op
    }

    /**
     * Sets the effect without a touch; it does nothing while unbound, when mBallView is null.
     */
    public void applyPressedState(){
        ThreadUtils.checkMainThread();
        if(mBallView!=null) {
            DrawableUtils.applyPressedEffect(mBallView.getDrawable());
        }
    }

    public void clearPressedState(){
        ThreadUtils.checkMainThread();
        if(mBallView!=null){
            DrawableUtils.clearPressedEffect(mBallView.getDrawable());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(paint!=null){
            // CLEAR erases the pixels under a circle of radius half the width before the children
            // are drawn.
            canvas.drawCircle(getWidth()/2,getHeight()/2, getWidth()/2,paint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only DOWN, UP and CANCEL change the pressed effect, and only while clickable. Any other action
        // leaves it as it is.
        switch (MotionEventCompat.getActionMasked(event)){
            case MotionEvent.ACTION_DOWN:
                if (mBallView!=null && isClickable()) {
                    DrawableUtils.applyPressedEffect(mBallView.getDrawable());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBallView!=null && isClickable()) {
                    DrawableUtils.clearPressedEffect(mBallView.getDrawable());
                }
                break;
        }
        //pass to super, but always consume the event
        super.dispatchTouchEvent(event);
        // Returning true even when no child handled DOWN keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After detach, unbind has nulled both fields, so this binds again; on the first attach
        // init's binding is still set and no second binding is made.
        if (unbinder == null && mBallView == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(unbinder!=null){
            // Unbinding nulls mBallView, so pressed-state calls and setBallDrawable do nothing
            // while detached.
            unbinder.unbind();
            unbinder=null;
        }
        super.onDetachedFromWindow();
    }

    public void setBallDrawable(Drawable drawable){
        if(mBallView !=null){
            mBallView.setImageDrawable(drawable);
        }
    }

    /**
     * Configure BallView to use Porter Duff mode. Currently using clear mode.
     * @param isEnabled
     */
    public void setPorterDuffEnabled(boolean isEnabled){
        // Enabling makes a new Paint each time and disabling drops it; no invalidate is requested,
        // so the change shows on the next draw.
        ThreadUtils.checkMainThread();
        if(isEnabled){
            paint=new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }else {
            paint=null;
        }
    }
}
