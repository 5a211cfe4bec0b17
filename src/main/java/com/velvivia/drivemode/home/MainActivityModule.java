package com.velvivia.drivemode.home;

import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.home.ui.MainActivity;

/**
 * The activity module of MainActivity: the bindings of DriveModeActivityModule, and MainActivity
 * as an injection target.
 */
@dagger.Module(
        complete = false,
        library = true,
        includes = DriveModeActivityModule.class,
        injects = {
                MainActivity.class,
        }
)
public class MainActivityModule {
}
