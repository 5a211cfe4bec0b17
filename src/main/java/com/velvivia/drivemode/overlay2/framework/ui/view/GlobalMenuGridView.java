/*
 * A flexbox grid of six menu tiles (music, navigation, dashboard, messages, call and app
 * launcher). The constructor injects services from the Mortar object graph and inflates the tile
 * layout into the view itself. Views and click handlers are bound each time the view is attached
 * and unbound on detach. A tap runs a 150 ms circle-expansion animation with sound and speech
 * feedback, then reports the chosen Menu through OnMenuEventListener. Both the listener and the
 * circle view are supplied from outside through setters.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class GlobalMenuGridView extends FlexboxLayout {

    public interface OnMenuEventListener {
        // Called when the selection animation of the menu starts
        void onMenuSelected(Menu menu, boolean isSubProfileCall);
        // Called when the selection animation of the menu has ended
        void onMenuFinished(Menu menu, boolean isSubProfileCall);
        // Called with the selected menu's color once the selection animation has ended
        void onMenuActionRequested(int actionColor);
    }

    @Inject FeedbackManager feedbackManager;

    @Inject RemoteConfigs remoteConfigs;

    @Inject Picasso picasso;

    @BindView(R.id.call_icon) ImageView mCallIcon;

    @BindView(R.id.message_icon) ImageView mMessageIcon;

    @BindView(R.id.music_icon) ImageView mMusicIcon;

    @BindView(R.id.dashboard_icon) ImageView mDashboardIcon;

    @BindView(R.id.nav_icon) ImageView mNavIcon;

    @BindView(R.id.launcher_icon) ImageView mLauncherIcon;

    /**
     * Holds the binding created in onAttachedToWindow, which onDetachedFromWindow releases.
     */
    private Unbinder unbinder;

    /**
     * While this is null, every tile tap is ignored, so the owner must call setOnMenuEventListener
     * before the grid reacts.
     */
    private OnMenuEventListener menuEventListener;

    // Circle View used for animating when selecting a specific menu
    private ImageView expandableCircleView;

    public GlobalMenuGridView(Context context) {
        this(context, null);
    }

    public GlobalMenuGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalMenuGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout editor has no object graph, so injection is skipped there and the three
        // injected fields stay null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // The layout is inflated with this view as its parent, which lets ButterKnife.bind(this)
        // find the icon and tile ids among its children.
        inflate(context, R.layout.view_grid_global_menu, this);
    }

    /**
     * Feedback plays before the animator starts, so the sound and the spoken description begin as
     * the circle starts to grow.
     */
    private void animateMenu(Menu menu) {
        feedbackManager.playSelectLarge();
        feedbackManager.playOrSpeak(menu.getDescriptionResId());

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(150);
        animator.addUpdateListener(animation -> {
            float value = (float)animation.getAnimatedValue();
            if (expandableCircleView != null) {
                // The animated value runs from 0 to 1, so the scale runs from 0 (invisible) to
                // 10x; halfway through, 0.5 gives a scale of 5.
                expandableCircleView.setScaleX(value * 10.0f);
                expandableCircleView.setScaleY(value * 10.0f);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                int bgResId = menu.getBackgroundResId();
                // The circle is shown and given the menu's background image only when the
                // animation starts, so it stays hidden until a tap.
                if (expandableCircleView != null) {
                    expandableCircleView.setVisibility(VISIBLE);
                    expandableCircleView.setImageResource(bgResId);
                }
                if (menuEventListener != null) {
                    // The false flag tells the listener that this selection did not come from a
                    // sub-profile call.
                    menuEventListener.onMenuSelected(menu, false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is checked again here because it may have been replaced or cleared
                // during the 150 ms run; the finish callback fires before the colour-resolved
                // action request.
                if (menuEventListener != null) {
                    menuEventListener.onMenuFinished(menu, false);
                    menuEventListener.onMenuActionRequested(menu.getColor(getContext()));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens here rather than in the constructor, so the icon fields are set and the
        // tile click handlers are active only while the view is attached.
        unbinder = ButterKnife.bind(this);
        // Picasso fills each icon with its drawable, and noFade makes it appear without a
        // cross-fade.
        picasso.load(R.drawable.music_filled_up).noFade().into(mMusicIcon);
        picasso.load(R.drawable.navigation_filled_up).noFade().into(mNavIcon);
        picasso.load(R.drawable.ic_global_menu_dashboard_filled).noFade().into(mDashboardIcon);
        picasso.load(R.drawable.message_filled_up).noFade().into(mMessageIcon);
        picasso.load(R.drawable.call_filled_up).noFade().into(mCallIcon);
        picasso.load(R.drawable.application_filled_up).noFade().into(mLauncherIcon);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detach without an earlier attach leaves unbinder null, so unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.menu_music)
    public void onSelectMusic() {
        if (menuEventListener != null) {
            animateMenu(Menu.MUSIC_MENU);
        }
    }

    @OnClick(R.id.menu_nav)
    public void onSelectNavigation() {
        if (menuEventListener != null) {
            animateMenu(Menu.NAVI_MENU);
        }
    }

    @OnClick(R.id.menu_dashboard)
    public void onSelectDashboard() {
        if (menuEventListener != null) {
            animateMenu(Menu.DASHBOARD_MENU);
        }
    }

    @OnClick(R.id.menu_message)
    public void onSelectMessage() {
        if (menuEventListener != null) {
            animateMenu(Menu.MESSAGES_MENU);
        }
    }

    @OnClick(R.id.menu_call)
    public void onSelectCall() {
        if (menuEventListener != null) {
            animateMenu(Menu.CALL_MENU);
        }
    }

    @OnClick(R.id.menu_launcher)
    public void onSelectAppLauncher() {
        if (menuEventListener != null) {
            animateMenu(Menu.APPLICATION_MENU);
        }
    }

    /**
     * Taps still work without this view; the animation then only times the listener callbacks and
     * draws nothing.
     */
    public void setExpandableCircleView(ImageView expandableCircleView) {
        this.expandableCircleView = expandableCircleView;
    }

    public void setOnMenuEventListener(OnMenuEventListener menuEventListener) {
        this.menuEventListener = menuEventListener;
    }


}
