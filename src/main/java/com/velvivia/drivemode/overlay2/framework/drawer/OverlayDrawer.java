/*
 * Adds views to the WindowManager as overlay windows and keeps each one with its LayoutParams in a
 * weak-keyed map. Bulk operations such as visibility changes and fades act on every view still in
 * that map. Visibility has two layers: a base value set through setVisibility, and an override
 * that wins whenever it is not -1, blocking base changes until resetVisibility. Focus and touch
 * flags are flipped in place on a tracked view and pushed with updateViewLayout. Every method that
 * changes state asserts the main thread.
 */
package com.velvivia.drivemode.overlay2.framework.drawer;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;

import java.lang.annotation.Retention;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Qualifier;

import timber.log.Timber;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Class that handle drawing of arbitrary views on top of any other applications.
 *
 * Apps should not handle visibility on those views, which have to be managed in a bulk way.
 */
public class OverlayDrawer {
    /**
     * Window flags for drawOverlay and drawOverlayOfType. The injected constructor uses no-limits
     * plus not-focusable, so overlays may extend past the screen and do not take key focus.
     */
    private final int defaultFlags;
    private final WindowManager windowManager;
    private int visibility = View.VISIBLE;
    /**
     * -1 means no override is active; any other value is forced onto every drawn view.
     */
    private int visibilityOverride = -1;

    /**
     * A non-null value means the view was added to the window manager and not yet removed through
     * removeOverlay.
     */
    private Map<View, WindowManager.LayoutParams> drawnViews = new WeakHashMap<>();

    @Inject
    public OverlayDrawer(WindowManager windowManager) {
        this(windowManager, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public OverlayDrawer(WindowManager windowManager, int overlayFlags) {
        this.windowManager = windowManager;
        this.defaultFlags = overlayFlags;
    }

    @SuppressLint("RtlHardcoded")
    private void drawAtPosition(View view, int x, int y, int width, int height, int type, int flags) {
        // The positional constructor takes width, height, x, y, a type of 0, flags and a
        // translucent format. The type of 0 is replaced in addOverlayView.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                height,
                x,
                y,
                0,
                flags,
                PixelFormat.TRANSLUCENT
        );
        // TOP|LEFT gravity makes x and y absolute offsets from the top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        addOverlayView(view, params, type);
    }

    public void resetVisibility() {
        ThreadUtils.assertMainThread();
        visibilityOverride = -1;
        // Reapplies the stored base visibility, which setVisibility may have recorded without
        // applying while the override was active.
        setVisibility(visibility);
    }

    public void setVisibility(int visibility) {
        ThreadUtils.assertMainThread();
        this.visibility = visibility;
        if (visibilityOverride == -1) {
            for (View v : drawnViews.keySet()) {
                v.setVisibility(visibility);
            }
        }
    }

    public void drawOverlay(View view, int x, int y, int width, int height) {
        // Defaults the window type to TYPE_SYSTEM_ALERT; drawOverlayOfType lets callers pick
        // another.
        drawOverlayOfType(view, x, y, width, height, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    public void drawOverlayOfType(View view, int x, int y, int width, int height, int type) {
        drawAtPosition(view, x, y, width, height, type, defaultFlags);
    }

    public void addOverlayView(View view, WindowManager.LayoutParams params, int type) {
        Timber.d("draw: %s", view);
        ThreadUtils.assertMainThread();
        // A view can be added only once; it must go through removeOverlay before it is drawn
        // again.
        if (drawnViews.get(view) != null) {
            throw new IllegalArgumentException("Already drawn");
        }
        Timber.d("draw at: %d,%d w,h: %d,%d", params.x, params.y, params.width, params.height);

        // New views take the active override, or else the base visibility, so they match views
        // already drawn.
        view.setVisibility(visibilityOverride == -1 ? visibility : visibilityOverride);
        view.setDrawingCacheEnabled(false);
        params.type = type;
        windowManager.addView(view, params);
        // The view is recorded only after addView returns, so a failed add leaves it untracked.
        drawnViews.put(view, params);
    }

    public void setFocusable(View view, boolean focusable) {
        ThreadUtils.assertMainThread();
        // Reads the params back from the view itself; nothing changes unless the view is currently
        // tracked.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        if (layoutParams != null && drawnViews.get(view) != null) {
            if (focusable) {
                // Clearing FLAG_NOT_FOCUSABLE lets the window receive key input; setting it
                // restores the default non-focusable state.
                layoutParams.flags = layoutParams.flags & (~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            } else {
                layoutParams.flags = layoutParams.flags | (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    public boolean isDrawn(View view) {
        return drawnViews.get(view) != null;
    }

    public Set<View> getDrawnViews() {
        ThreadUtils.assertMainThread();
        // Returns a copy, so callers can iterate it and remove overlays without touching the live
        // map.
        return new HashSet<>(drawnViews.keySet());
    }

    public void setVisibilityOverride(int visibility) {
        ThreadUtils.assertMainThread();
        // Views are touched only when the override value actually changes; setting the same value
        // again does nothing.
        if (visibilityOverride != visibility) {
            visibilityOverride = visibility;
            for (View v : drawnViews.keySet()) {
                v.setVisibility(visibility);
            }
        }
    }

    public void removeOverlay(View view) {
        Timber.d("erase: %s", view);
        ThreadUtils.assertMainThread();
        if (drawnViews.get(view) != null) {
            try {
                // An IllegalArgumentException from the window manager is logged, and the view is
                // still dropped from the map.
                windowManager.removeViewImmediate(view);
            } catch (IllegalArgumentException e) {
                Timber.e(e);
            }
            drawnViews.remove(view);
        }
    }

    public void setTouchable(View view, boolean touchable) {
        ThreadUtils.assertMainThread();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        if (layoutParams != null && drawnViews.get(view) != null) {
            if (touchable) {
                // With FLAG_NOT_TOUCHABLE set, touches pass through the overlay window; clearing
                // it lets the window receive them again.
                layoutParams.flags = layoutParams.flags & (~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                layoutParams.flags = layoutParams.flags | (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    public void fadeIn(int millis) {
        ThreadUtils.assertMainThread();
        Set<View> views = drawnViews.keySet();
        if (!views.isEmpty()) {
            // Animates every drawn view together as one animator; an empty map skips building the
            // animator.
            AnimatorUtils.Companion.fadeIn(views.toArray(new View[views.size()]))
                    .setDuration(millis).start();
        }
    }

    public void fadeOut(int millis) {
        ThreadUtils.assertMainThread();
        Set<View> views = drawnViews.keySet();
        if (!views.isEmpty()) {
            AnimatorUtils.Companion.fadeOut(views.toArray(new View[views.size()]))
                    .setDuration(millis).start();
        }
    }

    // Qualifiers of the drawers the overlay graph provides, one per layer of the overlay.

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForTab {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForTabTouch {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForContent {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForTutorial {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForMouseControllers {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForAnalyticsDebugger {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForNotification {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForNotificationAnimation {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForInterruption {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForOverlayVoiceCommand {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForMusicPlayer {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForStatusBar {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForGlobalMenuStatusBar {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForAutoLaunchNotification {
    }
}
