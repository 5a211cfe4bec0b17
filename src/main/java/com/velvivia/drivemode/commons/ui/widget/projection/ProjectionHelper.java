/*
 * Draws a view with a perspective-like tilt before handing the canvas to a DrawHandler. The canvas
 * is first squashed vertically around mid-height, then warped so the top edge narrows. Both
 * effects grow with projection, and 0 leaves the drawing unchanged.
 */
package com.velvivia.drivemode.commons.ui.widget.projection;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

public class ProjectionHelper {
    private final Matrix matrix = new Matrix();

    public void project(View view, Canvas canvas, DrawHandler drawHandler, float projection) {
        int height = view.getHeight();
        int width = view.getWidth();
        canvas.scale(1.0F, 1.0F - projection, 0.0F, (float)(height / 2));
        // Integer division happens first. For example, height 700 with projection 0.3 gives 50 ×
        // 0.3 = 15, so each top corner moves 15 px inward while the bottom corners stay fixed.
        float factor = (float)(height / 14) * projection;
        float[] src = new float[]{0.0F, 0.0F, (float)width, 0.0F, 0.0F, (float)height, (float)width, (float)height};
        float[] dst = new float[]{factor, 0.0F, (float)width - factor, 0.0F, 0.0F, (float)height, (float)width, (float)height};
        this.matrix.setPolyToPoly(src, 0, dst, 0, 4);
        canvas.concat(this.matrix);
        drawHandler.draw(canvas);
    }

    public interface DrawHandler {
        void draw(Canvas canvas);
    }
}
