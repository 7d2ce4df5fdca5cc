/*
 * Tests the industry picker started from the résumé screen: the tapped industry's name replaces
 * "请选择" on J1, and its id is kept as a pending change.
 */
package com.briviza.mobile.anxin.work;

import static com.briviza.mobile.anxin.work.WorkSupport.back;
import static com.briviza.mobile.anxin.work.WorkSupport.tap;
import static com.briviza.mobile.anxin.work.WorkSupport.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4: from J1, the industries of the database are listed and the tapped one is returned. */
@RunWith(RobolectricTestRunner.class)
public class AnxinIndustryActivityTest {
	@Test
	public void tappedIndustryIsReturnedToTheProfile() {
		AnxinQuickFindJobActivity j1 = AnxinQuickFindJobActivityTest.open("104");
		assertEquals("请选择", text(j1, IdResources.expect_industry));
		AnxinIndustryActivity industry = tap(j1, IdResources.expect_industry_layout, AnxinIndustryActivity.class);
		ListView list = (ListView) industry.findViewById(IdResources.listView);
		assertEquals(10, list.getAdapter().getCount());
		// In this data the row at position 3 carries id "4", the value checked below.
		list.performItemClick(list.getChildAt(3), 3, 3);
		back(j1, industry);
		assertEquals("教育/培训", text(j1, IdResources.expect_industry));
		// The id is recorded under expectindustryid, so a commit would send it.
		assertEquals("4", j1.pendingChanges.get("expectindustryid"));
	}
}
