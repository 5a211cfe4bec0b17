/*
 * Unchecked exception type with an optional detail message; it adds no fields or behavior to
 * RuntimeException.
 */
package com.velvivia.android.commons.exception;

public class CalledFromWrongThreadRuntimeException extends RuntimeException {

	public CalledFromWrongThreadRuntimeException() {
		super();
	}

	public CalledFromWrongThreadRuntimeException(String detailMessage) {
		super(detailMessage);
	}
}
