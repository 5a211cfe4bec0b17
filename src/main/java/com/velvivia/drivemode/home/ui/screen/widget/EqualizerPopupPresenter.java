/*
 * A popup presenter that ignores results: onPopupResult casts each one to Void, which only null
 * passes, and then does nothing.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import mortar.PopupPresenter;

public class EqualizerPopupPresenter extends PopupPresenter {
	protected void onPopupResult(Void result) {
		// nothing
	}

	// popup result callback of PopupPresenter
	@Override
	protected void onPopupResult(Object result) {
		onPopupResult((Void) result);
	}
}
