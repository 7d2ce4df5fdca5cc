/*
 * Stand-in for the Volley fork's RequestInterface: builds one Request whose listener
 * (useInterfaceListener) passes the answer to the RequestCallback given to
 * RequestController.addRequest.
 */
package com.android.volley.core;

import com.android.volley.Listener;
import com.android.volley.Request;
import com.android.volley.error.VolleyError;

public abstract class RequestInterface<ResponseType, ResultType> {
	private Request<ResponseType> request;
	private RequestCallback<ResponseType, ResultType> callback;

	private final Listener<ResponseType> listener = new Listener<ResponseType>() {
		@Override
		public void onSuccess(ResponseType response) {
			final RequestCallback<ResponseType, ResultType> cb = callback;
			final ResultType result = cb.doInBackground(response);
			RequestManager.deliver(request, new Runnable() {
				@Override
				public void run() {
					cb.onPostExecute(result);
				}
			});
		}

		@Override
		public void onError(final VolleyError error) {
			final RequestCallback<ResponseType, ResultType> cb = callback;
			RequestManager.deliver(request, new Runnable() {
				@Override
				public void run() {
					cb.onError(error);
				}
			});
		}
	};

	public RequestInterface() {
	}

	public abstract Request<ResponseType> create();

	protected final Listener<ResponseType> useInterfaceListener() {
		return listener;
	}

	Request<ResponseType> start(RequestCallback<ResponseType, ResultType> callback) {
		this.callback = callback;
		request = create();
		return request;
	}
}
