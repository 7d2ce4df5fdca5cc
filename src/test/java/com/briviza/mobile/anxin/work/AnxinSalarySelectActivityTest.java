/*
 * Tests the salary picker on its own: it is built from an intent carrying a type and a list of
 * seven entries, and tapping a row finishes it with RESULT_OK and the tapped position.
 */
package com.briviza.mobile.anxin.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** J6: the salary picker lists the ranges and returns the tapped position. */
@RunWith(RobolectricTestRunner.class)
public class AnxinSalarySelectActivityTest {
	@Test
	public void tapReturnsItsPosition() {
		// The list extra holds the strings "1" to "7", yet row 2 shows "3000 - 4000元", so the row
		// text does not come from those strings.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnxinSalarySelectActivity.class)
				.putExtra("type", 9)
				.putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7")));
		AnxinSalarySelectActivity activity = Robolectric.buildActivity(AnxinSalarySelectActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(IdResources.pop_list);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("3000 - 4000元", ((TextView) list.getChildAt(2).findViewById(IdResources.text)).getText().toString());

		// The result carries the position itself under arg2, with no id or text.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("arg2", -1));
	}
}
