/*
 * Builds the fixed-size module list for the object graph: an AndroidModule wrapping the given
 * Application, then DriveModeApplicationModule.
 */
package com.velvivia.drivemode;

import android.app.Application;

import com.velvivia.android.dagger.AndroidModule;

import java.util.Arrays;
import java.util.List;

final class Modules {
	private Modules() {
	}

	static List<Object> createModules(Application application) {
		return Arrays.asList(
			new AndroidModule(application),
			new DriveModeApplicationModule());
	}
}
