/*
 * Dagger binding that supplies PoiToNavigationTransition through its no-argument constructor. The
 * false flag marks it as not a singleton, so each get() call builds a new instance, and nothing
 * needs member injection.
 */
package com.velvivia.drivemode.location.ui.transition;

import dagger.internal.Binding;

public final class PoiToNavigationTransition$$InjectAdapter extends Binding {

    public PoiToNavigationTransition$$InjectAdapter() {
        super("com.velvivia.drivemode.location.ui.transition.PoiToNavigationTransition", "members/com.velvivia.drivemode.location.ui.transition.PoiToNavigationTransition", false, PoiToNavigationTransition.class);
    }

    public PoiToNavigationTransition createInstance() {
        return new PoiToNavigationTransition();
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
