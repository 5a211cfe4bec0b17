/*
 * Shows the music control ball and sizes it to the screen when attached. init injects
 * dependencies, inflates the layout into the MinimizableBallView base and binds the arrow and
 * minimize-text children, which callers reach through the getters. onAttachedToWindow then sets
 * the width, height and bottom margin, and shrinks the ball in landscape.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.MinimizableBallView;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class PlayerBallView extends MinimizableBallView {

    @Inject
    WindowManager windowManager;

    @BindView(R.id.arrow_icon) View mArrowIcon;

    @BindView(R.id.circle_text_minimize) View mCircleText;

    public PlayerBallView(Context context) {
        super(context);
    }

    public PlayerBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_player_ball, this);
        ButterKnife.bind(this, this);
        setBallDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball));
    }

    public View getArrowIcon() {
        return mArrowIcon;
    }

    public View getCircleText() {
        return mCircleText;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // windowManager is null when injection was skipped in the layout editor, so the system
        // service is used instead.
        Display display = (windowManager != null ? windowManager
                : (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The cast requires the parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // This is the radius: the pixel size is halved in integer arithmetic before widening, so
        // 301 px gives 150.
        final double baseSize = (getResources().getDimensionPixelSize(R.dimen.music_ball_size)) / 2;
        double size = baseSize;
        // Landscape caps the radius at a fifth of the screen height: a 300 px ball on an 800x480
        // screen gets min(150, 96) = 96, so the ball is 192 px wide.
        if (point.y < point.x) {
            size = (int) Math.min(baseSize, point.y * 0.2);
        }
        params.width = (int) (2 * size);
        params.height = (int) (2 * size);
        // A negative margin of one radius sinks the lower half of the ball below the parent's
        // bottom edge.
        params.bottomMargin = (int) -size;
        setLayoutParams(params);
        requestLayout();
        invalidate();
    }
}
