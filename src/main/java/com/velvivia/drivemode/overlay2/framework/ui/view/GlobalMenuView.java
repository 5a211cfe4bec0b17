/*
 * Hosts the full-screen global menu overlay and animates it open and closed from the ball view.
 * The overlay holds a list of menus, or a grid when that experiment is on, plus close, shutdown
 * and voice-assistant controls. The constructor injects dependencies and binds child views.
 * onAttachedToWindow hands the view to ContentPresenter and ShutdownPopupPresenter and wires
 * click, menu and action-stream listeners, which onDetachedFromWindow removes. setMenuState,
 * startOpenAnimation, setMenuOpen, expandTabs and collapseTabs are the entry points for state
 * changes. The shared transitioning flag and currentAnimator gate key, touch, back and toggle
 * input, and isUnbound stops callbacks that arrive after ButterKnife has nulled the bound views.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.SimpleAnimatorListener;
import com.velvivia.drivemode.commons.ui.gesture.GestureHelper;
import com.velvivia.drivemode.commons.ui.widget.TypefaceAutofitTextView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallViewHolder;
import com.velvivia.drivemode.home.ui.view.DummyParcelable;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ContentPresenter;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ShutdownPopupPresenter;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.overlay2.framework.ui.utils.BallAnimator;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.ui.widget.CircleSwipeGestureView;
import com.velvivia.drivemode.tutorial.ui.widget.TutorialSnackbarView;
import com.dravero.presenters.flow.view.HandlesBack;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import mortar.dagger1support.ObjectGraphService;

public class GlobalMenuView extends FrameLayout implements BallViewHolder, HandlesBack {
    /**
     * Assigned by GlobalMenuView$$InjectAdapter when initViews calls ObjectGraphService.inject,
     * before the layout is inflated; in edit mode injection is skipped and they stay null.
     */
    @Inject
    ContentPresenter presenter;
    @Inject
    GlobalMenuScreen.BallConfig ballConfig;
    @Inject
    FeedbackManager feedbackManager;
    @Inject
    BallViewHelper ballViewHelper;
    @Inject
    BallAnimator ballAnimator;
    @Inject
    ShutdownPopupPresenter shutdownPopupPresenter;
    @Inject
    TabStateBroker tabStateBroker;
    @Inject
    ApiActionsManager apiActionsManager;
    @Inject
    Payments payments;
    @Inject
    DrivemodeConfig drivemodeConfig;
    @Inject
    RemoteConfigs remoteConfigs;
    @Inject
    Picasso picasso;

    /**
     * Bound by ButterKnife in initViews; unbind in onDetachedFromWindow sets them back to null,
     * which is what isUnbound checks through mContainerView.
     */
    @BindView(R.id.global_menu_container)
    ViewGroup mContainerView;
    @BindView(R.id.side_circle)
    GlobalMenuBallView mBallView;
    @BindView(R.id.voice_assistant_button)
    View mVoiceAssistantButton;
    @BindView(R.id.close_container)
    ImageView mCloseView;
    @BindView(R.id.global_menu_list)
    GlobalMenuListView mMenuListView;
    @BindView(R.id.expandable_circle_view)
    ImageView mExpandableCircleView;
    @BindView(R.id.shutdown_container)
    ImageView mShutdownButton;
    @BindView(R.id.close_text)
    TypefaceAutofitTextView mCloseText;
    @BindView(R.id.shutdown_text)
    TypefaceAutofitTextView mShutdownText;
    @BindView(R.id.tutorial_snackbar)
    TutorialSnackbarView mTutorialSnackbar;
    @BindView(R.id.circle_swipe_gesture)
    CircleSwipeGestureView mCircleSwipeGestureView;
    @BindView(R.id.animate_circle)
    BallView mAnimateCircle;

    /**
     * Set only when the seasonal parallax stub was inflated in onAttachedToWindow. The ratios are
     * recomputed on every layout of that stub and divide list scroll deltas in onScrolled.
     */
    private ScrollView parallaxScroll1;
    private ScrollView parallaxScroll2;
    private float parallaxRatio1;
    private float parallaxRatio2;

    /**
     * Inflated once from its ViewStub by updateMenuViews the first time the grid experiment is on.
     * It otherwise stays null, so every use checks for null.
     */
    private GlobalMenuGridView gridMenuView;

    /**
     * Holds the action-stream subscription made in onAttachedToWindow. It is disposed on detach,
     * after which RxJava disposes anything added to it immediately.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private GestureDetectorCompat gestureDetector ;
    private ValueAnimator fadeAnimator;
    private Unbinder unbinder;
    private ShutdownPopup shutdownPopup;
    /**
     * True while an open, close or tab animation or a menu launch runs. While set,
     * dispatchKeyEvent and dispatchTouchEvent swallow all input and back, toggle and hide requests
     * are ignored. The open and tab animations, setMenuState and onVisibilityChanged clear it; the
     * close animation leaves it set.
     */
    private boolean transitioning;
    /**
     * When true, a touch the gesture detector does not consume is reported as handled without
     * reaching the children.
     */
    private boolean tutorialMode;
    /**
     * The single open, close or tab animator in flight. startOpenAnimation refuses to start while
     * it is set, and animateMenu, animateTabState and setMenuState cancel it first.
     */
    private Animator currentAnimator;

    /**
     * Closes the menu on a left fling
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        private final GestureHelper gestureHelper = new GestureHelper();

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning false keeps taps from counting as consumed, so dispatchTouchEvent still
            // passes them on to the children.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean consumed = false;
            if (!isUnbound()) {
                // Only a left swipe closes the menu and consumes the fling; other directions, or
                // any fling after unbinding, fall through to the children.
                GestureHelper.SwipeDirection swipe = gestureHelper.detectSwipe(e1, e2, 0.0f);
                if (swipe == GestureHelper.SwipeDirection.LEFT) {
                    closeMenu();
                    consumed = true;
                }
            }
            return consumed;
        }
    };

    /**
     * Grid events arrive in two steps: onMenuSelected marks a transition and tells the presenter,
     * then onMenuFinished launches the menu's target.
     */
    private final GlobalMenuGridView.OnMenuEventListener gridMenuListener = new GlobalMenuGridView.OnMenuEventListener() {
        @Override
        public void onMenuActionRequested(int color) {
            presenter.setStatusBarColor(color);
        }

        @Override
        public void onMenuSelected(Menu menu, boolean animated) {
            if (!isUnbound()) {
                transitioning = true;
                presenter.onMenuSelected(menu, animated);
            }
        }

        @Override
        public void onMenuFinished(Menu menu, boolean animated) {
            presenter.launchMenuTarget(menu, animated);
        }
    };

    /**
     * List events mirror the grid ones, with the launch split between onMenuAnimationStart and
     * onMenuAnimationEnd. Extra scroll and colour callbacks feed the parallax background and the
     * container and status-bar colours.
     */
    private final GlobalMenuListView.OnMenuEventListener listMenuListener = new GlobalMenuListView.OnMenuEventListener() {

        @Override
        public void onScrolled(int dy) {
            // The null checks cover every case where the parallax layers were never inflated, grid
            // mode included; the experiment and remote flags are checked again on every scroll.
            if (parallaxScroll1 != null && parallaxScroll2 != null
                    && !Experiments.isEnabled(Experiments.Experiment.DISABLE_SEASONAL_THEME)
                    && remoteConfigs.getBoolean(RemoteConfigs.seasonalThemeKey)) {
                // Each layer moves dy divided by its ratio, so a larger ratio gives a slower
                // layer. With a ratio of 5.0, a list scroll of 50 px moves the layer 10 px; the
                // cast truncates, so a 4 px scroll moves it 0.
                int scroll1 = (int) (dy / parallaxRatio1);
                int scroll2 = (int) (dy / parallaxRatio2);
                parallaxScroll1.smoothScrollBy(0, scroll1);
                parallaxScroll2.smoothScrollBy(0, scroll2);
            }
        }

        @Override
        public void onMenuLatched(int position, Menu menu) {
            presenter.showMenuIfOpened(menu);
        }

        @Override
        public void onMenuAnimationStart(int position, Menu menu, boolean animated) {
            // The isUnbound guard keeps this from touching mContainerView after unbinding has set
            // it to null.
            if (!isUnbound()) {
                transitioning = true;
                presenter.onMenuSelected(menu, animated);
                // stop showing shutdown hint
                AnimatorUtils.Companion.cancel(fadeAnimator);
                // immediately change container's color
                mContainerView.setBackgroundColor(menu.getPressedColor(getContext()));
            }
        }

        @Override
        public void onMenuAnimationEnd(int position, Menu menu, boolean animated) {
            if (!isUnbound()) {
                // transitioning stays set after the launch; only setMenuState, onVisibilityChanged
                // and the open and tab animations clear it.
                presenter.launchMenuTarget(menu, animated);
            }
        }

        @Override
        public void onPrimaryColorChanged(int color) {
            // In grid mode the container keeps the dark grid background and the status bar keeps
            // its grid colour, so list colour changes are ignored; onSecondaryColorChanged follows
            // the same rule.
            if (!isUnbound() && !Experiments.isEnabled(Experiments.Experiment.GRID_MENU)) {
                mContainerView.setBackgroundColor(color);
            }
        }

        @Override
        public void onSecondaryColorChanged(int color) {
            if (!isUnbound() && !Experiments.isEnabled(Experiments.Experiment.GRID_MENU)) {
                presenter.setStatusBarColor(color);
            }
        }
    };

    /**
     * Used for XML inflation; all setup happens in initViews, so dependencies and bound views are
     * ready before the view is attached.
     */
    public GlobalMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Closes only on the key-up of one of two fixed key codes, and only with the OPEN_CLOSE_KEYS
     * experiment on. The matching key-down is not handled here and goes on to
     * super.dispatchKeyEvent.
     */
    private boolean handleCloseKey(KeyEvent event) {
        boolean handled = false;
        if (Experiments.isEnabled(Experiments.Experiment.OPEN_CLOSE_KEYS)
                && (event.getKeyCode() == 100 || event.getKeyCode() == 73)
                && event.getAction() == KeyEvent.ACTION_UP) {
            closeMenu();
            handled = true;
        }
        return handled;
    }

    /**
     * A ViewStub can be inflated only once, so the grid is inflated and wired only while
     * gridMenuView is still null and is reused afterwards. The list is made INVISIBLE rather than
     * GONE, keeping its layout, while an inflated grid becomes GONE when the list is shown.
     */
    private void updateMenuViews(boolean useGridMenu) {
        if (useGridMenu && gridMenuView == null) {
            ViewStub gridMenuStub = mContainerView.findViewById(R.id.global_menu_grid_stub);
            gridMenuView = (GlobalMenuGridView) gridMenuStub.inflate();
            gridMenuView.setExpandableCircleView(mExpandableCircleView);
            gridMenuView.setOnMenuEventListener(gridMenuListener);
        }

        mMenuListView.setVisibility(useGridMenu ? View.INVISIBLE : View.VISIBLE);
        if (gridMenuView != null) {
            gridMenuView.setVisibility(useGridMenu ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs ballAnimator.animateHide over 550 ms, fading the container and status bar with it.
     * shouldHide picks the end state: true calls presenter.hideTab, false calls preCloseTab and
     * later closeTab. Must run on the main thread, and any running animation is cancelled first so
     * only one drives the views.
     */
    private void animateMenu(boolean shouldHide) {
        ThreadUtils.assertMainThread();
        AnimatorUtils.Companion.cancel(currentAnimator);
        if (!isUnbound()) {
            currentAnimator = ballAnimator.animateHide(GlobalMenuView.this,
                    animator -> {
                        // A hardware layer during each frame keeps the alpha fade cheap;
                        // onAnimationEnd switches back to LAYER_TYPE_NONE.
                        setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        if (!isUnbound()) {
                            float alpha = (float) animator.getAnimatedValue();
                            // Any negative animated value is clamped to 0 before it is used as
                            // alpha.
                            alpha = (alpha < 0) ? 0 : alpha;
                            mContainerView.setAlpha(alpha);
                            presenter.setStatusBarAlpha(alpha);
                        }
                    },
                    new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The layer reset, the clearing of currentAnimator and the presenter
                            // calls run even after unbinding; only updateMenuViews is guarded.
                            setLayerType(View.LAYER_TYPE_NONE, null);
                            if (!isUnbound()) {
                                // Switches between list and grid at the end of closing, so a
                                // change of the grid experiment is applied when the menu closes.
                                updateMenuViews(Experiments.isEnabled(Experiments.Experiment.GRID_MENU));
                            }
                            currentAnimator = null;
                            if (shouldHide) {
                                presenter.hideTab();
                            } else {
                                presenter.preCloseTab();
                                TabStateBroker.State state = presenter.getTabState();
                                // The tab state is read right after preCloseTab and compared 100
                                // ms later. closeTab runs only if nothing changed the state in
                                // between, so a state change made in that window is not
                                // overridden.
                                postDelayed(() -> {
                                    if (presenter.getTabState() == state) {
                                        presenter.closeTab();
                                    }
                                }, 100);
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            transitioning = true;
                            feedbackManager.playMainMenuClose();
                            mContainerView.setVisibility(View.VISIBLE);
                            // With the minimum tab size, the ball slides in 150 ms after the
                            // start, from minus the minimum tab width to 0 over 200 ms. The
                            // delayed block rechecks isUnbound because the view may have been
                            // detached meanwhile.
                            if (GlobalMenuBallView.Size.fromValue(drivemodeConfig.getLaunchingAndExitConfig().getTabSize()) == GlobalMenuBallView.Size.MINIMUM) {
                                postDelayed(() -> {
                                    if (!isUnbound()) {
                                        ObjectAnimator.ofFloat(mBallView, "translationX",
                                                -getContext().getResources().getDimensionPixelSize(R.dimen.tab_width_minimum), 0f)
                                                .setDuration(200L)
                                                .start();
                                    }
                                }, 150L);
                            }
                            // The tutorial is dismissed only on a close, not on a hide.
                            if (!shouldHide) {
                                presenter.onTutorialDismissed();
                            }
                        }
                    },
                    presenter.createTabAnimator(true),
                    ballConfig,
                    550L,
                    shouldHide);
        }
    }

    /**
     * Plays the presenter's tab animator without the menu fade. true ends in setTabHidden(true)
     * and hideTab; false ends in setTabHidden(false) and closeTab. Main thread only, and a running
     * animation is cancelled first.
     */
    private void animateTabState(boolean shouldHide) {
        ThreadUtils.assertMainThread();
        if (!isUnbound()) {
            AnimatorUtils.Companion.cancel(currentAnimator);

            currentAnimator = presenter.createTabAnimator(shouldHide);
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            currentAnimator.addListener(new SimpleAnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    setLayerType(View.LAYER_TYPE_NONE, null);
                    // After unbinding only the layer type is reset; currentAnimator and
                    // transitioning keep their values.
                    if (!isUnbound()) {
                        currentAnimator = null;
                        presenter.setTabHidden(shouldHide);
                        if (shouldHide) {
                            presenter.hideTab();
                        } else {
                            presenter.closeTab();
                        }
                        transitioning = false;
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    transitioning = true;
                }
            });
            currentAnimator.start();
        }
    }

    /**
     * Injection must come before inflation and binding, because ballConfig and ballAnimator are
     * used as soon as ButterKnife has bound the views.
     */
    private void initViews() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }

        inflate(getContext(), R.layout.view_global_menu, this);
        // The view is both the binding target and its source; the returned Unbinder is kept for
        // onDetachedFromWindow.
        unbinder = ButterKnife.bind(this, this);

        LayoutParams ballLayoutParams = (LayoutParams) mBallView.getLayoutParams();
        ballConfig.applyTo(ballLayoutParams);

        // The container stays hidden until the open animation starts, the close animation starts,
        // or setMenuState(OPENED) shows it.
        mContainerView.setVisibility(View.INVISIBLE);
        mBallView.setVisibility(View.INVISIBLE);

        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
        ballAnimator.setBallViews(mBallView, mAnimateCircle);

        // Autofit shrinks the two hint labels' text to fit their bounds.
        AutofitHelper.create((TextView) mShutdownText);
        AutofitHelper.create((TextView) mCloseText);
    }

    /**
     * Shows the close and shutdown hint labels, waits 3 s, then fades them from alpha 1 to 0 over
     * 1 s. Calling it again cancels any earlier fade, so only one fade runs at a time.
     */
    private void showShutdownHint() {
        if (fadeAnimator != null) {
            AnimatorUtils.Companion.cancel(fadeAnimator);
        }
        // The labels are null after unbinding; the same check repeats in the update and end
        // callbacks because those run later.
        if (mShutdownText == null || mCloseText == null) {
            return;
        }
        mShutdownText.setVisibility(View.VISIBLE);
        mCloseText.setVisibility(View.VISIBLE);

        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeAnimator.setDuration(1000L).setStartDelay(3000L);
        fadeAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            if (mShutdownText == null || mCloseText == null) {
                return;
            }
            mShutdownText.setAlpha(alpha);
            mCloseText.setAlpha(alpha);
        });
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mShutdownText == null || mCloseText == null) {
                    return;
                }
                // Hiding the labels and then restoring alpha 1 makes them appear fully opaque the
                // next time they are shown.
                mShutdownText.setVisibility(View.INVISIBLE);
                mCloseText.setVisibility(View.INVISIBLE);
                mShutdownText.setAlpha(1f);
                mCloseText.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        fadeAnimator.start();
    }

    /**
     * ButterKnife's unbind sets the bound fields to null, so a null container marks a view that
     * has been detached and unbound.
     */
    private boolean isUnbound() {
        return mContainerView == null;
    }

    /**
     * Passes its argument straight to animateMenu as shouldHide, so true ends in presenter.hideTab
     * and false ends in closeTab.
     */
    public void setMenuOpen(boolean shouldOpen) {
        animateMenu(shouldOpen);
    }

    //==============================================================================================
    // HandlesBack
    //==============================================================================================

    /**
     * Called when user presses back
     *
     * @return {@code true} if view wants to claim the back event
     */
    @Override
    public boolean handleBack() {
        // Back closes the menu only when no transition runs and the presenter reports the menu
        // interactive; either way the event is consumed.
        if (!transitioning && presenter.isMenuInteractive()) {
            closeMenu();
        }
        // Always claim back events.
        return true;
    }

    //==============================================================================================
    // BallView's animation start method
    //==============================================================================================
    /**
     * Show View and start opening animation.
     *
     * @return {@code false} if an animation is already running
     */
    public boolean startOpenAnimation() {
        // Runs ballAnimator.animateShow over 550 ms, fading the container and status bar in. A
        // false result means another animation owns currentAnimator and nothing was started.
        ThreadUtils.assertMainThread();
        if (currentAnimator != null) {
            return false;
        }

        currentAnimator = ballAnimator.animateShow(GlobalMenuView.this,
                animator -> {
                    if (!isUnbound()) {
                        float alpha = (float) animator.getAnimatedValue();
                        mContainerView.setAlpha(alpha);
                        presenter.setStatusBarAlpha(alpha);
                    }
                },
                new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Clearing currentAnimator lets the next animation start; the transition
                        // then ends and the opened tab is reported to the presenter.
                        currentAnimator = null;
                        // Nudge the list so it settles on the selected item.
                        mMenuListView.smoothScrollBy(0, 1);
                        mMenuListView.smoothScrollBy(0, -1);
                        mMenuListView.scrollToPosition(mMenuListView.getSelectedItemPosition());
                        transitioning = false;
                        presenter.onTabOpened();
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (!isUnbound()) {
                            transitioning = true;
                            feedbackManager.playMainMenuOpen();
                            // Alpha is set to 0 before the container becomes visible, so it does
                            // not show at full opacity before the first update.
                            mContainerView.setAlpha(0.0f);
                            mContainerView.setVisibility(View.VISIBLE);
                            mShutdownText.setVisibility(View.VISIBLE);
                            mCloseText.setVisibility(View.VISIBLE);
                        }
                    }
                }, 550L);

        return true;
    }

    //==============================================================================================
    // From ui
    //==============================================================================================
    public void closeMenu() {
        // Records the click, then runs the close animation with shouldHide false, which ends in
        // presenter.closeTab.
        presenter.trackMenuClick();
        animateMenu(false);
    }

    public void toggleMenu() {
        ThreadUtils.assertMainThread();
        // From OPENED it closes, with the same guard as handleBack. From CLOSED it only sets the
        // broker to OPENING and starts nothing itself. Any other state is ignored.
        switch (tabStateBroker.getState()) {
            case OPENED:
                if (!transitioning && presenter.isMenuInteractive()) {
                    closeMenu();
                }
                break;
            case CLOSED:
                if (!transitioning) {
                    tabStateBroker.setState(TabStateBroker.State.OPENING);
                }
                break;
            default:
                break;
        }
    }

    @OnClick
    public void onClickVoiceAssistant() {
        presenter.onUserActivity();
        closeMenu();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Short-circuit order: during a transition or after unbinding, every key is swallowed
        // unprocessed; otherwise the close key is tried before normal dispatch.
        return transitioning
                || isUnbound()
                || handleCloseKey(event)
                || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Starts as true, so a touch during a transition, after unbinding or with no selected item
        // is swallowed without reaching the children or the gesture detector.
        boolean consumed = true;
        if (!transitioning && !isUnbound()) {
            final int selectedItem = getSelectedItemPosition();
            if (selectedItem >= 0) {
                // The list scrolls toward the selected item and returns its Menu, which supplies
                // the colours and icons used below.
                Menu menu = mMenuListView.smoothScrollToItem(selectedItem);

                switch (MotionEventCompat.getActionMasked(ev)) {
                    case MotionEvent.ACTION_DOWN: {
                        // On touch-down the selected item switches to its filled icon and, unless
                        // the grid is on, the container takes the pressed colour.
                        feedbackManager.vibrateIfEnabled();
                        if (Experiments.isEnabled(Experiments.Experiment.GRID_MENU)) {
                            // do nothing
                        } else {
                            mContainerView.setBackgroundColor(menu.getPressedColor(getContext()));
                        }
                        ViewGroup selectedView = mMenuListView.getSelectedView();
                        if (selectedView != null) {
                            ImageView itemImageView = selectedView.findViewById(R.id.menu_icon);
                            picasso.load(menu.getFilledIconResId())
                                    .noFade()
                                    .into(itemImageView);
                        }
                        break;
                    }

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Once the selected item is near the list's center, show its icon/color.
                        ViewGroup selectedView = mMenuListView.getSelectedView();
                        if (selectedView != null) {
                            // The item counts as centred when its centre lies within 5% of the
                            // distance between the list's top and middle. For a list 1000 px tall
                            // at Y 0, listPosition and deltaSum are both 500. An item centred at
                            // 520 gives 20 / 500 = 0.04 and passes, while one at 530 gives 0.06
                            // and fails.
                            float listPosition = mMenuListView.getHeight() / 2;
                            float circlePosition = selectedView.getY() + selectedView.getHeight() / 2;
                            float delta = Math.abs(listPosition - Math.abs(circlePosition));
                            float deltaSum = Math.abs(mMenuListView.getY() - listPosition);
                            if (Math.abs(delta / deltaSum) < 0.05) {
                                ImageView itemImageView = selectedView.findViewById(R.id.menu_icon);
                                picasso.load(menu.getOutlinedIconResId())
                                        .noFade()
                                        .into(itemImageView);
                                if (Experiments.isEnabled(Experiments.Experiment.GRID_MENU)) {
                                    // do nothing
                                } else {
                                    // A centred item gets its outlined icon, its normal colour on
                                    // the container and its pressed colour on the status bar.
                                    mContainerView.setBackgroundColor(menu.getColor(getContext()));
                                    presenter.setStatusBarColor(menu.getPressedColor(getContext()));
                                }
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }

                // Send every event to the gesture detector so that flings are detected.
                consumed = gestureDetector.onTouchEvent(ev) || tutorialMode || super.dispatchTouchEvent(ev);
            }
        }
        return consumed;
    }

    public void expandTabs() {
        animateTabState(true);
    }

    public void collapseTabs() {
        animateTabState(false);
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    //==============================================================================================
    // BallViewHolder implementation
    //==============================================================================================

    @Override
    public BallView getBallView() {
        // With the minimum tab size the animate circle is returned in place of the side ball;
        // animateMenu and setMode use the same size check.
        if (GlobalMenuBallView.Size.fromValue(drivemodeConfig.getLaunchingAndExitConfig().getTabSize()) == GlobalMenuBallView.Size.MINIMUM) {
            return mAnimateCircle;
        } else {
            return mBallView;
        }
    }

    //==============================================================================================
    // Getter
    //==============================================================================================

    /**
     * Get menu's background container
     */
    public ViewGroup getContainerView() {
        return mContainerView;
    }

    /**
     * Get list menu's size
     */
    public int getGlobalMenuListSize() {
        ThreadUtils.assertMainThread();
        // Both getters return 0 once unbound instead of reading the nulled list.
        return isUnbound() ? 0 : mMenuListView.getItemCount();
    }

    /**
     * Get current selected item's position
     */
    public int getSelectedItemPosition() {
        ThreadUtils.assertMainThread();
        return isUnbound() ? 0 : mMenuListView.getSelectedItemPosition();
    }

    //==============================================================================================
    // Tutorial
    //==============================================================================================

    public void showTutorialSnackbar() {
        mTutorialSnackbar.setVisibility(View.VISIBLE);
    }

    public void hideTutorialSnackbar() {
        mTutorialSnackbar.setVisibility(View.GONE);
    }

    public void showSwipeGesture() {
        mCircleSwipeGestureView.setVisibility(View.VISIBLE);
        mCircleSwipeGestureView.startAnimation(false);
    }

    public void hideSwipeGesture() {
        // Visibility and the swipe animation are switched together, so the hidden view does not
        // keep animating.
        mCircleSwipeGestureView.setVisibility(View.GONE);
        mCircleSwipeGestureView.stopAnimation();
    }

    //==============================================================================================
    // Overrides
    //==============================================================================================
    @Override
    protected void onAttachedToWindow() {
        // Registers with both presenters, applies the saved menu's colours, wires the click
        // handlers, and picks list or grid. It may also inflate the seasonal parallax layers, then
        // subscribes to external actions. onDetachedFromWindow undoes the registrations, listeners
        // and subscription.
        super.onAttachedToWindow();

        presenter.takeView(this);

        // A new ShutdownPopup is made on every attach and dropped from its presenter on detach.
        shutdownPopup = new ShutdownPopup(getContext(), this);
        shutdownPopupPresenter.takeView(shutdownPopup);

        // getMenuPosition is used as an index into Menu.values(), so it must lie within the enum's
        // range. The container gets the menu's colour and the status bar its pressed colour.
        mContainerView.setBackgroundColor(Menu.values()[presenter.getMenuPosition()].getColor(getContext()));
        presenter.setStatusBarColor(Menu.values()[presenter.getMenuPosition()].getPressedColor(getContext()));
        picasso.load(R.drawable.ic_close_tab)
                .noFade()
                .into(mCloseView);

        // The shutdown icon and its label share one handler: shutdown feedback, then the popup
        // shown through its presenter.
        mShutdownButton.setOnClickListener(view -> {
            if (!isUnbound()) {
                feedbackManager.playShutdown();
                shutdownPopupPresenter.show(new DummyParcelable());
            }
        });
        mShutdownText.setOnClickListener(view -> {
            if (!isUnbound()) {
                feedbackManager.playShutdown();
                shutdownPopupPresenter.show(new DummyParcelable());
            }
        });

        boolean gridMenuEnabled = Experiments.isEnabled(Experiments.Experiment.GRID_MENU);
        updateMenuViews(gridMenuEnabled);

        if (gridMenuEnabled) {
            // In grid mode the dark grid colour replaces the menu colours just set, on both the
            // container and the status bar.
            mContainerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.setting_pressed_night_black));
            presenter.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.setting_pressed_night_black));
        } else if (!Experiments.isEnabled(Experiments.Experiment.DISABLE_SEASONAL_THEME)
                && remoteConfigs.getBoolean(RemoteConfigs.seasonalThemeKey)) {
            // inflate parallax view only when the remote config is set
            ViewStub parallaxStub = mContainerView.findViewById(R.id.stub_global_menu_parallax_1);
            FrameLayout parallaxLayout = (FrameLayout) parallaxStub.inflate();
            parallaxScroll1 = parallaxLayout.findViewById(R.id.parallax_scroll_1);
            parallaxScroll2 = parallaxLayout.findViewById(R.id.parallax_scroll_2);
            parallaxScroll1.setFocusable(false);
            parallaxScroll2.setFocusable(false);
            picasso.load(R.drawable.background_parallax_1)
                    .noFade()
                    .into((ImageView) parallaxLayout.findViewById(R.id.parallax_scroll_image1));
            picasso.load(R.drawable.background_parallax_2)
                    .noFade()
                    .into((ImageView) parallaxLayout.findViewById(R.id.parallax_scroll_image2));

            parallaxLayout.addOnLayoutChangeListener((View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
                if (parallaxScroll1 == null || parallaxScroll2 == null) {
                    return;
                }
                int height = bottom - top;
                int height1 = parallaxScroll1.getChildAt(0).getHeight();
                int height2 = parallaxScroll2.getChildAt(0).getHeight();
                // Each ratio compares half the visible height with a fifth of the layer's extra
                // height. For a visible height of 1000 and a 1500 px layer, unit is (1500 − 1000)
                // / 5 = 100 and the ratio is 1000 / 2 / 100 = 5.0. The divisions are integer, so a
                // 1003 px layer gives unit 0, an infinite ratio and no scrolling.
                float unit1 = (height1 - height) / 5;
                float unit2 = (height2 - height) / 5;
                parallaxRatio1 = height / 2 / unit1;
                parallaxRatio2 = height / 2 / unit2;
            });
        }
        // The list listener is set on every attach because detach clears it; the grid is rewired
        // too if it was inflated.
        mMenuListView.setExpandableCircleView(mExpandableCircleView);
        mMenuListView.setOnMenuEventListener(listMenuListener);
        if (gridMenuView != null) {
            gridMenuView.setExpandableCircleView(mExpandableCircleView);
            gridMenuView.setOnMenuEventListener(gridMenuListener);
        }
        mMenuListView.scrollToPosition(presenter.getMenuPosition());

        // The close icon and its label share one handler: small select feedback with vibration,
        // then the normal close.
        mCloseView.setOnClickListener(view -> {
            if (!isUnbound()) {
                feedbackManager.playSelectSmallWithVibration();
                closeMenu();
            }
        });
        mCloseText.setOnClickListener(view -> {
            if (!isUnbound()) {
                feedbackManager.playSelectSmallWithVibration();
                closeMenu();
            }
        });

        // Subscribes to three external action intents. The hide action closes the menu under the
        // same guard as back. Both toggle actions open the tab content in the phone modes, the
        // shortcut variant in music mode as well, and otherwise toggle the menu.
        disposables.add(apiActionsManager.observeActions("com.dravero.action.HIDE", "com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                .subscribe((Consumer<Intent>) intent -> {
                    switch (intent.getAction()) {
                        case "com.dravero.action.HIDE":
                            if (!transitioning && presenter.isMenuInteractive()) {
                                closeMenu();
                            }
                            break;
                        case "com.dravero.action.MENU_TOGGLE":
                            switch (tabStateBroker.resolveMode()) {
                                case PHONE:
                                case PHONE_INCOMING:
                                    presenter.openTabContent();
                                    break;
                                default:
                                    toggleMenu();
                            }
                            break;
                        case "com.dravero.action.MENU_TOGGLE_SHORTCUT":
                            switch (tabStateBroker.resolveMode()) {
                                case MUSIC:
                                case PHONE:
                                case PHONE_INCOMING:
                                    presenter.openTabContent();
                                    break;
                                default:
                                    toggleMenu();
                            }
                            break;
                    }
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The subscription and running animators are stopped first, then listeners are cleared and
        // the presenters let go of the view. Unbinding comes last, after which the bound fields
        // are null and isUnbound returns true.
        disposables.dispose();
        AnimatorUtils.cancel(currentAnimator);
        AnimatorUtils.cancel(fadeAnimator);
        shutdownPopupPresenter.dropView(shutdownPopup);

        mMenuListView.setOnMenuEventListener(null);
        if (gridMenuView != null) {
            gridMenuView.setOnMenuEventListener(null);
        }
        mShutdownButton.setOnClickListener(null);
        mShutdownText.setOnClickListener(null);
        mCloseView.setOnClickListener(null);
        mCloseText.setOnClickListener(null);

        presenter.dropView(this);

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed;
        // Claiming DOWN makes this view the target for the rest of the gesture, so touches that no
        // child takes stop here instead of going back up to the parent; UP and CANCEL are claimed
        // as well.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                consumed = true;
                break;
            default:
                consumed = super.onTouchEvent(event);
        }
        return consumed;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isUnbound()) {
            return;
        }
        // Reacts only when the changed view is of the same class as this view's parent; becoming
        // visible then hides the expandable circle and ends any transition.
        if (getParent().getClass().equals(changedView.getClass())) {
            if (visibility == View.VISIBLE) {
                mExpandableCircleView.setVisibility(View.INVISIBLE);
                transitioning = false;
            }
        }
    }

    /**
     * Snaps every view to the given state without animation and cancels any running animator
     * first. It then refreshes the list or grid and ends the transition. Main thread only, and it
     * does nothing once unbound.
     */
    public void setMenuState(TabStateBroker.State state) {
        ThreadUtils.assertMainThread();
        if (isUnbound()) {
            return;
        }
        AnimatorUtils.Companion.cancel(currentAnimator);
        switch (state) {
            case OPENED:
                // OPENED: the menu is fully shown while the ball is hidden but scaled to the
                // offset from ballViewHelper, and the shutdown hint plays again.
                mBallView.setVisibility(View.INVISIBLE);
                mBallView.setStatusIconVisibility(View.GONE);
                mBallView.setTranslationX(0.0f);
                mContainerView.setAlpha(1.0f);
                mContainerView.setVisibility(View.VISIBLE);
                showShutdownHint();
                ViewUtils.setScale(mBallView, ballViewHelper.computeBallOffset(this, mBallView));
                if (Experiments.isEnabled(Experiments.Experiment.GRID_MENU)) {
                    presenter.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.setting_pressed_night_black));
                }
                break;
            case CLOSED:
                // CLOSED: the ball is reset to full scale with its status icon and the container
                // is hidden; the tab is marked not hidden and the popup view is shown.
                mBallView.setVisibility(View.INVISIBLE);
                ViewUtils.setScale(mBallView, 1.0f);
                mBallView.setStatusIconVisibility(View.VISIBLE);
                mBallView.setStatusIconAlpha(1.0f);
                mBallView.setTranslationX(0.0f);
                mContainerView.setVisibility(View.INVISIBLE);

                presenter.setTabHidden(false);
                presenter.showPopupView();
                break;
            case HIDDEN:
                mBallView.setVisibility(View.INVISIBLE);
                mBallView.setStatusIconVisibility(View.VISIBLE);
                mBallView.setStatusIconAlpha(1.0f);
                ViewUtils.setScale(mBallView, 1.0f);
                // HIDDEN: like CLOSED, but the ball is shifted left by ballConfig's right value
                // and the tab is marked hidden.
                mBallView.setTranslationX(-ballConfig.getRight());
                mContainerView.setVisibility(View.INVISIBLE);
                presenter.setTabHidden(true);
                break;

            case CONTENT:
            case ACTIVITY:
                // CONTENT and ACTIVITY hide the container and any popup view while keeping the
                // ball at its offset scale. Any other state gets only the shared steps below.
                mBallView.setVisibility(View.INVISIBLE);
                mBallView.setStatusIconVisibility(View.GONE);
                mBallView.setTranslationX(0.0f);
                mContainerView.setAlpha(1.0f);
                mContainerView.setVisibility(View.INVISIBLE);
                presenter.hidePopupViewIfShown();
                ViewUtils.setScale(mBallView, ballViewHelper.computeBallOffset(this, mBallView));
                break;

            default:
                break;
        }
        mMenuListView.clearSelection();
        boolean gridMenuEnabled = Experiments.isEnabled(Experiments.Experiment.GRID_MENU);
        updateMenuViews(gridMenuEnabled);
        // In grid mode the container goes dark. Otherwise the list scrolls to the saved menu,
        // which is passed to the presenter to show if it is open.
        if (gridMenuEnabled) {
            mContainerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.setting_pressed_night_black));
        } else {
            presenter.showMenuIfOpened(mMenuListView.smoothScrollToItem(presenter.getMenuPosition()));
        }
        // Runs for every state once bound, so setMenuState always ends a transition.
        transitioning = false;
    }

    public void setMode(TabStateBroker.Mode mode) {
        ThreadUtils.assertMainThread();
        // With the minimum tab size the animate circle takes the mode's ball drawable too,
        // matching what getBallView returns.
        mBallView.setMode(mode);
        if (GlobalMenuBallView.Size.fromValue(drivemodeConfig.getLaunchingAndExitConfig().getTabSize()) == GlobalMenuBallView.Size.MINIMUM) {
            mAnimateCircle.setBallDrawable(mode.getBallDrawable(getContext()));
        }
    }

    public void setTutorialMode(boolean tutorial) {
        ThreadUtils.assertMainThread();
        tutorialMode = tutorial;
    }

    public void setVoiceAssistantVisibility(boolean visible) {
        if (!isUnbound()) {
            // GONE rather than INVISIBLE, so the hidden button frees its space; ignored after
            // unbinding.
            mVoiceAssistantButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
