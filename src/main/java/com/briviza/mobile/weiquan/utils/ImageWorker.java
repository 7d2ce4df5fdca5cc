/*
 * Downloads images by URL on a pool of three threads and keeps their bytes in an LRU memory cache
 * counted in KB and in a directory of files named by the encoded URL. Callers call initialize
 * once, then getImageBytes to read from memory or disk. On a miss they call loadImage and wait for
 * an observer to be called with the URL, after which getImageBytes finds the bytes. mRequestsMap
 * tracks URLs being fetched, so a repeat request is not queued while one runs. Observers are
 * called on the worker thread that fetched the image.
 */
package com.briviza.mobile.weiquan.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.util.ByteArrayBuffer;

public class ImageWorker {

	static final String TAG = "ImageWorker";

	static final String DEFAULT_DISK_CACHE_DIR = "image";

	static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 15000;
	static final int DEFAULT_READ_TIMEOUT_MILLIS = 20000;

	static final float DEFAULT_MEM_CACHE_PERCENT = 0.2f;
	static final int DEFAULT_THREAD_MAX_SIZE = 3;
	static final int DEFAULT_BUFFER_SIZE = 5120;

	/**
	 * Stays null until initialize is called, so getInstance returns null before that.
	 */
	private static ImageWorker instance;

	private Context mContext;
	private ImageObservable mObservable;

	private ExecutorService mExecutor;
	/**
	 * Keyed by URL; an entry lives from loadImage until its fetcher finishes, whether it succeeds
	 * or fails.
	 */
	private ConcurrentHashMap<String, Runnable> mRequestsMap;
	private LruCache<String, byte[]> mLruCache;

	/**
	 * Creates the shared instance.
	 *
	 * @param context context used to locate the cache directories
	 */
	public static void initialize(Context context) {
		instance = new ImageWorker(context);
	}

	public static ImageWorker getInstance() {
		return instance;
	}

	private ImageWorker(Context context) {
		mContext = context;
		mObservable = new ImageObservable();

		mRequestsMap = new ConcurrentHashMap<String, Runnable>();
		mExecutor = Executors.newFixedThreadPool(DEFAULT_THREAD_MAX_SIZE);

		int memCacheSize = calculateMemCacheSize(DEFAULT_MEM_CACHE_PERCENT);
		Log.d(TAG, "Memory cache created (size = " + memCacheSize + "KB)");
		// Capacity and sizeOf both count kilobytes, so a 50,000-byte image uses 48 of the budget.
		mLruCache = new LruCache<String, byte[]>(memCacheSize) {

			@Override
			protected int sizeOf(String key, byte[] bytes) {
				return bytes.length / 1024;
			}
		};
	}

	/**
	 * Never touches the network. It returns null for an empty URL or when neither cache holds the
	 * image, and a disk hit is copied into the memory cache for the next call.
	 */
	public byte[] getImageBytes(String imageUrl) {
		byte[] result = null;
		if (!TextUtils.isEmpty(imageUrl)) {
			byte[] bytes = mLruCache.get(imageUrl);
			if (bytes != null) {
				result = mLruCache.get(imageUrl);
			} else {
				// Uri.encode escapes characters such as "/" and ":", so the whole URL becomes one
				// flat file name in the cache directory.
				String imagePath = Uri.encode(imageUrl);
				File destFile = new File(createDefaultCacheDir(), imagePath);
				if (destFile.isFile() && destFile.exists()) {
					// mem > disk > network
					bytes = streamToBytes(destFile);
					mLruCache.put(imageUrl, bytes);
					result =  bytes;
				}
			}
		}
		return result;
	}

