/*
 * A popup presenter holding a field-injected SpeedometerPresenter; popup results are cast to Void
 * and ignored.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import com.velvivia.drivemode.home.ui.view.SpeedometerPresenter;

import javax.inject.Inject;

import mortar.PopupPresenter;

public class SpeedometerPopupPresenter extends PopupPresenter {

	/**
	 * Stays null until the adapter's injectMembers runs.
	 */
	@Inject
	SpeedometerPresenter speedometerPresenter;

	protected void onPopupResult(Void result) {
		// nothing
	}

	// popup result callback of PopupPresenter
	@Override
	protected void onPopupResult(Object result) {
		onPopupResult((Void) result);
	}
}
