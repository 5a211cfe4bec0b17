/*
 * Shows the splash screen, picks its background colour from the theme settings, and hands
 * lifecycle and back presses to a SplashScreen.Presenter. Construction injects the presenter and
 * DriveModeConfig, inflates the layout and binds mBackground at once so the colour can be applied
 * there. Attaching binds again and registers with the presenter, and detaching drops the view and
 * unbinds. Back presses are always consumed.
 */
package com.velvivia.drivemode.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.home.ui.screen.SplashScreen;
import com.velvivia.drivemode.pref.model.DriveModeConfig;
import com.dravero.android.R;

import javax.inject.Inject;

public class SplashView extends FrameLayout implements HandlesBack {

    @Inject SplashScreen.Presenter presenter;

    @BindView(R.id.background) View mBackground;

    @Inject
    DriveModeConfig driveModeConfig;

    private Unbinder unbinder;

    public SplashView(final Context context) {
        super(context);
        init(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SplashView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.view_splash, this);
        // Binding here, before attach, is needed because the colour code below writes to
        // mBackground right away.
        unbinder = ButterKnife.bind(this);

        boolean isDarkTheme = ThemeModeController.from(context).isDarkMode();
        if (isDarkTheme) {
            mBackground.setBackgroundColor(getResources().getColor(R.color.setting_pressed_black));
        }

        // Checked after the dark theme, so with both enabled the background ends up pure_black.
        // driveModeConfig is null in edit mode, where injection is skipped.
        if (driveModeConfig != null && driveModeConfig.getPureBlackMode().isEnabled()) {
            mBackground.setBackgroundColor(getResources().getColor(R.color.pure_black));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replaces the unbinder from init, so detach unbinds only the bindings made here.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onBackPressed() {
        presenter.handleBack();
        // Returning true reports the back press as handled whatever the presenter does, so it is
        // not passed on.
        return true;
    }
}
