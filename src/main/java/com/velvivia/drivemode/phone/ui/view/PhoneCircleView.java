/*
 * Circle widget for phone-call states whose Mode picks both a day or night background and which
 * child icons are shown. init injects the theme controller, except in editor preview. It then
 * inflates the layout and binds the arrow, hang-up and minimize views. setMode depends on that
 * controller and on those bound views, so it must only be called after init has run.
 */
package com.velvivia.drivemode.phone.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import mortar.dagger1support.ObjectGraphService;
import com.velvivia.drivemode.commons.theme.ThemeModeController;
import com.velvivia.drivemode.commons.ui.widget.circle.MinimizableCircleView;

import javax.inject.Inject;

public class PhoneCircleView extends MinimizableCircleView {

    public enum Mode
    {
        /**
         * Both resources are 0, so resolveDrawable returns null for this mode.
         */
        NONE(0, 0),
        OUTGOING(R.drawable.background_phone_circle, R.drawable.background_phone_night_circle),
        /**
         * The same drawable is used in day and night, so the ringing background does not change
         * with the theme.
         */
        INCOMING_RINGING(R.drawable.background_phone_incoming_circle, R.drawable.background_phone_incoming_circle),
        INCOMING_OFFHOOK(R.drawable.background_phone_circle, R.drawable.background_phone_night_circle);

        private final int dayDrawableRes;

        private final int nightDrawableRes;

        Mode(int dayDrawableRes, int nightDrawableRes) {
            this.dayDrawableRes = dayDrawableRes;
            this.nightDrawableRes = nightDrawableRes;
        }

        public Drawable resolveDrawable(Context context, ThemeModeController controller)
        {
            int drawableRes;
            if (controller.isNightMode()) {
                drawableRes = this.nightDrawableRes;
            } else {
                drawableRes = this.dayDrawableRes;
            }

            // Example: NONE resolves to 0 and returns null, while OUTGOING in night mode loads
            // background_phone_night_circle.
            return drawableRes == 0 ? null : context.getResources().getDrawable(drawableRes);
        }
    }

    /**
     * The view starts in NONE, so getMode returns NONE until setMode is called.
     */
    private Mode mode = Mode.NONE;

    @Inject
    ThemeModeController themeModeController;

    ImageView arrowView;

    ImageView hangupView;

    View minimizeView;

    public PhoneCircleView(Context context) {
        super(context);
    }

    public PhoneCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // In the layout editor injection is skipped, which leaves themeModeController null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_phone_circle, this);
        // Binding must come after inflate, because the three child ids only exist once
        // view_phone_circle has been added to this view.
        ButterKnife.bind(this, this);
    }

    public void setMode(Mode mode) {
        ThreadUtils.checkMainThread();
        this.mode = mode;
        setCircleDrawable(mode.resolveDrawable(getContext(), themeModeController));
        // Only INCOMING_RINGING hides the arrow and minimize views and shows hang-up. Every other
        // mode, NONE included, shows the arrow and minimize views and hides hang-up.
        switch (this.mode) {
            case INCOMING_RINGING:
                arrowView.setVisibility(View.GONE);
                hangupView.setVisibility(View.VISIBLE);
                minimizeView.setVisibility(View.GONE);
                break;
            default:
                arrowView.setVisibility(View.VISIBLE);
                hangupView.setVisibility(View.GONE);
                minimizeView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public Mode getMode() {
        ThreadUtils.checkMainThread();
        return mode;
    }
}
