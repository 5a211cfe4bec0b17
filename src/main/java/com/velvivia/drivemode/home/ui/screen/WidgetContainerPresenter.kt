/*
 * Presenter for WidgetContainerView. On each load it reads the configured widget name and asks the
 * view to show the matching widget.
 */
package com.velvivia.drivemode.home.ui.screen

import android.os.Bundle
import com.velvivia.drivemode.home.entity.HomeWidget
import com.velvivia.drivemode.home.ui.view.WidgetContainerView
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter
import javax.inject.Inject

class WidgetContainerPresenter @Inject constructor(private val config: DrivemodeConfig) : ActivityLifecycleViewPresenter<WidgetContainerView>() {

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)
        // An unknown name makes getByName throw here, during load.
        view.showWidget(HomeWidget.getByName(config.widgetConfig.getWidget()))
    }

}
