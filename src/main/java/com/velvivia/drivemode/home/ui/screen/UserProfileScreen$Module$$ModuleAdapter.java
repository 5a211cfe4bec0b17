/*
 * Tells the Dagger object graph which view classes the profile screen module may inject members
 * into, and gives the module's flags.
 */
package com.velvivia.drivemode.home.ui.screen;

import com.velvivia.drivemode.home.ui.screen.UserProfileScreen.Module;

import dagger.internal.ModuleAdapter;

public final class UserProfileScreen$Module$$ModuleAdapter extends ModuleAdapter<Module> {

    /**
     * Keys prefixed with members/ ask for field injection into the two view classes rather than
     * for building them.
     */
    private static final String[] INJECTS = new String[]{
            "members/com.velvivia.drivemode.home.ui.view.UserProfileView",
            "members/com.velvivia.drivemode.home.ui.view.TotalMilesView"
    };
    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[]{};
    private static final Class<?>[] INCLUDES = new Class<?>[]{};

    public UserProfileScreen$Module$$ModuleAdapter() {
        super(Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
    }
}
