package com.velvivia.drivemode.commons.presentor.mortar.screen;

/**
 * ScreenScoper requires getModuleClass to return a class with exactly one constructor, taking
 * nothing or a type this screen is.
 */
public interface Screen {

    int getId();

    /**
     * Returns {@link Class} object representing module for this screen
     *
     * @return the module class object
     */
    Class<?> getModuleClass();
}
