package com.velvivia.android.commons.compat;

import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.content.PermissionChecker;

/**
 * A wrapper class for the PermissionChecker class.
 */
public final class PermissionCheckerWrapper {

	/**
	 * Only static helpers; the constructor throws so even reflective instantiation fails.
	 */
	private PermissionCheckerWrapper() {
		throw new AssertionError("no instance allowed");
	}

	/**
	 * 与えられた権限が許可されているか調べる.
	 * @param context アプリケーションコンテキスト
	 * @param permission 権限
	 * @return 許可されている場合にtrueを返す
	 */
	public static boolean hasPermission(final Application context, final String permission) {
		// Stays false when the check throws, so any RuntimeException is reported as not granted.
		boolean result = false;

		try {
			result = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
		} catch (RuntimeException ignored) {

		}

		return result;
	}
}
