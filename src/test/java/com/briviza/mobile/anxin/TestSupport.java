package com.briviza.mobile.anxin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the tests and the run: the stub server, waiting for the app's threads, the shown texts. */
public final class TestSupport {
	private TestSupport() {
	}

	public static StubServer server() {
		return StubServer.start();
	}

	/**
	 * Runs the main looper, its clock going on with real time (so layout frames and delayed
	 * posts run), until the condition holds; fails after 10 s.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idleFor moves the looper clock on 20 ms and runs what falls due; the sleep gives
			// background threads real time to deliver.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked at least once, and again after each wait, before the
			// timeout can fail.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			sleep(20);
		}
	}

	/** Runs the main looper for the given real time, letting the app's threads deliver. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// A zero or negative time returns at once without running the looper.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			sleep(20);
		}
	}

	/** The texts of the visible text views under root, in drawing order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	/** The first visible text view under root that shows text, or null. */
	public static TextView viewWithText(View root, String text) {
		// A hidden view hides its whole subtree, so none of its children are searched.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matches the whole text exactly, without trimming.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = viewWithText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Blank texts are left out and the others are listed trimmed.
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set instead of losing the interruption.
			Thread.currentThread().interrupt();
		}
	}
}
