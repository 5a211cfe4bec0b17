/*
 * Shows and hides the main menu overlay as a Flow dispatcher, handing the view work to
 * FlowOverlayDelegater with the content drawer. show opens or reuses a named Mortar child scope,
 * wraps the service context in a themed MainMenuContext and passes both to the delegater; dispatch
 * just forwards traversals. deactivate hides but keeps the scope; destroy also tears it down, and
 * hideDelayed schedules destroy on the handler. Every public method except lookupService and
 * dispatch checks for the main thread.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;

import dagger.ObjectGraph;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;
import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

public class MainMenuDispatcher implements Flow.Dispatcher {

    private final Context context;

    private final ObjectGraph objectGraph;

    private final FlowOverlayDelegater flowDelegater;

    private final OverlayDrawer overlayDrawer;

    /**
     * One shared Runnable, so removeCallbacks in cancelHide matches the exact object that
     * hideDelayed posted.
     */
    private final Runnable hideTask = this::destroy;

    private final Handler handler;

    private MortarScope scope;

    /**
     * Set by show, cleared to null by deactivate and destroy; saveState passes whatever it holds,
     * null included.
     */
    private MainMenuContext currentContext;

    @Inject
    public MainMenuDispatcher(@ForService Context context,
                              @ForService ObjectGraph objectGraph,
                              FlowOverlayDelegater flowDelegater,
                              @OverlayDrawer.ForContent OverlayDrawer overlayDrawer,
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
        // The id, read from the service context under a custom service name, goes into the scope
        // name so each service instance gets its own scope.
        String id = (String) context.getSystemService("com.dravero.overlay.service_instance_id");
        MortarScope rootScope = MortarScope.getScope(context.getApplicationContext());
        String scopeName = getClass().getSimpleName() + "-" + "task-overlay-main-menu-" + id;
        Timber.d("MainMenuDispatcher setupScope: %s", scopeName);
        // Reuse a live child of that name, such as one left by deactivate, so its services carry
        // over; otherwise build one.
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
            Timber.d("MainMenuDispatcher teardownScope: %s isDestroyed: %b", scope.getName(), scope.isDestroyed());
            if (!scope.isDestroyed()) {
                scope.destroy();
            }
            // Cleared even when isDestroyed() returned true, so a second teardown does nothing.
            scope = null;
        }
    }

    /**
     * Order: delegater, then this scope if it holds the name, then the service context as the last
     * resort.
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
        // Cancel first so a posted hideTask does not call destroy again later.
        cancelHide();
        flowDelegater.hide(overlayDrawer);
        currentContext = null;
        teardownScope();
    }

    public void hideDelayed(long delay) {
        ThreadUtils.checkMainThread();
        // Delay is in milliseconds; posting twice without a cancel queues two runs of destroy.
        handler.postDelayed(hideTask, delay);
    }

    public void saveState(Bundle bundle) {
        ThreadUtils.checkMainThread();
        flowDelegater.saveState(currentContext, bundle);
    }

    public void show(Bundle savedState, Path mainMenuPath) {
        ThreadUtils.checkMainThread();
        // Cancel so an earlier hideDelayed cannot destroy the menu being shown.
        cancelHide();
        setupScope();
        currentContext = new MainMenuContext(context);
        flowDelegater.show(currentContext, overlayDrawer, savedState, mainMenuPath, this);
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        flowDelegater.dispatch(traversal, callback);
    }

    public void deactivate() {
        ThreadUtils.checkMainThread();
        cancelHide();
        flowDelegater.hide(overlayDrawer);
        currentContext = null;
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

    private class MainMenuContext extends ContextWrapper {

        private LayoutInflater inflater;

        public MainMenuContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (inflater == null) {
                    // Cloned once per wrapper, inside a ContextThemeWrapper around this wrapper,
                    // so inflated views get AppTheme and their own service requests still pass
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
