/*
 * Shows, hides and tears down the music player overlay by driving a FlowOverlayDelegater with a
 * PlayerScreen. show cancels any pending delayed dismissal, creates or reuses a Mortar child scope
 * keyed by the service instance tag, and attaches a fresh wrapper context with the drawer. hide
 * detaches the overlay but keeps the scope, while destroy, also reached through hideDelayed,
 * detaches and then destroys the scope. Service lookups from the player's views go through the
 * wrapper context, then the delegater, then the scope, then the base context. The public methods
 * other than dispatch and getService check that they are called on the main thread.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.music.entity.LaunchParams;
import com.velvivia.drivemode.music2.ui.screen.PlayerScreen;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;

import dagger.ObjectGraph;

import flow.Flow;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;

import timber.log.Timber;

public class MusicPlayerDispatcher implements Flow.Dispatcher {

    public static final String TAG = MusicPlayerDispatcher.class.getSimpleName();

    private final FlowOverlayDelegater flowDelegater;
    private final OverlayDrawer overlayDrawer;
    private final Handler handler;
    private final Context context;
    private final ObjectGraph objectGraph;

    /**
     * Set by show and cleared by hide; restoreState passes whatever show last stored.
     */
    private MusicPlayerContextContext playerContext;
    /**
     * Set by setupScope and cleared only by teardownScope, so it outlives hide.
     */
    private MortarScope scope;

    @Inject
    public MusicPlayerDispatcher(@ForService Context context, @ForService ObjectGraph objectGraph, FlowOverlayDelegater flowDelegater, @OverlayDrawer.ForMusicPlayer OverlayDrawer overlayDrawer, Handler handler) {
        this.context = context;
        this.objectGraph = objectGraph;
        this.flowDelegater = flowDelegater;
        this.overlayDrawer = overlayDrawer;
        this.handler = handler;
    }

    /**
     * A single shared instance, so cancelScheduled can remove every pending post made by
     * hideDelayed.
     */
    private final Runnable dismissRunnable = () -> destroy();

    private void cancelScheduled() {
        handler.removeCallbacks(dismissRunnable);
    }

    private void setupScope() {
        // The tag from this system service lookup makes the scope name unique per service
        // instance, giving for example "MusicPlayerDispatcher-task-music-player-" followed by the
        // tag.
        String tag = (String) context.getSystemService("com.dravero.overlay.service_instance_id");
        MortarScope parentScope = MortarScope.getScope(context.getApplicationContext());
        String name = getClass().getSimpleName() + "-task-music-player-" + tag;
        Timber.d("MusicPlayerDispatcher setupScope: %s", name);
        // Reusing an existing child means repeated show calls without destroy share one scope
        // instead of failing on a duplicate name.
        scope = parentScope.findChild(name);
        if (scope == null) {
            scope = parentScope.buildChild()
                    .withService(ObjectGraphService.SERVICE_NAME, objectGraph)
                    .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner())
                    .build(name);
        }
    }

    private void teardownScope() {
        if (scope != null) {
            Timber.d("MusicPlayerDispatcher teardownScope: %s isDestroyed: %b", scope.getName(), scope.isDestroyed());
            if (!scope.isDestroyed()) {
                scope.destroy();
            }
            scope = null;
        }
    }

    /**
     * Lookup order: the delegater first, then the Mortar scope if it has the service, then the
     * base context; it may still return null.
     */
    public Object getService(String serviceName) {
        Object result = flowDelegater.getService(serviceName);
        if (result == null) {
            if (scope != null
                    && scope.hasService(serviceName)) {
                result = scope.getService(serviceName);
            }
        }
        if (result == null) {
            result = context.getSystemService(serviceName);
        }
        return result;
    }

    /**
     * Unlike hide, this destroys the scope as well, and it leaves playerContext set.
     */
    public void destroy() {
        ThreadUtils.checkMainThread();
        cancelScheduled();
        flowDelegater.detach(overlayDrawer);
        teardownScope();
    }

    public void hideDelayed(long delay) {
        ThreadUtils.checkMainThread();
        // Repeated calls queue several posts of the same runnable; show, hide or destroy cancels
        // them all.
        handler.postDelayed(dismissRunnable, delay);
    }

    public void restoreState(Bundle state) {
        ThreadUtils.checkMainThread();
        flowDelegater.restoreState(playerContext, state);
    }

    public void show(Bundle state, LaunchParams launchParams) {
        ThreadUtils.checkMainThread();
        cancelScheduled();
        setupScope();
        // A new wrapper on every show, so the cached inflater lives only as long as one showing.
        playerContext = new MusicPlayerContextContext(context);
        flowDelegater.attach(playerContext, overlayDrawer, state, new PlayerScreen(launchParams), this);
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        flowDelegater.dispatch(traversal, callback);
    }

    public void setVisible(boolean visible) {
        ThreadUtils.checkMainThread();
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        overlayDrawer.setVisibility(visibility);
    }

    public void hide() {
        ThreadUtils.checkMainThread();
        cancelScheduled();
        flowDelegater.detach(overlayDrawer);
        playerContext = null;
    }

    public boolean isActive() {
        ThreadUtils.checkMainThread();
        return flowDelegater.isAttached();
    }

    /**
     * Wraps the service context so the player's views look services up through the dispatcher.
     */
    private class MusicPlayerContextContext extends ContextWrapper {

        private LayoutInflater layoutInflater;

        public MusicPlayerContextContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            Object result;
            // The string is the standard layout inflater service name; the inflater is cloned into
            // this wrapper so inflated views receive it as their context.
            if ("layout_inflater".equals(name)) {
                if (layoutInflater == null) {
                    layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                }
                result = layoutInflater;
            } else {
                // getService falls back to the base context rather than this wrapper, so the
                // lookup does not recurse.
                result = MusicPlayerDispatcher.this.getService(name);
            }
            return result;
        }
    }
}
