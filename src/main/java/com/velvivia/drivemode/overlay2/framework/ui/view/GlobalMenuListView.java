/*
 * A vertical, latching menu list for the overlay. At construction it injects its dependencies and
 * builds a fixed list of menus from the global menu configuration and the phone's capabilities;
 * the inner Adapter and the listener both index into that list. A private LatchableListener,
 * installed on attach and removed on detach, turns scroll, latch and select events into sounds,
 * analytics, icon swaps, a circle-expand animation and color blends, which it reports to an
 * OnMenuEventListener. While scrolling, icons also fade and shrink with their distance from the
 * list's center. The navigationHandled flag couples latching and scrolling so that only one scroll
 * sound plays per latch.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.TelephonyUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.datasource.pref.model.globalmenu.GlobalMenuConfig;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class GlobalMenuListView extends LatchableRecyclerView {

    @Inject FeedbackManager feedbackManager;
    @Inject AnalyticsManager analyticsManager;
    @Inject TutorialFlowHistory tutorialFlowHistory;
    @Inject PackageManager packageManager;
    @Inject RemoteConfigs remoteConfigs;
    @Inject DrivemodeConfig drivemodeConfig;
    @Inject Picasso picasso;

    /**
     * Built once in resetTouch and never replaced. Positions reported by the latchable callbacks
     * are indexes into this list, matching the adapter's data.
     */
    private List<Menu> menus;
    /**
     * Supplied by the host and scaled during the select animation; the null checks let the
     * animation run without it.
     */
    private ImageView expandableCircleView;
    private OnMenuEventListener eventListener;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Cleared on each latch and set by the first scroll callback after it, so a scroll sound plays
     * once per move rather than on every scroll frame.
     */
    private boolean navigationHandled = false;

    private final LatchableListener latchableListener = new LatchableListener() {
        @Override
        public void onEmptyViewType() {
            feedbackManager.playScrollEnd();
        }

        @Override
        public void onItemLatched(int position, View itemView) {
            // Reset here so that the next scroll away from this item plays its sound again.
            navigationHandled = false;
            if(itemView != null) {
                Menu menu = menus.get(position);
                // Rows are bound with the outlined icon, so the latched row is switched to the
                // filled one. The selected view gets the filled icon too, in case it is not the
                // same view as itemView.
                picasso.load(menu.getFilledIconResId()).noFade().into((ImageView) itemView.findViewById(R.id.menu_icon));

                if(getSelectedView() != null) {
                    picasso.load(menu.getFilledIconResId()).noFade().into((ImageView) getSelectedView().findViewById(R.id.menu_icon));
                }
                // The feedback description is taken from the selected position, which can differ
                // from the latched position passed in.
                feedbackManager.playForView(itemView, menus.get(getSelectedItemPosition()).getDescriptionResId());
                // Analytics are sent only when the latched row is actually visible.
                if (ViewUtils.isVisible(itemView)) {
                    analyticsManager.trackMenuLatched(position, menu);
                }
                if(eventListener != null) {
                    // The secondary and then the primary color are set to the new menu's colors
                    // before the latch itself is reported.
                    eventListener.onSecondaryColorChanged(menus.get(position).getPressedColor(getContext()));
                    eventListener.onPrimaryColorChanged(menus.get(position).getColor(getContext()));
                    eventListener.onMenuLatched(position, menu);
                }
            }
        }

        @Override
        public void onItemSelected(int position, boolean isAnimated) {
            feedbackManager.playSelectLarge();

            // The animated value runs from 0 to 1 over 150 ms, and the update listener maps it to
            // a scale of 0 to 10. Halfway through, the circle is five times its size.
            final ValueAnimator scaleAnimator = ValueAnimator
                    .ofFloat(0.f, 1.f)
                    .setDuration(150);

            scaleAnimator.addUpdateListener(animation -> {
                final float progress = (float) animation.getAnimatedValue();

                // A frame is skipped when no view is selected or no circle was set, which leaves
                // the last scale in place.
                if (getSelectedView() == null || expandableCircleView == null) return;

                expandableCircleView.setScaleX(progress * 10);
                expandableCircleView.setScaleY(progress * 10);
            });

            scaleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The selected row is hidden while the circle, showing that row's filled icon,
                    // takes its place. With no selected row, nothing here runs, including the
                    // start callback.
                    final View latchedChild = getSelectedView();
                    if(latchedChild != null) {
                        Menu menu = menus.get(getSelectedItemPosition());
                        int resId = menu.getFilledIconResId();
                        latchedChild.setVisibility(INVISIBLE);
                        if (expandableCircleView != null) {
                            expandableCircleView.setVisibility(VISIBLE);
                            expandableCircleView.setImageResource(resId);
                        }
                        if (eventListener != null) {
                            eventListener.onMenuAnimationStart(position, menus.get(position), isAnimated);
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    final View latchedChild = getSelectedView();
                    // Unlike the start handler, the menu comes from the position passed to
                    // onItemSelected. The end callback and the colors are sent even when no row is
                    // selected.
                    final Menu menu = menus.get(position);
                    if(latchedChild != null) {
                        latchedChild.setVisibility(VISIBLE);
                        // The row is made visible again with its filled icon reloaded.
                        picasso.load(menu.getFilledIconResId()).noFade().into((ImageView) latchedChild.findViewById(R.id.menu_icon));
                    }
                    if (eventListener != null) {
                        eventListener.onMenuAnimationEnd(position, menu, isAnimated);
                        eventListener.onSecondaryColorChanged(menu.getPressedColor(getContext()));
                        eventListener.onPrimaryColorChanged(menu.getColor(getContext()));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            scaleAnimator.start();
        }

        @Override
        public void onScrollStateChange(LatchableRecyclerView recyclerView, int newState) {
            // Any user drag counts as the global menu tutorial having been seen.
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                tutorialFlowHistory.getGlobalMenuFlow().markShown();
            }
        }

        @Override
        public void onLatchableScrolled(LatchableRecyclerView recyclerView, int dx, int dy) {
            if(eventListener != null) {
                eventListener.onScrolled(dy);
            }
            // The up sound plays only when not already at the first item, and the down sound only
            // when not at the last. The flag is set even if no sound played, so this block runs
            // once per latch.
            if(!navigationHandled) {
                if (dy < 0 && getSelectedItemPosition() > 0) {
                    feedbackManager.playScrollUp();
                } else if (dy > 0 && getSelectedItemPosition() < getItemCount() - 1) {
                    feedbackManager.playScrollDown();
                }
                navigationHandled = true;
            }

            // Stops when the selected position falls outside the menu range, such as -1 with
            // nothing selected, because the list lookups below would throw.
            if (!(getSelectedItemPosition() >= 0 && getSelectedItemPosition() < getItemCount())) {
                return;
            }

            // for color changing
            final Menu from = menus.get(getSelectedItemPosition());
            Menu to = null;
            // The target is the neighbor in the scroll direction. It stays null when dy is 0 or
            // the selection is at either end, and a null target skips the color blend.
            if (dy < 0 && getSelectedItemPosition() > 0) {
                to = menus.get(getSelectedItemPosition() - 1);
            } else if (dy > 0 && getSelectedItemPosition() < getItemCount() - 1) {
                to = menus.get(getSelectedItemPosition() + 1);
            }

            // for alpha changing
            float alphaRate = 0f;
            // alphaRate is the distance from the selected row's center to the list's center, as a
            // fraction of half the height, capped at 1. Example: with a height of 600, a row at y
            // 150 with height 100 has its center at 200, giving |300 - 200| / 300 ≈ 0.33. Both
            // halvings use integer division.
            if (getSelectedView() != null) {
                alphaRate = Math.abs((float
                        ) ((float)(getHeight() / 2) - (getSelectedView().getY() + getSelectedView().getHeight() / 2)) / (float)(getHeight() / 2));
                if (alphaRate > 1) {
                    alphaRate = 1;
                }
            }

            // dispatch color changed event
            if(to != null && eventListener != null) {
                // Blended colors are sent only when the seasonal theme experiment is enabled or
                // the remote seasonal theme flag is false.
                if (Experiments.isEnabled(Experiments.Experiment.DISABLE_SEASONAL_THEME)
                        || !remoteConfigs.getBoolean(RemoteConfigs.seasonalThemeKey)) {
                    // ArgbEvaluator interpolates each channel from the current menu's color toward
                    // the neighbor's by alphaRate, and the same result goes to both color
                    // callbacks.
                    final int newColor = (int) argbEvaluator.evaluate(alphaRate, from.getColor(getContext()), to.getColor(getContext()));
                    eventListener.onSecondaryColorChanged(newColor);
                    eventListener.onPrimaryColorChanged(newColor);
                }
            }

            // middle item is strongest
            for (int i = 0; i < getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                // Rows that are not yet laid out have zero height and are skipped.
                if (child.getHeight() == 0) {
                    continue;
                }

                final float centerX = getHeight() / 2;
                final float currentX = child.getY() + child.getHeight() / 2;
                // Alpha and scale fall linearly with the distance between the child's center and
                // the list's center, divided by (getY() - centerX). Example: with getY() 0 and
                // height 600, centerX is 300 and the divisor is -300. A centered child then gets
                // alpha 1 and scale 1, while a child centered at 0 gets alpha 0.35 and scale 0.9.
                // Neither value is clamped.
                final float alpha = 1 - 0.65f * Math.abs((centerX - Math.abs(currentX)) / (getY() - centerX));
                final float scale = 1 - 0.10f * Math.abs((centerX - Math.abs(currentX)) / (getY() - centerX));
                child.findViewById(R.id.menu_icon).setAlpha(alpha);
                child.findViewById(R.id.menu_icon).setScaleX(scale);
                child.findViewById(R.id.menu_icon).setScaleY(scale);
            }
        }
    };

    public GlobalMenuListView(Context context) {
        super(context);
        resetTouch();
    }

    public GlobalMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetTouch();
    }

    /**
     * Runs the shared setup for both constructors: injection (skipped in the layout editor),
     * building the menu list and creating the adapter. Dashboard always comes first; the other
     * menus follow in a fixed order, each only if the global menu config enables it.
     */
    private void resetTouch() {
        // DI
        if(!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // setup menus
        final List<Menu> menuList = new ArrayList<>(Menu.values().length);
        final GlobalMenuConfig config = drivemodeConfig.getGlobalMenuConfig();
        menuList.add(Menu.DASHBOARD_MENU);
        if (config.isApplicationEnabled()) {
            menuList.add(Menu.APPLICATION_MENU);
        }
        if (config.isNavigationEnabled()) {
            menuList.add(Menu.NAVI_MENU);
        }

        if(config.isMusicEnabled()) {
            menuList.add(Menu.MUSIC_MENU);
        }

        if (config.isCallEnabled()) {
            // Call is offered if the device can place calls, some app handles calls, or the
            // CALL_WITH_ANY_APP experiment is enabled.
            if (TelephonyUtils.canMakePhoneCall(getContext()) || PackageManagerUtils.hasCallApp(packageManager)
                    || Experiments.isEnabled(Experiments.Experiment.CALL_WITH_ANY_APP)) {
                menuList.add(Menu.CALL_MENU);
            }
        }

        if (config.isMessageEnabled()) {
            // Messages also require that the device can send SMS.
            if (TelephonyUtils.canSendSms(getContext())) {
                menuList.add(Menu.MESSAGES_MENU);
            }
        }

        // Wrapped read-only so that the adapter and the listener share the same fixed list.
        menus = Collections.unmodifiableList(menuList);
        setAdapter(new Adapter(getContext(), menus));
    }

    /**
     * Returns the menu at position in the fixed list without scrolling. An index outside 0 to
     * size-1 throws IndexOutOfBoundsException.
     */
    public Menu smoothScrollToItem(int position) {
        return menus.get(position);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter is removed on detach, so a reattached view needs a new adapter over the same
        // menu list.
        if (getAdapter() == null) {
            setAdapter(new Adapter(getContext(), menus));
        }
        // Goes through super because this class's own setLatchableListener always throws.
        super.setLatchableListener(latchableListener);
        // preload menu icons
        for (final Menu menu : menus) {
            // fetch() loads both icon variants into Picasso's cache ahead of time, so later swaps
            // between outlined and filled icons can be served from it.
            picasso.load(menu.getFilledIconResId()).fetch();
            picasso.load(menu.getOutlinedIconResId()).fetch();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The adapter and listener are dropped before the superclass detaches; onAttachedToWindow
        // restores both.
        setAdapter(null);
        super.setLatchableListener(null);
        super.onDetachedFromWindow();
    }

    public void setExpandableCircleView(ImageView expandableCircleView) {
        // Both setters require the main thread because these fields are read inside the listener
        // callbacks.
        ThreadUtils.checkMainThread();
        this.expandableCircleView = expandableCircleView;
    }

    @Override
    public void setLatchableListener(LatchableListener listener) {
        // Stops outside callers from replacing the internal listener that drives all menu
        // behavior.
        throw new UnsupportedOperationException();
    }

    public void setOnMenuEventListener(OnMenuEventListener eventListener) {
        ThreadUtils.checkMainThread();
        this.eventListener = eventListener;
    }

    static public class Adapter extends LatchableRecyclerView.Adapter {

        /**
         * The same list as the view's menus, so data positions match the listener's indexes.
         */
        private final List<Menu> menus;
        @Inject Picasso picasso;

        public Adapter(Context context, List<Menu> menus) {
            this.menus = menus;
            // Injection happens in the constructor, so picasso is set before any row is bound.
            ObjectGraphService.inject(context, this);
        }

        /**
         * Fixed layout values read by LatchableRecyclerView; every row also uses the same item
         * type, 0.
         */
        @Override
        public int getVisibleCount() {
            return 3;
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public float getScale() {
            return 1.5f;
        }

        @Override
        public int getWindowOffset() {
            return 1;
        }

        @Override
        public int getDataCount() {
            return menus.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return inflateRow(parent, position);
        }

        /**
         * Each row inflates row_global_menu_list without attaching it, leaving the RecyclerView to
         * add it.
         */
        public ViewHolder inflateRow(ViewGroup parent, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ViewGroup container = (ViewGroup) layoutInflater.inflate(R.layout.row_global_menu_list, parent, false);
            return new ViewHolder(container);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindRow(((ViewHolder) holder), position);
        }

        public void bindRow(ViewHolder holder, int position) {
            Menu menu = menus.get(position);
            // Rows start with the outlined icon; the listener switches the latched row to the
            // filled icon.
            picasso.load(menu.getOutlinedIconResId()).noFade().into(holder.iconView);

            picasso.load(R.drawable.dots_3).noFade().into(holder.aboveDotsView);
            picasso.load(R.drawable.dots_3).noFade().into(holder.belowDotsView);

            // Visibility is set in both branches because recycled holders keep the previous row's
            // state. The first row hides its upper dots and the last row its lower dots, so a
            // single-menu list hides both.
            if(position == 0) {
                // first item
                holder.aboveDotsView.setVisibility(INVISIBLE);
            } else {
                holder.aboveDotsView.setVisibility(VISIBLE);
            }

            if(position == menus.size() - 1) {
                // last item
                holder.belowDotsView.setVisibility(INVISIBLE);
            } else {
                holder.belowDotsView.setVisibility(VISIBLE);
            }
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView iconView;
            ImageView aboveDotsView;
            ImageView belowDotsView;

            ViewHolder(ViewGroup container) {
                super(container);
                iconView = (ImageView) container.findViewById(R.id.menu_icon);
                aboveDotsView = (ImageView) container.findViewById(R.id.above_dots);
                belowDotsView = (ImageView) container.findViewById(R.id.below_dots);
            }
        }
    }


    /**
     * Callbacks sent by the internal listener. The color callbacks can fire on every scroll frame
     * as well as on latch and at the end of a selection.
     */
    public interface OnMenuEventListener {
        public void onSecondaryColorChanged(int color);
        public void onPrimaryColorChanged(int color);
        public void onScrolled(int dy);
        public void onMenuLatched(int position, Menu menu);
        public void onMenuAnimationStart(int position, Menu menu, boolean isAnimated);
        public void onMenuAnimationEnd(int position, Menu menu, boolean isAnimated);
    }
}
