package com.briviza.mobile.anxin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the program on the stub server and shows one screen: the launcher, or -Dscreen= an
 * activity class, an intent action or a URI (a VIEW intent), with -Dextras=k=v,... (strings; int:9 and
 * bool:true are typed, a|b is a string list), and -Duser=ID logs that user in first.
 * Prints the screen's texts and writes target/screens/NAME.png.
 * Run: mvn -B test -Dtest=RunApp [-Dscreen=...] [-Dextras=...] [-Duser=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
	@Test
	public void run() throws Exception {
		// Started before the activity is built, so its first requests reach the stub.
		TestSupport.server();
		String screen = System.getProperty("screen", "");
		Intent intent = intent(screen);
		String extras = System.getProperty("extras", "");
		// Empty extras add nothing. Each pair splits at its first '=', so values may contain '=',
		// and a pair without one throws.
		for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
			String k = pair.substring(0, pair.indexOf('='));
			String v = pair.substring(pair.indexOf('=') + 1);
			if (v.startsWith("int:")) {
				intent.putExtra(k, Integer.parseInt(v.substring(4)));
			} else if (v.startsWith("bool:")) {
				intent.putExtra(k, Boolean.parseBoolean(v.substring(5)));
			} else if (v.contains("|")) {
				intent.putStringArrayListExtra(k, new java.util.ArrayList<>(java.util.Arrays.asList(v.split("\\|"))));
			} else {
				intent.putExtra(k, v);
			}
		}
		// Set before the activity is built, so the screen starts with that user logged in.
		if (System.getProperty("user") != null) {
			User user = new User();
			user.setUser_id(System.getProperty("user"));
			AppContext.getInstance().setUser(user);
		}
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		// An intent naming a class needs no resolving; any other intent must match a declared
		// activity, and the first match is used.
		if (intent.getComponent() == null && found.isEmpty()) {
			throw new IllegalArgumentException("no screen answers " + intent);
		}
		String name = intent.getComponent() != null ? intent.getComponent().getClassName() : found.get(0).activityInfo.name;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// The wait property, 3000 ms by default, gives the app's threads time to answer before the
		// screen is read.
		TestSupport.settle(Long.getLong("wait", 3000));
		View root = activity.getWindow().getDecorView();
		System.out.println("=== " + name);
		for (String text : TestSupport.texts(root)) {
			System.out.println(text);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
		}
		// Named after the simple class name: a.b.C writes C.png.
		File out = new File("target/screens/" + name.substring(name.lastIndexOf('.') + 1) + ".png");
		out.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawn twice: image cross-fades start at their first draw and end 300 ms on.
		root.draw(new Canvas(bitmap));
		TestSupport.settle(400);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("=== wrote " + out);
	}

	private static Intent intent(String screen) {
		if (screen.isEmpty()) {
			// Only this app's activities are searched for the launcher.
			return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		}
		// Anything with a scheme separator is a URI; otherwise it is a class name if that class
		// loads, and an action if not.
		if (screen.contains("://")) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(screen));
		}
		try {
			Class.forName(screen);
			return new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
		} catch (ClassNotFoundException e) {
			return new Intent(screen);
		}
	}
}
