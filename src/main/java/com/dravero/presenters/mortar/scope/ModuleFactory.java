/*
 * Base for factories that build a module object from resources and a screen.
 */
package com.dravero.presenters.mortar.scope;

import android.content.res.Resources;

public abstract class ModuleFactory<T> {

    protected abstract Object createModule(Resources resources, T screen);

}
