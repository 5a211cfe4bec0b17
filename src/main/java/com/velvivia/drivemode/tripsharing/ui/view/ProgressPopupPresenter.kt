package com.velvivia.drivemode.tripsharing.ui.view

import com.velvivia.drivemode.commons.entity.Progress

import mortar.PopupPresenter

/**
 * The result type is Unit because the popup only displays progress and returns no choice.
 */
internal class ProgressPopupPresenter : PopupPresenter<Progress, Unit>() {
    // The progress popup has no result to handle.
    override fun onPopupResult(result: Unit) {}
}
