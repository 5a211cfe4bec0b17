/*
 * A Mortar popup presenter that shows a Progress message and ignores whatever result the popup
 * returns.
 */
package com.velvivia.drivemode.dashboard.view

import com.velvivia.drivemode.commons.entity.Progress
import mortar.PopupPresenter

class ProgressPopupPresenter : PopupPresenter<Progress, Unit>() {
    override fun onPopupResult(result: Unit) {}
}
