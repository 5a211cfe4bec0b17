package com.velvivia.drivemode.commons.presentor.mortar.scope;

import android.content.res.Resources;

/**
 * Creates dagger modules for {@link ScreenScoper}.
 */
public abstract class ModuleFactory<T> {

    /**
     * Returns a new module object based on the argument provided.
     *
     * @param resources {@link Resources} to use for module creation.
     * @param arg       {@link Object} specifying the screen to use for module creation.
     * @return an {@link Object} representing the module used for scoping the screen.
     */
    protected abstract Object createModule(Resources resources, T arg);
}
