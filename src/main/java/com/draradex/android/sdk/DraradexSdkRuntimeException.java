/*
 * Runtime exception that carries an integer status code alongside its message or cause.
 */
package com.draradex.android.sdk;

/**
 * A runtime exception with a status code.
 */
public class DraradexSdkRuntimeException extends RuntimeException
{
	final int statusCode;

	public DraradexSdkRuntimeException(int statusCode, String message)
	{
		super(message);

		this.statusCode = statusCode;
	}

	public DraradexSdkRuntimeException(Throwable cause)
	{
		super(cause);

		// A wrapped cause always gets status 500, whatever that cause was.
		this.statusCode = 500;
	}
}
