/*
 * Stand-in for the Volley fork's Request: one HTTP call over HttpURLConnection. GET sends the URL as
 * built; POST sends the addParams pairs as a form body (subclasses may write another body). run()
 * does the call on the calling (worker) thread, parses the answer and hands the result or the error
 * to the listener. A request with a cache time answers a repeated URL from memory until it expires.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class Request<T> implements Runnable {
	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();

	private final int method;
	private final String url;
	private final Listener<T> listener;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private Object tag;
	private long cacheMillis;

	public Request(int method, String url, Listener<T> listener) {
		this.method = method;
		this.url = url;
		this.listener = listener;
	}

	public Request<T> setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public Object getTag() {
		return tag;
	}

	public void addParams(String name, String value) {
		params.put(name, value);
	}

	public Request<T> setCacheExpireTime(TimeUnit unit, int amount) {
		cacheMillis = unit.toMillis(amount);
		return this;
	}

	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	protected String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	protected void writeBody(OutputStream out) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet()) {
			body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(p.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		out.write(body.toString().getBytes("UTF-8"));
	}

	@Override
	public final void run() {
		T result;
		try {
			result = parseNetworkResponse(load()).result;
		} catch (Exception e) {
			listener.onError(new VolleyError(e));
			return;
		}
		// The listener is called on the thread that ran the request, unlike Volley, whose
		// responses are delivered on the main thread; RequestInterface and ImageLoader post to the
		// main looper themselves.
		listener.onSuccess(result);
	}

	private NetworkResponse load() throws IOException {
		long now = System.currentTimeMillis();
		synchronized (CACHE) {
			Object[] hit = CACHE.get(url);
			if (cacheMillis > 0 && hit != null && (Long) hit[0] > now) {
				return (NetworkResponse) hit[1];
			}
		}
		// Two requests for the same URL that miss the cache both fetch, unlike Volley, which holds
		// back a duplicate cacheable request until the first answers.
		NetworkResponse response = fetch();
		if (cacheMillis > 0) {
			synchronized (CACHE) {
				CACHE.put(url, new Object[] {now + cacheMillis, response});
			}
		}
		return response;
	}

	private NetworkResponse fetch() throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(15000);
			c.setReadTimeout(15000);
			if (method == Method.POST) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", getBodyContentType());
				OutputStream out = c.getOutputStream();
				writeBody(out);
				out.close();
			}
			int status = c.getResponseCode();
			if (status / 100 != 2) {
				throw new IOException("HTTP " + status + " for " + url);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = c.getInputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; ) {
				body.write(buf, 0, n);
			}
			in.close();
			String type = c.getContentType();
			int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
			String charset = at < 0 ? "UTF-8" : type.substring(at + 8).split(";")[0].trim();
			return new NetworkResponse(body.toByteArray(), charset);
		} finally {
			c.disconnect();
		}
	}
}
