/*
 * RelativeLayout that draws its children through ProjectionHelper. dispatchDraw hands the canvas
 * and the stored projection to the helper, which transforms the canvas and then runs drawHandler
 * to do the normal child drawing. setProjection stores the new amount and invalidates, so the next
 * frame uses it.
 */
package com.velvivia.drivemode.commons.ui.widget.projection;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ProjectionRelativeLayout extends RelativeLayout implements ProjectionLayout {
    private final ProjectionHelper helper = new ProjectionHelper();
    /**
     * Calls the superclass dispatchDraw directly; calling the overridden one would recurse back
     * into the helper forever.
     */
    private final ProjectionHelper.DrawHandler drawHandler = (canvas) -> {
        super.dispatchDraw(canvas);
    };
    private float projection;

    public ProjectionRelativeLayout(Context context) {
        super(context);
    }

    public ProjectionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        this.helper.project(this, canvas, this.drawHandler, this.projection);
    }

    public float getProjection() {
        return this.projection;
    }

    @Override
    public void setProjection(float projection) {
        this.projection = projection;
        this.invalidate();
    }
}
