/*
 * Shows the analytics log screen as a full-screen system overlay and acts as the Flow dispatcher
 * for it. show sets up a Mortar child scope, wraps the service context in an inner ContextWrapper
 * and hands both to FlowOverlayDelegater, which inflates the container, draws it and starts Flow.
 * Flow's traversals come back through dispatch and are forwarded to the delegater. Views in the
 * overlay look up services through the wrapper, which asks findService: the flow delegate first,
 * then the scope, then the base context. Every public method except findService and dispatch
 * asserts the main thread, and hide undoes show by removing the window and destroying the scope.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.analytics.ui.screen.AnalyticsLogScreen;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;

import dagger.ObjectGraph;

import flow.Flow;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;
import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

/**
 * Shows the {@link AnalyticsLogScreen} in an overlay and dispatches its flow traversals.
 */
public class AnalyticsDebuggerDispatcher implements Flow.Dispatcher {

    private final Context context;
    private final FlowOverlayDelegater delegater;
    private final ObjectGraph objectGraph;

    private final OverlayDrawer drawer;
    /**
     * Set by show and cleared only by hide; detachOverlay leaves it unchanged.
     */
    private boolean showing;
    /**
     * Mortar child scope built or found by setupScope; it is null before the first show and after
     * hide, which findService checks before using it.
     */
    private MortarScope scope;
    /**
     * Context handed to the delegater on show and passed again by saveState so the bundle service
     * runner is found through it; detachOverlay sets it to null.
     */
    private AnalyticsDebuggerContext overlayContext;
    private final Handler handler;
    /**
     * Kept in a field so cancelHide passes this same Runnable instance to removeCallbacks, which
     * matches callbacks by identity.
     */
    private final Runnable hideAction = this::hide;

    @Inject
    public AnalyticsDebuggerDispatcher(@ForService Context context,
                                       @ForService ObjectGraph objectGraph,
                                       FlowOverlayDelegater delegater,
                                       @OverlayDrawer.ForAnalyticsDebugger OverlayDrawer drawer,
                                       Handler handler) {
        this.context = context;
        this.objectGraph = objectGraph;
        this.delegater = delegater;
        this.drawer = drawer;
        this.handler = handler;
    }

    private void cancelHide() {
        handler.removeCallbacks(hideAction);
    }

    private void setupScope() {
        // The suffix is read as a system service of the injected context and appended to the name;
        // for a suffix "7" the scope name is
        // "AnalyticsDebuggerDispatcher-task-analytics-debugger-7".
        String scopeSuffix = (String) context.getSystemService("com.dravero.overlay.service_instance_id");
        MortarScope parentScope = MortarScope.getScope(context.getApplicationContext());

        String scopeName = getClass().getSimpleName() + "-task-analytics-debugger-" + scopeSuffix;
        Timber.d("AnalyticsDebuggerDispatcher setupScope: %s", scopeName);

        // An existing child with the same name is reused, so repeated shows without hide share one
        // scope; otherwise a new child gets this object graph and a fresh BundleServiceRunner.
        scope = parentScope.findChild(scopeName);
        if (scope == null) {
            scope = parentScope.buildChild()
                    .withService(ObjectGraphService.SERVICE_NAME, objectGraph)
                    .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner())
                    .build(scopeName);
        }
    }


    private void teardownScope() {
        if (scope != null) {
            Timber.d("AnalyticsDebuggerDispatcher teardownScope: %s isDestroyed: %b", scope.getName(),
                    scope.isDestroyed());
            // Destroys the scope at most once, then drops the reference so findService stops
            // consulting it and the next setupScope looks it up again.
            if (!scope.isDestroyed()) {
                scope.destroy();
            }
            scope = null;
        }
    }

    public Object findService(String name) {
        // Flow services from the live flow delegate win, then scope services such as the object
        // graph and bundle service runner, then the base context's system services; lookupService
        // returns null when no flow is running, which moves the lookup on.
        Object service = delegater.lookupService(name);
        if (service == null) {
            if (scope != null && scope.hasService(name)) {
                service = scope.getService(name);
            }
        }
        if (service == null) {
            service = context.getSystemService(name);
        }
        return service;
    }

    public void hide() {
        ThreadUtils.assertMainThread();
        cancelHide();
        showing = false;
        delegater.hide(drawer);
        teardownScope();
    }

    public void show(Bundle argument) {
        ThreadUtils.assertMainThread();
        showing = true;
        cancelHide();
        // The scope must exist before delegater.show, because the delegater fetches the
        // BundleServiceRunner through overlayContext, which resolves it via findService from this
        // scope.
        setupScope();
        // A new wrapper is made for each show, so the inflater it caches is bound to this show's
        // context.
        overlayContext = new AnalyticsDebuggerContext(context);
        // Uses TYPE_SYSTEM_OVERLAY together with the delegater's other defaults: a full-screen
        // rect and focusable set to true.
        delegater.show(overlayContext,
                drawer,
                argument,
                new AnalyticsLogScreen(),
                this,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
    }

    @Override
    public void dispatch(Flow.Traversal traversal,
                         Flow.TraversalCallback callback) {
        // Flow calls this after show starts it; the delegater passes the traversal to the
        // container view, or ignores it when nothing is attached.
        delegater.dispatch(traversal, callback);
    }

    /**
     * Removes the window and drops the context but, unlike hide, keeps the scope and the showing
     * flag.
     */
    public void detachOverlay() {
        ThreadUtils.assertMainThread();
        cancelHide();
        delegater.hide(drawer);
        overlayContext = null;
    }

    public void saveState(Bundle bundle) {
        ThreadUtils.assertMainThread();
        // Passes the current overlayContext, which is null after detachOverlay.
        delegater.saveState(overlayContext, bundle);
    }

    public boolean isShowing() {
        ThreadUtils.assertMainThread();
        return showing;
    }

    /**
     * Context given to the overlay's views: inflation goes through an inflater cloned onto this
     * wrapper, and every other service name is routed to findService.
     */
    private class AnalyticsDebuggerContext extends ContextWrapper {
        private LayoutInflater inflater;

        public AnalyticsDebuggerContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                // Created once per wrapper and cached, so repeated inflater lookups return the
                // same instance.
                if (inflater == null) {
                    inflater = LayoutInflater.from(getBaseContext())
                            .cloneInContext(this); // Use this wrapped context while inflating!
                }
                return inflater;
            }
            // Names are not passed to the base context directly, so flow and scope services are
            // found before platform services.
            return AnalyticsDebuggerDispatcher.this.findService(name);
        }
    }

}
