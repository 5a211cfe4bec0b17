/*
 * Menu ball view whose layout and resources come from a tab-size setting read from
 * DrivemodeConfig. init injects the config through the Mortar graph, inflates the layout for the
 * configured Size (NORMAL in edit mode) and binds the status image. The status image can be slid
 * in, faded, scaled or hidden, and setMode swaps the drawables for a tab-state mode. At MINIMUM
 * size the ball gets a background drawable and the icon's visibility is left alone, so each method
 * that touches the icon reads the size again on every call. The public setters assert that they
 * run on the main thread.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class GlobalMenuBallView extends BallView {

    /**
     * Each size ties a stored config number to its ball layout, tab width, height and x-offset
     * dimensions, and row layout.
     */
    public enum Size {
        NORMAL(0, R.layout.view_global_menu_ball, R.dimen.tab_width_normal, R.dimen.tab_height_normal, R.dimen.tab_x_normal, R.layout.row_tab_size_normal),
        MEDIUM(1, R.layout.view_global_menu_ball_medium, R.dimen.tab_width_medium, R.dimen.tab_height_medium, R.dimen.tab_x_medium, R.layout.row_tab_size_medium),
        MINIMUM(2, R.layout.view_global_menu_ball_minimum, R.dimen.tab_width_minimum, R.dimen.tab_height_minimum, R.dimen.tab_x_minimum, R.layout.row_tab_size_minimum);

        /**
         * Linear search by stored number; an unknown number falls back to NORMAL, so 1 gives
         * MEDIUM and 5 gives NORMAL.
         */
        public static Size fromValue(int value) {
            for (Size size : values()) {
                if (size.getValue() == value) {
                    return size;
                }
            }
            return NORMAL;
        }

        /**
         * The number kept in the config; lookup uses this field, not the ordinal.
         */
        private final int value;

        private final int layoutRes;

        private final int widthRes;

        private final int heightRes;

        private final int xRes;

        private final int rowLayoutRes;

        private Size(int value, int layoutRes, int widthRes, int heightRes, int xRes, int rowLayoutRes) {
            this.value = value;
            this.layoutRes = layoutRes;
            this.widthRes = widthRes;
            this.heightRes = heightRes;
            this.xRes = xRes;
            this.rowLayoutRes = rowLayoutRes;
        }

        public int getValue() {
            return value;
        }

        public int getLayoutRes() {
            return layoutRes;
        }

        public int getWidthRes() {
            return widthRes;
        }

        public int getHeightRes() {
            return heightRes;
        }

        public int getXRes() {
            return xRes;
        }

        public int getRowLayoutRes() {
            return rowLayoutRes;
        }
    }

    @Inject
    DrivemodeConfig drivemodeConfig;

    @BindView(R.id.ball_status_image)
    ImageView mBallStatusImage;

    private OnVisibilityChangedListener visibilityListener;

    public GlobalMenuBallView(Context context) {
        super(context);
    }

    public GlobalMenuBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalMenuBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GlobalMenuBallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Injection has to happen first, because the layout choice reads drivemodeConfig; binding has
     * to follow inflation so that ball_status_image can be found.
     */
    @Override
    protected void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
            inflate(getContext(), Size.fromValue(drivemodeConfig.getLaunchingAndExitConfig().getTabSize()).getLayoutRes(), this);
        } else {
            inflate(getContext(), Size.NORMAL.getLayoutRes(), this);
        }
        ButterKnife.bind(this, this);
    }

    /**
     * Fades the icon out as progress grows, so 0.25 gives an alpha of 0.75; nothing happens before
     * the icon is bound.
     */
    @Override
    public void setProgress(float progress) {
        if (mBallStatusImage != null) {
            mBallStatusImage.setAlpha(1f - progress);
        }
    }

    /**
     * Returns an animator that has not been started; the caller starts it. It slides the icon from
     * startX to 0 over 300 ms and keeps a hardware layer on this view until the animation ends.
     */
    public Animator animateStatusIconIn(float startX) {
        ThreadUtils.assertMainThread();
        setLayerType(LAYER_TYPE_HARDWARE, null);
        Animator animator = ObjectAnimator.ofFloat(mBallStatusImage, "translationX", new float[] {startX, 0f}).setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // At the moment the animation starts, the icon is reset to startX at full alpha,
                // scale 1 and visible, except at MINIMUM size, where its state is left untouched.
                if (Size.fromValue(drivemodeConfig.getLaunchingAndExitConfig().getTabSize()) != Size.MINIMUM) {
                    mBallStatusImage.setTranslationX(startX);
                    mBallStatusImage.setAlpha(1f);
                    mBallStatusImage.setScaleX(1f);
                    mBallStatusImage.setScaleY(1f);
                    mBallStatusImage.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the hardware layer is
                // dropped in both cases.
                setLayerType(LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * This callback also fires when an ancestor's visibility changes; only changes to this view
     * itself are passed to the listener.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (changedView == this && visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    /**
     * At MINIMUM size only the ball's background is set; the other sizes set the ball image and
     * the status icon. Nothing happens while mBallView is null.
     */
    public void setMode(TabStateBroker.Mode mode) {
        ThreadUtils.assertMainThread();
        if (mBallView != null) {
            if (Size.fromValue(drivemodeConfig.getLaunchingAndExitConfig().getTabSize()) == Size.MINIMUM) {
                mBallView.setBackgroundDrawable(mode.getMinimumBallDrawable(getContext()));
            } else {
                mBallView.setImageDrawable(mode.getBallDrawable(getContext()));
                mBallStatusImage.setImageDrawable(mode.getIconDrawable(getContext()));
            }
        }
    }

    public void setStatusIconAlpha(float alpha) {
        ThreadUtils.assertMainThread();
        if (mBallStatusImage != null) {
            mBallStatusImage.setAlpha(alpha);
        }
    }

    public void setStatusIconScale(float scale) {
        ThreadUtils.assertMainThread();
        if (mBallStatusImage != null) {
            mBallStatusImage.setScaleX(scale);
            mBallStatusImage.setScaleY(scale);
        }
    }

    /**
     * Ignored at MINIMUM size and before the icon is bound.
     */
    public void setStatusIconVisibility(int visibility) {
        ThreadUtils.assertMainThread();
        if (mBallStatusImage != null && Size.fromValue(drivemodeConfig.getLaunchingAndExitConfig().getTabSize()) != Size.MINIMUM) {
            mBallStatusImage.setVisibility(visibility);
        }
    }

    public void setVisibilityListener(OnVisibilityChangedListener visibilityListener) {
        ThreadUtils.assertMainThread();
        this.visibilityListener = visibilityListener;
    }

    public interface OnVisibilityChangedListener {

        void onVisibilityChanged(int visibility);
    }
}
