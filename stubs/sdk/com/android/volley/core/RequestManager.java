/*
 * Stand-in for the Volley fork's RequestManager: one background queue (a small thread pool) that
 * runs requests and delivers their callbacks on the main looper, dropping those cancelled by tag,
 * and one image loader on the same pool.
 */
package com.android.volley.core;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestManager {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(4, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "volley-worker");
			t.setDaemon(true);
			return t;
		}
	});
	private static final RequestController CONTROLLER = new RequestController();
	private static final LoaderBuilder LOADER = new LoaderBuilder(new ImageLoader(POOL));

	public static QueueBuilder queue() {
		return new QueueBuilder();
	}

	public static LoaderBuilder loader() {
		return LOADER;
	}

	/** Runs a delivery on the main looper unless its request was cancelled meanwhile. */
	static void deliver(final Request<?> request, final Runnable delivery) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (CONTROLLER.pending.remove(request)) {
					delivery.run();
				}
			}
		});
	}

	public static class QueueBuilder {
		public RequestController useBackgroundQueue() {
			return CONTROLLER;
		}
	}

	public static class RequestController {
		private final Set<Request<?>> pending = Collections.synchronizedSet(new HashSet<Request<?>>());

		public <R, T> void addRequest(RequestInterface<R, T> requestInterface, RequestCallback<R, T> callback) {
			Request<R> request = requestInterface.start(callback);
			pending.add(request);
			POOL.execute(request);
		}

		public void cancelAll(Object tag) {
			synchronized (pending) {
				for (Iterator<Request<?>> it = pending.iterator(); it.hasNext(); ) {
					if (tag.equals(it.next().getTag())) {
						it.remove();
					}
				}
			}
		}
	}

	public static class LoaderBuilder {
		private final ImageLoader loader;

		LoaderBuilder(ImageLoader loader) {
			this.loader = loader;
		}

		public LoaderBuilder useDefaultLoader() {
			return this;
		}

		public ImageLoader obtain() {
			return loader;
		}
	}
}
