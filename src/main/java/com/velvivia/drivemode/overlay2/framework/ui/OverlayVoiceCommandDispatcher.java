/*
 * Shows the voice command overlay full-screen as a Flow dispatcher, handing view work to
 * FlowOverlayDelegater with its own drawer. show marks the dispatcher active, opens or reuses a
 * named Mortar child scope, builds a themed wrapper context and starts an
 * OverlayVoiceCommandScreen in a rect covering the screen. destroy marks it inactive, hides the
 * drawer and tears the scope down. Service lookups from the wrapper go to the delegater, then the
 * scope, then the service context.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.ui.screen.OverlayVoiceCommandScreen;

import dagger.ObjectGraph;

import flow.Flow;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;
import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

public class OverlayVoiceCommandDispatcher implements Flow.Dispatcher {

    private final Context context;

    private final ObjectGraph objectGraph;

    private final FlowOverlayDelegater flowDelegater;

    private final OverlayDrawer overlayDrawer;

    private final Runnable hideTask = this::destroy;

    private final Handler handler;

    /**
     * Own flag rather than the delegater's state: false until show, true from show until destroy,
     * whatever the delegater reports.
     */
    private boolean active;

    private MortarScope scope;

    private OverlayVoiceCommandContext currentContext;

    @Inject
    public OverlayVoiceCommandDispatcher(@ForService Context context,
                                  @ForService ObjectGraph objectGraph,
                                  FlowOverlayDelegater flowDelegater,
                                  @OverlayDrawer.ForOverlayVoiceCommand OverlayDrawer overlayDrawer,
                                  Handler handler) {

        this.context = context;
        this.objectGraph = objectGraph;
        this.flowDelegater = flowDelegater;
        this.overlayDrawer = overlayDrawer;
        this.handler = handler;
    }

    private void setupScope() {
        String id = (String) context.getSystemService("com.dravero.overlay.service_instance_id");
        MortarScope rootScope = MortarScope.getScope(context.getApplicationContext());
        // With the class name in front, the name differs from the notification dispatcher's scope
        // despite the shared middle part, e.g.
        // OverlayVoiceCommandDispatcher-task-overlay-notification- plus the id.
        String scopeName = getClass().getSimpleName() + "-" + "task-overlay-notification-" + id;
        Timber.d("NotificationDispatcher setupScope: %s", scopeName);
        // Reuses a scope of the same name if the root still has one; otherwise a new child gets
        // the object graph and a fresh BundleServiceRunner.
        scope = rootScope.findChild(scopeName);
        if (scope == null) {
            scope = rootScope.buildChild()
                    .withService(ObjectGraphService.SERVICE_NAME, objectGraph)
                    .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner())
                    .build(scopeName);
        }
    }

    private void teardownScope() {
        if (scope != null) {
            Timber.d("NotificationDispatcher teardownScope: %s isDestroyed: %b", scope.getName(), scope.isDestroyed());
            if (!scope.isDestroyed()) {
                scope.destroy();
            }
            // Cleared regardless of isDestroyed(), so repeated teardown does nothing.
            scope = null;
        }
    }

    /**
     * Null from the delegater and from the scope (or no scope) falls through to the service
     * context.
     */
    public Object lookupService(String name) {
        Object service = flowDelegater.lookupService(name);
        if (service == null) {
            service = (scope != null && scope.hasService(name)) ? scope.getService(name) : null;
        }
        return service == null ? context.getSystemService(name) : service;
    }

    public void destroy() {
        ThreadUtils.checkMainThread();
        // Cleared first so isActive reads false once destroy starts.
        active = false;
        flowDelegater.hide(overlayDrawer);
        teardownScope();
    }

    public void show(Bundle savedState) {
        ThreadUtils.checkMainThread();
        active = true;
        setupScope();
        // A fresh wrapper per show, so its cached inflater is rebuilt each time.
        currentContext = new OverlayVoiceCommandContext(context);
        // Spans the full screen, e.g. 720 by 1280 gives Rect(0, 0, 720, 1280).
        Rect rect = new Rect(0, 0, WindowUtils.getScreenWidth(context), WindowUtils.getScreenHeight(context));
        flowDelegater.show(currentContext, overlayDrawer, savedState, new OverlayVoiceCommandScreen(), this, rect, true);
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        flowDelegater.dispatch(traversal, callback);
    }

    public boolean isActive() {
        ThreadUtils.checkMainThread();
        return active;
    }

    private class OverlayVoiceCommandContext extends ContextWrapper {

        private LayoutInflater inflater;

        public OverlayVoiceCommandContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (inflater == null) {
                    // Inflater cloned once per wrapper in an AppTheme ContextThemeWrapper around
                    // this wrapper, so inflated views are themed and their other services still go
                    // through lookupService.
                    inflater = LayoutInflater.from(getBaseContext()).cloneInContext(new ContextThemeWrapper(this, R.style.AppTheme));
                }
                return inflater;
            } else {
                return lookupService(name);
            }
        }

    }
}
