/*
 * Player-specific ball widget that keeps the minimizable ball behaviour of its superclass and adds
 * its own content. In setUp it injects dependencies outside edit mode, inflates its own layout,
 * binds the arrow icon and minimize-text views, and installs the music ball background. The two
 * getters expose those bound views to callers.
 */
package com.velvivia.drivemode.music.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.ui.widget.ball.MinimizableBallView;

public class PlayerBallView extends MinimizableBallView {

    @BindView(R.id.arrow_icon)
    View mArrowIcon;
    @BindView(R.id.circle_text_minimize)
    View mCircleText;

    public PlayerBallView(Context context) {
        super(context);
    }

    public PlayerBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Drawable getCircleDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.background_music_ball);
    }

    @Override
    protected void setUp() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }

        inflate(getContext(), R.layout.view_player_ball, this);
        // Binding has to follow the inflate call, because the arrow and text ids exist only in the
        // inflated children.
        ButterKnife.bind(this, this);

        setBallDrawable(getCircleDrawable());
    }

    public View getArrowIcon() {
        return mArrowIcon;
    }

    public View getCircleText() {
        return mCircleText;
    }
}
