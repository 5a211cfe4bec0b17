/*
 * Describes a screen by a layout id and a module class.
 */
package com.dravero.presenters.mortar.screen;

public interface Screen {

    int getLayoutId();

    Class<?> getModuleClass();
}
