/*
 * Tests the function picker started from the résumé screen: one group is expanded, one of its
 * functions is tapped, and the name and id come back to J1's fields and pending changes.
 */
package com.briviza.mobile.anxin.work;

import static com.briviza.mobile.anxin.work.WorkSupport.back;
import static com.briviza.mobile.anxin.work.WorkSupport.tap;
import static com.briviza.mobile.anxin.work.WorkSupport.text;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5: from J1, a function group opens to its functions and the tapped one is returned. */
@RunWith(RobolectricTestRunner.class)
public class AnxinFunctionActivityTest {
	@Test
	public void tappedFunctionIsReturnedToTheProfile() {
		AnxinQuickFindJobActivity j1 = AnxinQuickFindJobActivityTest.open("104");
		AnxinFunctionActivity function = tap(j1, IdResources.expect_function_layout, AnxinFunctionActivity.class);
		ExpandableListView list = (ExpandableListView) function.findViewById(IdResources.function_listview);
		assertEquals(6, list.getExpandableListAdapter().getGroupCount());
		// Flat positions count group headers and expanded children together. Position 1 is group
		// 1's header, which expands it. Position 3 is then group 1's second child (group 0, group
		// 1, child 0, child 1).
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 3, 3);
		back(j1, function);
		assertEquals("测试工程师", text(j1, IdResources.expect_function));
		// The pick is kept as a pending change under the field name the server expects.
		assertEquals("202", j1.pendingChanges.get("expectfunctionid"));
	}
}
