/*
 * Runs one Flow inside a window drawn by an OverlayDrawer on behalf of an overlay dispatcher. show
 * inflates a FramePathContainerView, has the drawer place its inner view, and creates a
 * FlowDelegate whose dispatcher is the caller. Flow then calls that dispatcher, which forwards
 * traversals to dispatch and on to the container. show sets containerView and flowDelegate
 * together and hide clears them together; lookupService, dispatch, isAttached and isShowing depend
 * on them being non-null. The three shorter show overloads fill in a full-screen rect, focusable
 * true or TYPE_SYSTEM_ALERT as needed, then call the full one.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.dravero.presenters.flow.parceler.GsonParceler;
import com.dravero.presenters.flow.view.FramePathContainerView;
import com.google.gson.Gson;

import flow.Flow;
import flow.FlowDelegate;
import flow.History;
import flow.path.Path;

import javax.inject.Inject;

import mortar.bundler.BundleServiceRunner;

import timber.log.Timber;

/**
 * Delegate implementation for use inside an Overlay dispatcher
 *
 */

public class FlowOverlayDelegater {
    /**
     * Root of the inflated overlay layout; it is non-null only between show and hide.
     */
    private FramePathContainerView containerView;
    /**
     * Flow for the current overlay, replaced on each show and set to null by hide.
     */
    private FlowDelegate flowDelegate;

    @Inject
    public FlowOverlayDelegater() {
    }

    public Object lookupService(String name) {
        Object service = null;
        // Before show or after hide there is no flow, so null is returned and callers fall back to
        // their other lookups.
        if (flowDelegate != null) {
            service = flowDelegate.getSystemService(name);
        }
        return service;
    }

    public void saveState(Context context, Bundle bundle) {
        ThreadUtils.assertMainThread();
        // Flow's history goes into the bundle first, then the bundle service runner found through
        // the given context adds its own state to the same bundle; flowDelegate must already be
        // set by show.
        flowDelegate.onSaveInstanceState(bundle);
        BundleServiceRunner bundleServiceRunner =  BundleServiceRunner.getBundleServiceRunner(context);
        if (bundleServiceRunner != null) {
            bundleServiceRunner.onSaveInstanceState(bundle);
        }
    }

    /**
     * Convenience method to show the path on the drawer as a system alert window
     * with a width and a height equal to the whole screen width and height.
     */
    public void show(Context context,
                     OverlayDrawer drawer,
                     Bundle argument,
                     Path path,
                     Flow.Dispatcher dispatcher) {
        // Example: on a 1080x1920 screen the rect is (0, 0, 1080, 1920), so the window covers the
        // whole screen.
        show(context,
                drawer,
                argument,
                path,
                dispatcher,
                new Rect(0, 0, WindowUtils.getScreenWidth(context), WindowUtils.getScreenHeight(context)),
                true,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /**
     * Convenience method to show the path on the drawer with the given window type
     * and a width and a height equal to the whole screen width and height.
     */
    public void show(Context context,
                     OverlayDrawer drawer,
                     Bundle argument,
                     Path path,
                     Flow.Dispatcher dispatcher,
                     int type) {
        show(context,
                drawer,
                argument,
                path,
                dispatcher,
                new Rect(0, 0, WindowUtils.getScreenWidth(context), WindowUtils.getScreenHeight(context)),
                true,
                type);
    }
    /**
     * Convenience method to show the path on the drawer with the window position
     * defined by rect and type being WindowManager.LayoutParams.TYPE_SYSTEM_ALERT.
     */
    public void show(Context context,
                     OverlayDrawer drawer,
                     Bundle argument,
                     Path path,
                     Flow.Dispatcher dispatcher,
                     Rect rect,
                     boolean focusable) {
        show(context,
                drawer,
                argument,
                path,
                dispatcher,
                rect,
                focusable,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    public void show(Context context,
                     OverlayDrawer drawer,
                     Bundle argument,
                     Path path,
                     Flow.Dispatcher dispatcher,
                     Rect rect,
                     boolean focusable,
                     int type) {
        ThreadUtils.assertMainThread();
        // The runner comes from the context's services and receives the argument bundle through
        // onCreate before any view is inflated.
        BundleServiceRunner bundleServiceRunner = BundleServiceRunner.getBundleServiceRunner(context);
        bundleServiceRunner.onCreate(argument);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the drawer, not a view hierarchy, attaches it to a
        // window.
        containerView = (FramePathContainerView) inflater.inflate(R.layout.overlay_container, null);
        // The rect gives position and size; for example (0, 0, 1080, 1920) yields x 0 and y 0,
        // 1080 wide and 1920 tall.
        drawer.drawOverlayOfType(containerView.getContainerView(), rect.left, rect.top, rect.width(), rect.height(), type);
        if (focusable) {
            // The window is focusable only while the container is visible; the null check covers
            // calls after hide has cleared containerView.
            containerView.setOnVisibilityChangeListener((visibility -> {
                if (containerView != null) {
                    drawer.setFocusable(containerView, visibility == View.VISIBLE);
                }
            }));
        }
        GsonParceler parceler = new GsonParceler(new Gson());
        // Flow starts with a single-entry history holding path; the argument bundle is passed in
        // the saved-state position, the same kind of bundle saveState writes, and the Gson
        // parceler serializes paths.
        flowDelegate = FlowDelegate.onCreate(null, new Intent(), argument, parceler, History.single(path), dispatcher);
    }

    public void hide(OverlayDrawer drawer) {
        ThreadUtils.assertMainThread();
        try {
            // Any exception, including the one raised when show never ran and containerView is
            // null, is logged, so both fields are still cleared.
            drawer.removeOverlay(containerView.getContainerView());
        } catch (Exception exc) {
            Timber.w(exc);
        }
        containerView = null;
        flowDelegate = null;
    }


    public void dispatch(Flow.Traversal traversal,
                         Flow.TraversalCallback callback) {
        // With no container, the traversal is dropped and the callback is not called.
        if (containerView != null) {
            containerView.dispatch(traversal, callback);
        }
    }


    /**
     * True from show until hide.
     */
    public boolean isAttached() {
        return containerView != null;
    }

    public boolean isShowing() {
        // True only while attached and the container reports itself busy;
        // IncomingCallInterruptionDispatcher exposes this as isAnimating.
        return containerView != null && containerView.isBusy();
    }
}
