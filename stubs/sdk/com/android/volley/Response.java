/*
 * Stand-in for the Volley fork's Response: the parsed result of a request.
 */
package com.android.volley;

public class Response<T> {
	public final T result;

	private Response(T result) {
		this.result = result;
	}

	public static <T> Response<T> success(T result, NetworkResponse response) {
		return new Response<T>(result);
	}
}
