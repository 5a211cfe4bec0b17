/*
 * Shows an incoming-call screen for one contact in a system-alert overlay and acts as Flow's
 * dispatcher for it. show prepares a Mortar child scope, wraps the service context in a themed
 * ContextWrapper and asks FlowOverlayDelegater to draw a full-screen focusable window running
 * IncomingCallInterruptionScreen. Traversals come back through dispatch and go to the delegater.
 * Views resolve services via findService: the flow delegate, then the scope, then the base
 * context. hide removes the window and destroys the scope, while hideImmediately only removes the
 * window.
 */
package com.velvivia.drivemode.overlay2.framework.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen;

import dagger.ObjectGraph;

import flow.Flow;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;
import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

/**
 * Shows the {@link IncomingCallInterruptionScreen} in an overlay.
 * This dispatcher will start the view hierarchy and dispatch all the {@link Flow.Traversal}s.
 *
 * @see IncomingCallInterruptionScreen
 */
public class IncomingCallInterruptionDispatcher implements Flow.Dispatcher {

    private final Context context;
    private final FlowOverlayDelegater delegater;
    private final ObjectGraph objectGraph;

    private final OverlayDrawer drawer;
    /**
     * Set at the start of show; cleared by hide, or when show fails with a SecurityException.
     */
    private boolean showing;
    private MortarScope scope;
    /**
     * Wrapper given to the delegater; saveState passes it on so the bundle service runner is found
     * through it, and hideImmediately sets it to null.
     */
    private IncomingCallContext overlayContext;

    @Inject
    public IncomingCallInterruptionDispatcher(@ForService Context context,
                                              @ForService ObjectGraph objectGraph,
                                              FlowOverlayDelegater delegater,
                                              @OverlayDrawer.ForInterruption OverlayDrawer drawer) {
        this.context = context;
        this.objectGraph = objectGraph;
        this.delegater = delegater;
        this.drawer = drawer;
    }

    private void setupScope() {
        String scopeSuffix = (String) context.getSystemService("com.dravero.overlay.service_instance_id");
        MortarScope parentScope = MortarScope.getScope(context.getApplicationContext());

        // For a suffix "7" this gives
        // "IncomingCallInterruptionDispatcher-task-overlay-incoming-call-7"; the distinct middle
        // part keeps this apart from the analytics debugger's scope under the same parent.
        String scopeName = getClass().getSimpleName() + "-task-overlay-incoming-call-" + scopeSuffix;
        Timber.d("IncomingCallInterruptionDispatcher setupScope: %s", scopeName);

        // Reuses a same-named child if one exists; otherwise it builds one holding the object
        // graph and a new BundleServiceRunner.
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
            Timber.d("IncomingCallInterruptionDispatcher teardownScope: %s isDestroyed: %b", scope.getName(),
                    scope.isDestroyed());
            // Guards against destroying the scope twice; nulling the field makes findService skip
            // the scope.
            if (!scope.isDestroyed()) {
                scope.destroy();
            }
            scope = null;
        }
    }

    public Object findService(String name) {
        // hasService is checked first, so the scope is never asked for a service it lacks; if
        // every step yields null, null is returned.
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
        // Unlike hideImmediately, this also destroys the scope, so the next show starts from
        // setupScope with no scope held.
        delegater.hide(drawer);
        teardownScope();
        showing = false;
    }

    public void saveState(Bundle bundle) {
        ThreadUtils.assertMainThread();
        // overlayContext must be the one from the last show; after hideImmediately it is null.
        delegater.saveState(overlayContext, bundle);
    }

    public void show(ContactUser contact, Bundle argument) {
        ThreadUtils.assertMainThread();
        try {
            // The flag is set before anything can throw, and the catch block resets it.
            showing = true;
            setupScope();
            overlayContext = new IncomingCallContext(context);
            // The five-argument show yields a full-screen, focusable TYPE_SYSTEM_ALERT window; the
            // contact is carried in the screen path.
            delegater.show(overlayContext,
                    drawer,
                    argument,
                    new IncomingCallInterruptionScreen(contact),
                    this);
        } catch (SecurityException e) {
            // On a SecurityException from any step above, whatever was drawn is removed and the
            // scope destroyed so the state matches a hide; the error is logged, not rethrown, and
            // overlayContext stays set.
            delegater.hide(drawer);
            teardownScope();
            showing = false;
            Timber.e(e, "A terrible overlay error happened!");
        }
    }

    @Override
    public void dispatch(Flow.Traversal traversal,
                         Flow.TraversalCallback callback) {
        delegater.dispatch(traversal, callback);
    }

    /**
     * Removes the window only; showing stays true and the scope stays alive until hide.
     */
    public void hideImmediately() {
        ThreadUtils.assertMainThread();
        delegater.hide(drawer);
        overlayContext = null;
    }

    /**
     * Reports the flag set by show and hide. It can stay true after hideImmediately while
     * isAnimating is false.
     */
    public boolean isShowing() {
        ThreadUtils.assertMainThread();
        return showing;
    }

    public boolean isAnimating() {
        ThreadUtils.assertMainThread();
        // Delegates to the delegater's isShowing, which is true only while its container is
        // attached and busy.
        return delegater.isShowing();
    }

    /**
     * Context for the call screen's views: inflation uses a clone bound to a ContextThemeWrapper
     * with R.style.AppTheme over this wrapper, so views get that theme while other lookups from
     * the theme wrapper fall through to this context and findService.
     */
    private class IncomingCallContext extends ContextWrapper {
        private LayoutInflater inflater;

        public IncomingCallContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (inflater == null) {
                    inflater = LayoutInflater.from(getBaseContext())
                            .cloneInContext(new ContextThemeWrapper(this, R.style.AppTheme)); // Use this wrapped context while inflating!
                }
                return inflater;
            }
            // Every name other than the inflater goes to findService rather than to the base
            // context.
            return IncomingCallInterruptionDispatcher.this.findService(name);
        }
    }

}
