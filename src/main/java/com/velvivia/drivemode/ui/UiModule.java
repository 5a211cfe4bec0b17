/*
 * Dagger module that binds AppContainer to the NONE container for the whole graph.
 */
package com.velvivia.drivemode.ui;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(library = true, complete = false)
public class UiModule {

    @Provides
    @Singleton
    AppContainer provideAppContainer() {
        return AppContainer.NONE;
    }

}
