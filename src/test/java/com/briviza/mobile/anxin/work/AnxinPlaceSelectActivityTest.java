/*
 * Tests the place picker for both of J1's place rows. For the expected area, a province is
 * expanded and a city inside it is picked. For the current area, a municipality group is picked
 * directly and returns without expanding.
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

/** J3: from J1, a province opens to its cities and a city is picked; a municipality is picked whole. */
@RunWith(RobolectricTestRunner.class)
public class AnxinPlaceSelectActivityTest {
	@Test
	public void cityOrMunicipalityIsReturnedToTheProfile() {
		AnxinQuickFindJobActivity j1 = AnxinQuickFindJobActivityTest.open("104");
		AnxinPlaceSelectActivity place = tap(j1, IdResources.expect_area_layout, AnxinPlaceSelectActivity.class);
		ExpandableListView list = (ExpandableListView) place.findViewById(IdResources.expandableListView);
		assertEquals(9, list.getExpandableListAdapter().getGroupCount());
		// Flat position 4 is group 4's header; tapping it expands the group so that its four
		// cities take positions 5 to 8.
		list.performItemClick(null, 4, 4);
		assertEquals(4, list.getExpandableListAdapter().getChildrenCount(4));
		// Position 6 is group 4's second city (header 4, child 0 at 5, child 1 at 6), which comes
		// back as 深圳 with id 502.
		list.performItemClick(null, 6, 6);
		back(j1, place);
		assertEquals("深圳", text(j1, IdResources.expect_area));
		assertEquals("502", j1.pendingChanges.get("expectareaid"));

		place = tap(j1, IdResources.current_area_layout, AnxinPlaceSelectActivity.class);
		((ExpandableListView) place.findViewById(IdResources.expandableListView)).performItemClick(null, 1, 1);
		back(j1, place);
		assertEquals("上海", text(j1, IdResources.current_area));
		assertEquals("2", j1.pendingChanges.get("currentareaid"));
	}
}
