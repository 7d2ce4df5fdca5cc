/*
 * Stand-in for the Volley fork's NetworkResponse: the raw body of an HTTP answer and the charset its
 * Content-Type names (UTF-8 when it names none).
 */
package com.android.volley;

public class NetworkResponse {
	public final byte[] data;
	public final String charset;

	public NetworkResponse(byte[] data, String charset) {
		this.data = data;
		this.charset = charset;
	}
}
