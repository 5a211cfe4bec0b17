/*
 * Shows the notification overlay full-screen as a Flow dispatcher, delegating view work to
 * FlowOverlayDelegater with the notification drawer. show opens or reuses a named Mortar child
 * scope, builds a themed MessageNotificationContext and starts a NotificationDispatchScreen in a
 * rect covering the whole screen. deactivate hides but keeps the scope, destroy also tears it
 * down, and hideDelayed schedules destroy on the handler. The visibility setters act on the drawer
 * directly, without going through the delegater.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen;

import dagger.ObjectGraph;

import flow.Flow;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;
import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

public class NotificationDispatcher implements Flow.Dispatcher {

    private final Context context;

    private final ObjectGraph objectGraph;

    private final FlowOverlayDelegater flowDelegater;

    private final OverlayDrawer overlayDrawer;

    /**
     * Single Runnable so cancelHide can remove exactly what hideDelayed posted.
     */
    private final Runnable hideTask = this::destroy;

    private final Handler handler;

    private MortarScope scope;

    /**
     * Set by show and cleared only by deactivate; destroy leaves it, so saveState afterwards still
     * passes the old wrapper.
     */
    private MessageNotificationContext currentContext;

    @Inject
    public NotificationDispatcher(@ForService Context context,
                                  @ForService ObjectGraph objectGraph,
                                  FlowOverlayDelegater flowDelegater,
                                  @OverlayDrawer.ForNotification OverlayDrawer overlayDrawer,
                                  Handler handler) {

        this.context = context;
        this.objectGraph = objectGraph;
        this.flowDelegater = flowDelegater;
        this.overlayDrawer = overlayDrawer;
        this.handler = handler;
    }

    private void cancelHide() {
        handler.removeCallbacks(hideTask);
    }

    private void setupScope() {
        String id = (String) context.getSystemService("com.dravero.overlay.service_instance_id");
        MortarScope rootScope = MortarScope.getScope(context.getApplicationContext());
        // The name joins the class name, the notification tag and the service instance id, so each
        // service instance has its own notification scope; a null id appends "null".
        String scopeName = getClass().getSimpleName() + "-" + "task-overlay-notification-" + id;
        Timber.d("NotificationDispatcher setupScope: %s", scopeName);
        // Found by name first, so a scope kept alive by deactivate is reused with its services.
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
            // Cleared even if isDestroyed() was true, so repeated teardown does nothing.
            scope = null;
        }
    }

    /**
     * Falls back from delegater to scope (only if it has the name) to the service context.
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
        // Cancel first so a queued hideTask does not repeat destroy later.
        cancelHide();
        flowDelegater.hide(overlayDrawer);
        teardownScope();
    }

    public void hideDelayed(long delay) {
        ThreadUtils.checkMainThread();
        // Delay in milliseconds; destroy then runs on the handler's thread.
        handler.postDelayed(hideTask, delay);
    }

    public void show(Bundle savedState) {
        ThreadUtils.checkMainThread();
        cancelHide();
        setupScope();
        currentContext = new MessageNotificationContext(context);
        // Covers the full screen from the origin, e.g. width 1080 and height 1920 give Rect(0, 0,
        // 1080, 1920).
        Rect rect = new Rect(0, 0, WindowUtils.getScreenWidth(context), WindowUtils.getScreenHeight(context));
        flowDelegater.show(currentContext, overlayDrawer, savedState, new NotificationDispatchScreen(), this, rect, true);
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        flowDelegater.dispatch(traversal, callback);
    }

    public void setContentVisible(boolean visible) {
        ThreadUtils.checkMainThread();
        // INVISIBLE rather than GONE, so the hidden content still takes up its layout space.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        overlayDrawer.setVisibilityOverride(visibility);
    }

    public void deactivate() {
        ThreadUtils.checkMainThread();
        cancelHide();
        // Keeps the scope and clears currentContext, unlike destroy.
        flowDelegater.hide(overlayDrawer);
        currentContext = null;
    }

    public void saveState(Bundle bundle) {
        ThreadUtils.checkMainThread();
        flowDelegater.saveState(currentContext, bundle);
    }

    /**
     * Unlike setContentVisible, sets the drawer's own visibility rather than its override.
     */
    public void setOverlayVisible(boolean visible) {
        ThreadUtils.checkMainThread();
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        overlayDrawer.setVisibility(visibility);
    }

    public void invalidate() {
        ThreadUtils.checkMainThread();
        overlayDrawer.resetVisibility();
    }

    public boolean isActive() {
        ThreadUtils.checkMainThread();
        return flowDelegater.isAttached();
    }

    /**
     * True while the shown flow is running a traversal.
     */
    public boolean isAnimating() {
        ThreadUtils.checkMainThread();
        return flowDelegater.isShowing();
    }

    private class MessageNotificationContext extends ContextWrapper {

        private LayoutInflater inflater;

        public MessageNotificationContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (inflater == null) {
                    // Cached per wrapper and themed with AppTheme; other services requested by the
                    // clone's context resolve through lookupService.
                    inflater = LayoutInflater.from(getBaseContext()).cloneInContext(new ContextThemeWrapper(this, R.style.AppTheme));
                }
                return inflater;
            } else {
                return lookupService(name);
            }
        }

    }

}
