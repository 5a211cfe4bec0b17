/*
 * A circle view for the music player whose background follows the day or night theme. init injects
 * the theme controller, inflates view_player_circle into the view itself and binds its views. It
 * then sets the circle drawable, which picks the night or day background from the controller.
 */
package com.velvivia.drivemode.music.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import mortar.dagger1support.ObjectGraphService;
import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.commons.ui.widget.circle.MinimizableCircleView;

import javax.inject.Inject;

public class PlayerCircleView extends MinimizableCircleView {

    @Inject ThemeModeController themeModeController;

    public PlayerCircleView(Context context) {
        super(context);
    }

    public PlayerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // In edit mode nothing is injected, so themeModeController stays null and
        // getCircleDrawable falls back to the day background.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_player_circle, this);
        ButterKnife.bind(this, this);
        setCircleDrawable(getCircleDrawable());
    }

    private Drawable getCircleDrawable() {
        int res = themeModeController != null && themeModeController.isNightMode()? R.drawable.background_music_night_circle : R.drawable.background_music_circle;
        return getContext().getResources().getDrawable(res);
    }
}
