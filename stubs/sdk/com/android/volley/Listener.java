/*
 * Stand-in for the Volley fork's response listener: receives a request's parsed response or its
 * error, on the thread that ran the request.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

public interface Listener<T> {
	void onSuccess(T response);

	void onError(VolleyError error);
}
