/*
 * Raises an error through the default uncaught-exception handler with user 103 set, runs the
 * ReportService it starts, and reads the report the stub server received.
 */
package com.briviza.mobile.weiquan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.User;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WeiquanAccount;

/** An uncaught error's stack trace goes through ReportService to the server's errorLog. */
@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {
	@Test
	public void anUncaughtErrorIsReported() {
		TestSupport.server();
		User u = new User();
		u.setUser_id("103");
		AppContext.getInstance().setUser(u);
		// The handler is called directly with an unstarted Thread, so nothing is actually thrown
		// on the test thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(), new IllegalStateException("坏了"));
		Intent started = shadowOf(AppContext.getInstance()).getNextStartedService();
		assertEquals(ReportService.class.getName(), started.getComponent().getClassName());

		// Earlier tests may have left entries in ERROR_LOGS, so the new report is the one at the
		// old size.
		int before = WeiquanAccount.ERROR_LOGS.size();
		// Robolectric does not run started services by itself, so the captured intent is created
		// and started by hand, and the test waits until the service stops itself.
		ReportService service = Robolectric.buildService(ReportService.class, started).create().startCommand(0, 1).get();
		TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
		JsonObject report = WeiquanAccount.ERROR_LOGS.get(before).getAsJsonObject();
		assertEquals("103", report.get("user_id").getAsString());
		assertTrue(report.get("text").getAsString().startsWith("java.lang.IllegalStateException: 坏了\n\tat "));
	}
}
