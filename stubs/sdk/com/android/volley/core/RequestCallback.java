/*
 * Stand-in for the Volley fork's RequestCallback: doInBackground turns the response into a result on
 * the worker thread; onPostExecute and onError run on the main thread.
 */
package com.android.volley.core;

import com.android.volley.error.VolleyError;

public abstract class RequestCallback<ResponseType, ResultType> {
	public abstract ResultType doInBackground(ResponseType response);

	public abstract void onPostExecute(ResultType result);

	public abstract void onError(VolleyError error);
}