	/**
	 * Does nothing for an empty URL or one already being fetched; otherwise the fetcher is
	 * recorded before it is queued.
	 */
	public void loadImage(String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			if (!mRequestsMap.containsKey(imageUrl)) {
				ImageFetcher imageFetcher = new ImageFetcher(imageUrl);
				mRequestsMap.put(imageUrl, imageFetcher);
				mExecutor.execute(imageFetcher);
			}
		}
	}

	public void addObserver(Observer observer) {
		mObservable.addObserver(observer);
	}

	public void deleteObserver(Observer observer) {
		mObservable.deleteObserver(observer);
	}

	public void deleteObservers() {
		mObservable.deleteObservers();
	}

	public void clearMemCache() {
		mLruCache.evictAll();
	}

	public void clearDiskCache() {
		File destFile = createDefaultCacheDir();
		deleteAllFile(destFile.getAbsolutePath());
	}

	/**
	 * Downloads an image, writes it to the disk cache and the memory cache
	 * and notifies the observers.
	 */
	private class ImageFetcher implements Runnable {

		private String imageUrl;

		public ImageFetcher(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		@Override
		public void run() {
			InputStream isStream = null;
			FileOutputStream fosStream = null;
			BufferedOutputStream bosStream = null;
			HttpURLConnection urlConnection = null;
			File destFile = null;
			try {
				// Extract target file
				String imagePath = Uri.encode(imageUrl);
				destFile = new File(createDefaultCacheDir(), imagePath);
				URL imgUrl = new URL(imageUrl);
				urlConnection = (HttpURLConnection) imgUrl.openConnection();
				urlConnection.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS);
				urlConnection.setReadTimeout(DEFAULT_READ_TIMEOUT_MILLIS);
				// Any status other than 200 writes no file, fills no cache and notifies no
				// observer.
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// remote streams
					isStream = urlConnection.getInputStream();
					// local streams
					fosStream = new FileOutputStream(destFile);
					bosStream = new BufferedOutputStream(fosStream);
					byte[] tmp = new byte[DEFAULT_BUFFER_SIZE];
					// Each chunk goes to both the file and this buffer in one pass, so the memory
					// cache is filled without reading the file back.
					ByteArrayBuffer buffer = new ByteArrayBuffer(DEFAULT_BUFFER_SIZE);
					int count;
					while ((count = isStream.read(tmp)) != -1) {
						bosStream.write(tmp, 0, count);
						buffer.append(tmp, 0, count);
					}
					fosStream.flush();
					bosStream.flush();
					// write memory cache
					mLruCache.put(imageUrl, buffer.toByteArray());
					// Observers receive the URL, not the bytes, and read the bytes through
					// getImageBytes.
					mObservable.notifyObservers(imageUrl);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// a download broken off leaves no partial file in the disk cache
				if (fosStream != null) {
					destFile.delete();
				}
			} finally {
				// removed requests cache, so a failed URL can be loaded again
				mRequestsMap.remove(imageUrl);
				try {
					// release IO release connection
					if (isStream != null) {
						isStream.close();
					}
					if (fosStream != null) {
						fosStream.close();
					}
					if (bosStream != null) {
						bosStream.close();
					}
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				} catch (Exception ioe) {}
			}
		}
	}

	/**
	 * java.util.Observable ignores notifyObservers unless setChanged was called first, so this
	 * override sets it on every call.
	 */
	private class ImageObservable extends Observable {

		@Override
		public void notifyObservers(Object data) {
			setChanged();
			super.notifyObservers(data);
		}
	}

	/**
	 * Use stream get byte array
	 *
	 * @param file input file
	 * @return file byte array
	 */
	private byte[] streamToBytes(File file) {
		FileInputStream fisStream = null;
		try {
			fisStream = new FileInputStream(file);
			byte[] temp = new byte[DEFAULT_BUFFER_SIZE];
			ByteArrayBuffer buffer = new ByteArrayBuffer(DEFAULT_BUFFER_SIZE);

			int count;
			while ((count = fisStream.read(temp)) != -1) {
				buffer.append(temp, 0, count);
			}
			return buffer.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fisStream != null) {
					fisStream.close();
				}
			} catch (IOException e) {}
		}
		return null;
	}

	/**
	 * Calculates the memory cache size in KB as a share of the max heap
	 *
	 * @param cachePercent use percent
	 * @return mem cache size
	 */
	private int calculateMemCacheSize(float cachePercent) {
		// Valid shares run from 0.05 to 0.8 inclusive; the constant 0.2 used by the constructor is
		// inside that range.
		if (cachePercent < 0.05f || cachePercent > 0.8f) {
			throw new IllegalArgumentException("setMemCacheSizePercent - "
					+ "percent must be between 0.05 and 0.8 (inclusive)");
		}
		// e.g. 0.2 of a 67,108,864-byte heap is 13,421,772.8 bytes; divided by 1024 that is
		// 13107.2, which rounds to 13107 KB.
		return Math.round(cachePercent * Runtime.getRuntime().maxMemory() / 1024);
	}

	/**
	 * Picks the external cache directory when storage is mounted and the internal cache otherwise,
	 * then creates the "image" folder under it on first use.
	 */
	private File createDefaultCacheDir() {
		File rootFile;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			rootFile = mContext.getCacheDir();
		} else {
			rootFile = mContext.getExternalCacheDir();
		}
		File destFile = new File(rootFile, DEFAULT_DISK_CACHE_DIR);
		if (!destFile.exists()) {
			destFile.mkdirs();
		}
		return destFile;
	}

	/**
	 * Deletes every file under root recursively and leaves the directories themselves in place; a
	 * root that does not exist is a no-op.
	 */
	private void deleteAllFile(String root) {
		File file = new File(root);
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				String dirRoot = fileList[i].getPath();
				deleteAllFile(dirRoot);
			}
		} else if (file.isFile()) {
			file.delete();
		}
	}
}
