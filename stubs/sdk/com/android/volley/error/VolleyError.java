/*
 * Stand-in for the Volley fork's error type: a request that failed (network, HTTP status or parse).
 */
package com.android.volley.error;

public class VolleyError extends Exception {
	public VolleyError(String message) {
		super(message);
	}

	public VolleyError(Throwable cause) {
		super(cause);
	}
}
