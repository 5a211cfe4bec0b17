/*
 * Gives each Flow path its own Mortar scope. setUpContext asks the scoper for a scope named by
 * path.toString() under the parent context and wraps it in a TearDownContext. tearDownContext
 * destroys the scope found through that wrapper. Because the wrapper's base is the new scope's
 * context, scope lookups through it reach the child scope.
 */
package com.velvivia.drivemode.commons.presentor.mortar.context;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import com.dravero.presenters.mortar.scope.ScreenScoper;

import flow.path.Path;
import flow.path.PathContextFactory;

import mortar.MortarScope;

/**
 * {@link PathContextFactory} for mortar {@link MortarScope}
 */
public final class MortarContextFactory implements PathContextFactory {

    private final ScreenScoper scoper = new ScreenScoper();

    public MortarContextFactory() {
    }

    @Override
    public Context setUpContext(Path path, Context parentContext) {
        MortarScope scope = scoper.findOrCreateScope(parentContext, path.toString(), path);
        return new TearDownContext(parentContext, scope);
    }

    @Override
    public void tearDownContext(Context context) {
        TearDownContext.destroyScope(context);
    }

    static class TearDownContext extends ContextWrapper {

        private LayoutInflater layoutInflater;
        // scope of the parent context, handed out through the sneaky parent hook
        private final MortarScope scope;

        public TearDownContext(Context parentContext, MortarScope scope) {
            // The base context carries the child scope while the field keeps the parent's;
            // destroyScope resolves through the base, so it tears down the child and not the
            // parent.
            super(scope.createContext(parentContext));
            this.scope = MortarScope.getScope(parentContext);
        }

        static void destroyScope(Context context) {
            MortarScope scope = MortarScope.getScope(context);
            // Does nothing when no scope is found for the context.
            if (scope != null) {
                scope.destroy();
            }
        }

        @Override
        public Object getSystemService(String name) {
            Object result;
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                // Cloned once and cached, so views inflated here get this wrapper, and through it
                // the path's scope, as their context.
                if (layoutInflater == null) layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                result = layoutInflater;
            } else if ("SNEAKY_MORTAR_PARENT_HOOK".equals(name)) {
                result = scope;
            } else {
                result = super.getSystemService(name);
            }
            return result;
        }
    }

}
