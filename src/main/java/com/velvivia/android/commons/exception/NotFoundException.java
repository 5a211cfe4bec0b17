package com.velvivia.android.commons.exception;

/**
 * {@link Exception} that indicates given resource is not found.
 *
 */
public class NotFoundException extends Exception {

	/**
	 * Checked, so callers must catch or declare it.
	 */
	public NotFoundException() {
		super();
	}

	public NotFoundException(String message) {
		super(message);
	}
}
